/*
 * Connects the Single channel interface to the MiCommplatform game SDK entirely through
 * reflection. appInit builds a MiAppInfo from appId and appKey in MigamePaycode.properties and
 * calls the static Init; init fetches the platform instance and wraps MigameOnPayProcessListener
 * in an OnPayProcessListener proxy. pay records the paycode and either starts login or, once
 * isLogin is true, posts the paycode to payHandler, whose handleMessage runs payment to fill a
 * MiBuyInfo and call miUniPay. payment relies on the platform instance and listener proxy that
 * init creates, so init must come before any purchase.
 */
package com.telrodor.sdk.store.migame;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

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

/**
 * 小米渠道实现类，appId和appKey从MigamePaycode.properties读取
 */
public class Migame implements Single {
	private Activity activity;
	private static Migame migame;
	/**
	 * Platform instance used as the target of miLogin and miUniPay; null until init runs.
	 */
	private Object miCommplatform;
	/**
	 * Built once in init and reused for every purchase, so each result goes to the SGCallback
	 * given to init.
	 */
	private Object onPayProcessListenerProxy;
	private boolean isLogin = false;
	/**
	 * Last paycode given to pay; paymentInHandler copies this field into the message when it is
	 * called.
	 */
	private String paycode;
	
	public static Migame getInstance() {
		if(migame == null){
			migame = new Migame();
		}
		return migame;
	}
	
	private Migame() {}
	
	@Override
	public void appAttachBase(Application application) {}

	@Override
	public void init(Activity activity, SGCallback sgCallback) {
		this.activity = activity;
		// Fetched before the try block, so the platform instance is set even if the listener class
		// cannot be found.
		miCommplatform = PluginUtils.invokeStaticMethod(activity.getClassLoader(), "com.xiaomi.gamecenter.sdk.MiCommplatform", "getInstance", null, null);
		
		try {
			MigameOnPayProcessListener migameOnPayProcessListener = new MigameOnPayProcessListener(sgCallback);
			Class<?> onPayProcessListenerClassType = Class.forName("com.xiaomi.gamecenter.sdk.OnPayProcessListener");
			// A ClassNotFoundException above leaves this proxy null.
			onPayProcessListenerProxy = Proxy.newProxyInstance(activity.getClassLoader(), new Class<?>[]{ onPayProcessListenerClassType }, migameOnPayProcessListener);
			
			Logger.d("TelroDorSDK", "Migame.init() -> Finish.");
		} catch (ClassNotFoundException e) {
			Logger.e("TelroDorSDK", "Migame.init() -> Error.");
			TelrodorUtils.printExceptionLog(e);
		}
	}

	@Override
	public void appInit(Application context) {
		Properties migameProper = Service.getProperties(context, "MigamePaycode.properties", "Migame");
		// Missing keys yield null, which is passed to the setters unchanged.
		String appId = migameProper.getProperty("appId");
		String appKey = migameProper.getProperty("appKey");
		
		try {
			Class<?> miAppInfoClassType = Class.forName("com.xiaomi.gamecenter.sdk.entry.MiAppInfo");
			Object miAppInfo = miAppInfoClassType.newInstance();
			PluginUtils.invokeMethod(context.getClassLoader(), "com.xiaomi.gamecenter.sdk.entry.MiAppInfo", "setAppId", miAppInfo, new Class<?>[]{ String.class }, new Object[]{ appId });
			PluginUtils.invokeMethod(context.getClassLoader(), "com.xiaomi.gamecenter.sdk.entry.MiAppInfo", "setAppKey", miAppInfo, new Class<?>[]{ String.class }, new Object[]{ appKey });
			// Init receives the application context, not the Application object itself.
			PluginUtils.invokeStaticMethod(context.getClassLoader(), "com.xiaomi.gamecenter.sdk.MiCommplatform", "Init", new Class<?>[]{ Context.class, miAppInfoClassType }, new Object[]{ context.getApplicationContext(), miAppInfo });
			Logger.d("TelroDorSDK", "Migame.appInit() -> Finish.");
		} catch (Exception e) {
			Logger.e("TelroDorSDK", "Migame.appInit() -> Error.");
			TelrodorUtils.printExceptionLog(e);
		}
	}

	@Override
	public void pay(String paycode) {
		// Stored before the branch so a purchase started after login still knows which paycode was
		// requested.
		this.paycode = paycode;
		// When not logged in, only login starts here; the purchase runs only if something calls
		// setLogin(true) and then paymentInHandler().
		if (isLogin) {
			paymentInHandler();
		}else {
			login();
		}
	}
	
	private void login() {
		try {
			// A new login listener is made on each attempt; it takes no callback, so login results
			// do not reach the game's SGCallback from here.
			MigameOnLoginProcessListener migameOnLoginProcessListener = new MigameOnLoginProcessListener();
			Class<?> onLoginProcessListenerClassType = Class.forName("com.xiaomi.gamecenter.sdk.OnLoginProcessListener");
			Object onLoginProcessListenerProxy = Proxy.newProxyInstance(activity.getClassLoader(), new Class<?>[]{ onLoginProcessListenerClassType }, migameOnLoginProcessListener);
			// miLogin is an instance method, so the platform object fetched in init is passed as
			// the call target.
			PluginUtils.invokeMethod(activity.getClassLoader(), "com.xiaomi.gamecenter.sdk.MiCommplatform", "miLogin", miCommplatform, new Class<?>[]{ Activity.class, onLoginProcessListenerClassType }, new Object[]{ activity, onLoginProcessListenerProxy });
			Logger.d("TelroDorSDK", "Migame.login() -> Finish.");
		} catch (ClassNotFoundException e) {
			Logger.e("TelroDorSDK", "Migame.login() -> Error.");
			TelrodorUtils.printExceptionLog(e);
		}
	}
	
	@SuppressLint("HandlerLeak")
	Handler payHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// The paycode travels in msg.obj, so handleMessage uses the value captured when the
			// message was built, not the current field.
			String payCode = (String) msg.obj;
			payment(payCode);
		};
	};

	public void paymentInHandler() {
		// Posting through the handler lets paymentInHandler be called from any thread while
		// payment itself runs on the handler's thread.
		Message msg = new Message();
		msg.obj = paycode;
		payHandler.sendMessage(msg);
	}
	
	/*
	 * 根据paycode读取小米商品代码，填充MiBuyInfo后调用miUniPay
	 */
	private void payment(String paycode) {
		Properties migameProperties = Service.getProperties(activity, "MigamePaycode.properties", "Migame");
		// Only the productId entry is read here, with no repeat or userdata keys and no UTF-8
		// re-decoding.
		String realCode = migameProperties.getProperty(paycode + "_productId", "");

		// An unmapped paycode goes to noGetPaycodeIteratePay and no purchase starts.
		if ("".equals(realCode)) {
			SingleInner.getInstance().noGetPaycodeIteratePay(paycode);
		}else {
			SingleInner.getInstance().setRealCode(realCode);

			try {
				Class<?> miBuyInfoClassType = Class.forName("com.xiaomi.gamecenter.sdk.entry.MiBuyInfo");
				Object miBuyInfo = miBuyInfoClassType.newInstance();
				PluginUtils.invokeMethod(activity.getClassLoader(), "com.xiaomi.gamecenter.sdk.entry.MiBuyInfo", "setProductCode", miBuyInfo, new Class<?>[]{ String.class }, new Object[]{ realCode });
				// Count is fixed at 1 and the order id comes from SingleInner, e.g. paycode 002
				// with 002_productId=gold100 buys one gold100 under the current order id.
				PluginUtils.invokeMethod(activity.getClassLoader(), "com.xiaomi.gamecenter.sdk.entry.MiBuyInfo", "setCount", miBuyInfo, new Class<?>[]{ int.class }, new Object[]{ 1 });
				PluginUtils.invokeMethod(activity.getClassLoader(), "com.xiaomi.gamecenter.sdk.entry.MiBuyInfo", "setCpOrderId", miBuyInfo, new Class<?>[]{ String.class }, new Object[]{ SingleInner.getInstance().getOrderId() });
				Class<?> onPayProcessListenerClassType = Class.forName("com.xiaomi.gamecenter.sdk.OnPayProcessListener");
				PluginUtils.invokeMethod(activity.getClassLoader(), "com.xiaomi.gamecenter.sdk.MiCommplatform", "miUniPay", miCommplatform, new Class<?>[]{ Activity.class, miBuyInfoClassType, onPayProcessListenerClassType }, new Object[]{ activity, miBuyInfo, onPayProcessListenerProxy });

				Logger.d("TelroDorSDK", "Migame.payment() -> Finish.");
			} catch (Exception e) {
				Logger.e("TelroDorSDK", "Migame.payment() -> Error.");
				TelrodorUtils.printExceptionLog(e);
			}


		}
	}
	
	/**
	 * Sets the flag that pay checks; nothing in this class sets it, so the caller must do so.
	 */
	public void setLogin(boolean isLogin) {
		this.isLogin = isLogin;
	}
	
	/**
	 * Always returns false, as does showMoreGame; the lifecycle hooks below are empty.
	 */
	@Override
	public boolean showExit(SGExitCallback sgExitCallback) {
		return false;
	}
	
	@Override
	public boolean showMoreGame() {
		return false;
	}

	@Override
	public void onStart() {}

	@Override
	public void onRestart() {}

	@Override
	public void onResume() {}

	@Override
	public void onPause() {}

	@Override
	public void onStop() {}

	@Override
	public void onDestroy() {}

	@Override
	public void onActivityResult(int request, int response, Intent data) {}

	@Override
	public void onNewIntent(Intent intent) {}

}
