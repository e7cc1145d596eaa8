/*
 * Connects the Single interface to a second store billing SDK, calling static methods of its
 * GameInterface class by reflection. appInit loads a native library. init initializes the store
 * with the activity and builds one pay-callback proxy that every later pay reuses. pay maps a
 * paycode to a store product id from CmgamePaycode.properties, shortens the order id and starts
 * billing. showExit, exitApp and showMoreGame forward to the store's exit and more-games calls.
 * Apart from appInit, every call needs init first, since init sets activity, context and the
 * callback.
 */
package com.telrodor.sdk.store.cmgame;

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

public class Cmgame implements Single {
	private static Cmgame cmgame;
	private Activity activity;
	private Context context;
	/**
	 * Built once in init and passed to every doBilling call, so all payment results go to the
	 * SGCallback given to that init.
	 */
	public Object iPayCallback;
	
	public static Cmgame getInstance() {
		if (cmgame == null) {
			cmgame = new Cmgame();
		}
		return cmgame;
	}

	private Cmgame() {
	}

	@Override
	public void init(Activity activity, SGCallback cb) {
		this.activity = activity;
		// The application context's class loader is used for the later static calls, while the
		// proxies are created with the activity's loader.
		this.context = activity.getApplicationContext();
		try {
			PluginUtils.invokeStaticMethod(activity.getClassLoader(), "cn.cmgame.billing.api.GameInterface", "initializeApp", new Class[]{Activity.class}, new Object[]{activity});
			CmgameIPayCallback cmgameIPayCallback = new CmgameIPayCallback(cb);
			// The nested interface is named with $, the binary name that Class.forName needs for a
			// nested type.
			Class<?> clsIPayCallback = Class.forName("cn.cmgame.billing.api.GameInterface$IPayCallback");
			this.iPayCallback = Proxy.newProxyInstance(activity.getClassLoader(), new Class[]{clsIPayCallback}, cmgameIPayCallback);
			Logger.d("TelroDorSDK", "Cmgame.init() -> Finish.");
		} catch (Exception e) {
			Logger.e("TelroDorSDK", "Cmgame.init() -> Error.");
			TelrodorUtils.printExceptionLog(e);
		}
	}

	@Override
	public void appInit(Application application) {
		// Only loads the named native library; no store call happens here.
		System.loadLibrary("megjb");
	}
	
	@Override
	public void appAttachBase(Application application) {
		
	}

	@Override
	public void pay(String paycode) {
		Properties cmgameProper = Service.getProperties(activity, "CmgamePaycode.properties", "Cmgame");
		String cmgameCode = cmgameProper.getProperty(paycode + "_productId", "");
		// An empty product id means the paycode has no mapping for this store, so SingleInner
		// handles it instead of billing.
		if ("".equals(cmgameCode)) {
			SingleInner.getInstance().noGetPaycodeIteratePay(paycode);
		} else {
			SingleInner.getInstance().setRealCode(cmgameCode);
			// The order id is cut to its first 16 characters and written back, so
			// CmgameIPayCallback reports the same shortened id; for example, a 20-character id
			// loses its last 4.
			String orderId = SingleInner.getInstance().getOrderId().substring(0, 16);
			SingleInner.getInstance().setOrderId(orderId);
			try {
				Class<?> clsIPayCallback = Class.forName("cn.cmgame.billing.api.GameInterface$IPayCallback");
				// The catch below covers only the ClassNotFoundException from Class.forName.
				PluginUtils.invokeStaticMethod(context.getClassLoader(), "cn.cmgame.billing.api.GameInterface", "doBilling", new Class<?>[] { Context.class, boolean.class, boolean.class, String.class, String.class, clsIPayCallback }, new Object[] { activity, true, true, cmgameCode, orderId, iPayCallback });
				Logger.d("TelroDorSDK", "Cmgame.pay() -> Finish.");
			} catch (ClassNotFoundException e) {
				Logger.e("TelroDorSDK", "Cmgame.pay() -> Error.");
				TelrodorUtils.printExceptionLog(e);
			}
		}
	}

	@Override
	public boolean showExit(SGExitCallback cb) {
		// Returns true once the store's exit call has been made, and false only when the exit
		// callback class cannot be found.
		boolean hasOwnExit = true;
		try {
			CmgameExitCallback cmgameExitCallback = new CmgameExitCallback(cb);
			Class<?> clsExitCallback = Class.forName("cn.cmgame.billing.api.GameInterface$GameExitCallback");
			Object proxyInstance = Proxy.newProxyInstance(activity.getClassLoader(), new Class<?>[] { clsExitCallback }, cmgameExitCallback);
			PluginUtils.invokeStaticMethod(context.getClassLoader(), "cn.cmgame.billing.api.GameInterface", "exit", new Class<?>[] { Context.class, clsExitCallback }, new Object[] { activity, proxyInstance });
			Logger.d("TelroDorSDK", "Cmgame.showExit() -> Finish.");
		} catch (ClassNotFoundException e) {
			hasOwnExit = false;
			Logger.e("TelroDorSDK", "Cmgame.showExit() -> Error.");
			TelrodorUtils.printExceptionLog(e);
		}
		return hasOwnExit;
	}
	
	public void exitApp() {
		PluginUtils.invokeStaticMethod(context.getClassLoader(), "cn.cmgame.billing.api.GameInterface", "exitApp", null, null);
	}

	@Override
	public boolean showMoreGame() {
		PluginUtils.invokeStaticMethod(context.getClassLoader(), "cn.cmgame.billing.api.GameInterface", "viewMoreGames", new Class<?>[] { Context.class }, new Object[] { context });
		// Always reports true after the call, whatever the store does.
		return true;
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
	public void onNewIntent(Intent intent) {
		
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}
}
