/*
 * Wires the WeChat payment SDK into this SDK's Single plugin interface, reaching the WeChat
 * classes only by reflection. init must run first: it loads appId, mchId and apiKey from
 * WeChatPaycode.properties and creates two WeChat API objects. It also builds an
 * IWXAPIEventHandler proxy backed by WXPayCalback and registers a broadcast receiver. pay
 * registers the app id on the first API object and starts a GetPrepayIdTask, which is given the
 * static handler so the request can be built and sent on that handler's thread. The getters let
 * other code reach the API objects, the handler proxy and the credentials.
 */
package com.telrodor.sdk.store.wechat;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.telrodor.pluginx.utils.PluginUtils;
import com.telrodor.pluginx.utils.TelrodorUtils;
import com.telrodor.sdk.core.Logger;
import com.telrodor.sdk.core.Service;
import com.telrodor.sdk.core.extend.Single;
import com.telrodor.sdk.open.SGCallback;
import com.telrodor.sdk.open.SGExitCallback;
import com.telrodor.sdk.utils.wechat.GetPrepayIdTask;
import com.telrodor.sdk.utils.wechat.WeChatUtil;

import java.lang.reflect.Proxy;
import java.util.Properties;

public class WeChat  implements Single{
	private static WeChat weChat;
	private Context context;
	private Object api;
	/**
	 * Static and replaced by each init call; the static handler reads it.
	 */
	private static WeChatUtil weChatUtil;
	private Object wxHandler;
	private BroadcastReceiver receiver;
	private String appid;
	private String mchid;
	private String apikey;
	private Object api4appid;
	
	/**
	 * Built with the no-argument constructor, so it binds to the Looper of the thread that first
	 * initializes this class.
	 */
	private static Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            // The only message code acted on; the pay request is generated and then sent, in that
            // order.
            case 1024:
            	weChatUtil.genPayReq();
                weChatUtil.sendPayReq();
                break;
            }
        }
    };
	private WeChat(){
	}
	
	/**
	 * Lazily creates the single instance on first call.
	 */
	public static WeChat getInstance() {
		if (weChat == null) {
			weChat = new WeChat();
		}
		return weChat;
	}
	
	@Override
	public void pay(String paycode) {
		// Needs init to have set context, api, appid and weChatUtil.
		PluginUtils.invokeMethod(context.getClassLoader(), "com.tencent.mm.sdk.openapi.IWXAPI", "registerApp", api, new Class[]{String.class}, new Object[]{appid});
		GetPrepayIdTask prepayIdTask = new GetPrepayIdTask(handler, weChatUtil);
        prepayIdTask.execute();
	}

	private void registerWeChatReceiver(BroadcastReceiver receiver){
		Log.i("telrodor_wechat", "regist WeChatReceiver");
		// Listens for both the WeChat refresh action and this SDK's own register action.
		IntentFilter filter = new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
		filter.addAction("com.telrodor.sdk.wechat.WeChatRegister");
		context.registerReceiver(receiver, filter);
	}
	
	@Override
	public void onDestroy() {
		// Needs init to have run, since receiver and context are set there.
		context.unregisterReceiver(receiver);
	}
	
	public Object getApiInstance4Appid(){
		return api4appid;
	}
	
	public Object getApiInstance() {
		return api;
	}	

	public Object getWxHandlerInstance(){
		return wxHandler;
	}	
	public String getAppid() {
		return appid;
	}

	public String getMchid() {
		return mchid;
	}

	public String getApikey() {
		return apikey;
	}
	
	@Override
	public void init(Activity context, SGCallback sgCallback) {
		this.context = context;
		weChatUtil = new WeChatUtil(context);
		Properties wechatProper = Service.getProperties(context, "WeChatPaycode.properties", "WeChat");
		appid = wechatProper.getProperty("appId");
		mchid = wechatProper.getProperty("mchId");
		apikey = wechatProper.getProperty("apiKey");
		
		// created without an app id; the app id is registered on it in pay()
		api = PluginUtils.invokeStaticMethod(context.getClassLoader(), 
				"com.tencent.mm.sdk.openapi.WXAPIFactory", "createWXAPI", 
				new Class[]{Context.class, String.class}, new Object[]{context, null});
		// Second API object, created with the app id from the properties file.
		api4appid = PluginUtils.invokeStaticMethod(context.getClassLoader(), 
				"com.tencent.mm.sdk.openapi.WXAPIFactory", "createWXAPI", 
				new Class[]{Context.class, String.class}, new Object[]{context, appid});
		
		try {
			WXPayCalback handler = new WXPayCalback(sgCallback, context);
			Class<?>  callback = Class.forName("com.tencent.mm.sdk.openapi.IWXAPIEventHandler");
			// The proxy forwards every IWXAPIEventHandler call to WXPayCalback.invoke; if the
			// interface class is missing, wxHandler stays null and init still registers the
			// receiver.
			wxHandler = Proxy.newProxyInstance(context.getClassLoader(), new Class[] { callback }, handler);
			Logger.d("TelroDorSDK", "Wechar.init() -> Finish.");
		} catch (ClassNotFoundException e) {
			Logger.e("TelroDorSDK", "Wechar.init() -> Error.");
			TelrodorUtils.printExceptionLog(e);
		}
		receiver = new WeChatRegister();
		registerWeChatReceiver(receiver);
	}
	
	@Override
	public void appAttachBase(Application application) {

	}

	@Override
	public void appInit(Application application) {

	}
	
	@Override
	public boolean showExit(SGExitCallback sgExitCallback) {
		return false;
	}

	@Override
	public boolean showMoreGame() {
		return false;
	}
	
	@Override
	public void onStart() {
	} 

	@Override
	public void onRestart() {
		
	}

	@Override
	public void onResume() {

	}

	@Override
	public void onPause() {

	}

	@Override
	public void onStop() {
		
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}

	@Override
	public void onNewIntent(Intent intent) {	
		
	}

}
