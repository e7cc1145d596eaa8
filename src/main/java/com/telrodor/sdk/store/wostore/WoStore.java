/*
 * Connects the game to the WoStore payment SDK, which is reached only through reflection and
 * dynamic proxies. appInit runs at application start: it gets the SDK's Utils object and calls
 * initSDK with a proxy listener backed by WoStoreHandler. init keeps the activity as the context
 * and builds a second proxy of the same listener interface, this one backed by WoStoreListener,
 * and pay passes it to Utils.pay. Payment results therefore arrive through that listener, and
 * onActivityResult does nothing. pay looks up the product id for the pay code in
 * WoStorePaycode.properties; if it is unset, the pay code goes back to SingleInner so another can
 * be tried.
 */
package com.telrodor.sdk.store.wostore;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.telrodor.pluginx.utils.PluginUtils;
import com.telrodor.pluginx.utils.TelrodorUtils;
import com.telrodor.sdk.core.Logger;
import com.telrodor.sdk.core.Service;
import com.telrodor.sdk.core.SingleInner;
import com.telrodor.sdk.core.extend.Single;
import com.telrodor.sdk.open.SGCallback;
import com.telrodor.sdk.open.SGExitCallback;

import java.lang.reflect.Proxy;
import java.util.Properties;

public class WoStore implements Single {
	private static WoStore woStore = null;
	private Context context;
	/**
	 * The proxy is made in init. It stays null if the listener interface cannot be loaded, and in
	 * that case pay passes null to the SDK.
	 */
	private Object unipayPayResultListener;
	
	/**
	 * Creates the one instance on the first call and returns that same instance on every later
	 * call.
	 */
	public static WoStore getInstance(){
		if(woStore == null){
			woStore = new WoStore();
		}
		return woStore;
	}
	
	private WoStore() {
		
	}
	
	@Override
	public void init(Activity activity, SGCallback sgCallback) {
		this.context = activity;
		
		try {
			// 初始化支付回调
			WoStoreListener listener = new WoStoreListener(sgCallback);
			Class<?> unipayPayResultListenerClass = Class.forName("com.unicom.dcLoader.Utils$UnipayPayResultListener");
			// The proxy implements the SDK's listener interface and routes every call made on it
			// to WoStoreListener.invoke.
			unipayPayResultListener = Proxy.newProxyInstance(activity.getClassLoader(), new Class[]{unipayPayResultListenerClass}, listener);
			
			Logger.d("TelroDorSDK", "WoStore.init() -> Finish.");
		} catch (ClassNotFoundException e) {
			Logger.e("TelroDorSDK", "WoStore.init() -> Error.");
			TelrodorUtils.printExceptionLog(e);
		}
	}
	
	@Override
	public void appAttachBase(Application application) {
		
	}
	
	@Override
	public void appInit(Application application) {
		try {
			// getInstances is called with no arguments to get the Utils object that initSDK is
			// then invoked on.
			Object utils = PluginUtils.invokeStaticMethod(application.getClassLoader(), "com.unicom.dcLoader.Utils", "getInstances", null, null);
			WoStoreHandler handler = new WoStoreHandler();
			// The $ form is the binary name of the listener interface nested in Utils, which is
			// the form Class.forName expects.
			Class<?> unipayPayResultListenerClass = Class.forName("com.unicom.dcLoader.Utils$UnipayPayResultListener");
			Object initListener = Proxy.newProxyInstance(application.getClassLoader(), new Class[]{unipayPayResultListenerClass}, handler);
			PluginUtils.invokeMethod(application.getClassLoader(), "com.unicom.dcLoader.Utils", "initSDK", 
									utils, 
									new Class[]{Context.class, unipayPayResultListenerClass}, 
									new Object[]{application.getApplicationContext(), initListener});
			
			Logger.d("TelroDorSDK", "WoStore.appInit() -> Finish.");
		} catch (ClassNotFoundException e) {
			Logger.e("TelroDorSDK", "WoStore.appInit() -> Error.");
			TelrodorUtils.printExceptionLog(e);
		}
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
	public void onDestroy() {
		
	}
	
	@Override
	public void pay(String paycode) {
		//获取支付参数
		Properties prop = Service.getProperties(context, "WoStorePaycode.properties", "WoStore");
		String productId = prop.getProperty(paycode + "_productId", "");
		//判断获取是否成功
		if("".equals(productId)){
			//若读取失败则尝试迭代计费点
			SingleInner.getInstance().noGetPaycodeIteratePay(paycode);
		}else {
			SingleInner.getInstance().setRealCode(productId);
			try{
				//接入联通SDK，发起支付请求
				Object utils = PluginUtils.invokeStaticMethod(context.getClassLoader(), "com.unicom.dcLoader.Utils", "getInstances", null, null);
				Class<?> unipayPayResultListenerClass = Class.forName("com.unicom.dcLoader.Utils$UnipayPayResultListener");
				// This call uses the context and listener proxy that init stored, so init must run
				// before pay.
				PluginUtils.invokeMethod(context.getClassLoader(), "com.unicom.dcLoader.Utils", "pay", 
						utils, 
						new Class[]{Context.class, String.class, unipayPayResultListenerClass}, 
						new Object[]{context, productId, unipayPayResultListener});
				
				Logger.d("TelroDorSDK", "WoStore.pay() -> Finish.");
			}catch(ClassNotFoundException e){
				Logger.e("TelroDorSDK", "WoStore.pay() -> Error.");
				TelrodorUtils.printExceptionLog(e);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}
	
	@Override
	public void onNewIntent(Intent intent) {
		
	}
	
	@Override
	public boolean showMoreGame() {
		return false;
	}

	@Override
	public boolean showExit(SGExitCallback sgExitCallback) {
		return false;
	}

}
