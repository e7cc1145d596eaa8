/*
 * Connects the SDK's Single interface to a store billing SDK that is reached only through
 * reflection. appInit reads apiKey and privateKey from the Amigo section of
 * AmigoPaycode.properties and passes them to the store's static init. init then fetches the
 * store's platform object and starts its plugin with a proxied AmigoInitCallback. pay looks up a
 * product by paycode in the same properties, records the price in SingleInner and hands an order
 * plus a proxied AmigoPayCallback to the store. The exit, more-games and lifecycle hooks do
 * nothing here.
 */
package com.telrodor.sdk.store.amigo;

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

public class Amigo implements Single {
	/**
	 * Lazily created single instance, shared by every getInstance caller.
	 */
	private static Amigo amigo;
	private Activity activity;
	private SGCallback sgCallback;
	/**
	 * Platform object returned by the store's static getInstance and set in init; pay uses it as
	 * the target of the pay call, so init must run before pay.
	 */
	private Object gamePlatformSDK;
	
	public static Amigo getInstance() {
		if (amigo == null) {
			amigo = new Amigo();
		}
		return amigo;
	}

	private Amigo() {
	}

	@Override
	public void init(Activity activity, SGCallback cb) {
		this.activity = activity;
		this.sgCallback = cb;
		// This lookup sits outside the try, so anything it throws is not logged by the catch
		// below.
		gamePlatformSDK = PluginUtils.invokeStaticMethod(activity.getClassLoader(), "com.gionee.game.offlinesdk.GamePlatform", "getInstance", null, null);
		try {
			AmigoInitCallback amigoInitCallback = new AmigoInitCallback();
			Class<?> clsInitPlugin = Class.forName("com.gionee.game.offlinesdk.InitPluginCallback");
			// The store's callback interface is implemented at runtime by a dynamic proxy, which
			// forwards each call to AmigoInitCallback because the interface type is not available
			// at compile time.
			Object proxyInstanceInitPlugin = Proxy.newProxyInstance(activity.getClassLoader(), new Class[]{clsInitPlugin}, amigoInitCallback);
			PluginUtils.invokeMethod(activity.getClassLoader(), "com.gionee.game.offlinesdk.GamePlatform", "initPlugin", gamePlatformSDK, new Class[]{Activity.class, clsInitPlugin}, new Object[]{activity, proxyInstanceInitPlugin});
			Logger.d("TelroDorSDK", "Amigo.init() -> Finish.");
		} catch (Exception e) {
			Logger.e("TelroDorSDK", "Amigo.init() -> Error.");
			TelrodorUtils.printExceptionLog(e);
		}
	}

	@Override
	public void appInit(Application application) {
		try {
			// Missing keys default to empty strings, so an absent entry still reaches the store
			// instead of failing here.
			Properties amigoProper = Service.getProperties(application, "AmigoPaycode.properties", "Amigo");
			String apiKey = amigoProper.getProperty("apiKey", "");
			String privateKey = amigoProper.getProperty("privateKey", "");
			Class<?> clsAppInfo = Class.forName("com.gionee.game.offlinesdk.AppInfo");
			Object appInfo = clsAppInfo.getDeclaredConstructor().newInstance();
			PluginUtils.invokeMethod(application.getClassLoader(), "com.gionee.game.offlinesdk.AppInfo", "setApiKey", appInfo, new Class[]{String.class}, new Object[]{apiKey});
			PluginUtils.invokeMethod(application.getClassLoader(), "com.gionee.game.offlinesdk.AppInfo", "setPrivateKey", appInfo, new Class[]{String.class}, new Object[]{privateKey});
			// The setter is called with no arguments, after both keys are set and before init
			// receives appInfo.
			PluginUtils.invokeMethod(application.getClassLoader(), "com.gionee.game.offlinesdk.AppInfo", "setSpecificPayMode", appInfo, null, null);
			// init is static on the store class, unlike initPlugin and pay, which are called on
			// gamePlatformSDK.
			PluginUtils.invokeStaticMethod(application.getClassLoader(), "com.gionee.game.offlinesdk.GamePlatform", "init", new Class[] { Context.class, clsAppInfo }, new Object[] { application.getApplicationContext(), appInfo });
			Logger.d("TelroDorSDK", "Amigo.appInit() -> Finish.");
		} catch (Exception e) {
			Logger.e("TelroDorSDK", "Amigo.appInit() -> Error.");
			TelrodorUtils.printExceptionLog(e);
		}
	}
	
	@Override
	public void appAttachBase(Application application) {
		
	}
	
	@Override
	public void pay(String paycode) {
		try {
			Properties amigoProper = Service.getProperties(activity, "AmigoPaycode.properties", "Amigo");
			// getBytes("ISO-8859-1") turns each char back into one byte, and those bytes are
			// decoded as UTF-8. A UTF-8 name that was loaded one byte per char therefore becomes
			// readable text; for example, the two chars Ã© become é.
			String productName = new String(amigoProper.getProperty(paycode + "_productName", "").getBytes("ISO-8859-1"), "UTF-8");
			String productPrice = amigoProper.getProperty(paycode + "_productPrice", "");
			// Defaults to 1 when absent; a non-numeric value throws NumberFormatException, which
			// the catch below logs, and no order is sent.
			int payMethod = Integer.valueOf(amigoProper.getProperty("payMethod", "1"));
			// The paycode is treated as unknown and handed back to SingleInner only when both name
			// and price are missing; if just one is missing, the order still goes out with an
			// empty field.
			if ("".equals(productName) && "".equals(productPrice)) {
				SingleInner.getInstance().noGetPaycodeIteratePay(paycode);
			} else {
				// The price is stored before paying so AmigoPayCallback can build its charge code
				// from it when the result arrives.
				SingleInner.getInstance().setPrice(productPrice);
				Class<?> clsOrderInfo = Class.forName("com.gionee.game.offlinesdk.OrderInfo");
				Object orderInfo = clsOrderInfo.getDeclaredConstructor().newInstance();
				PluginUtils.invokeMethod(activity.getClassLoader(), "com.gionee.game.offlinesdk.OrderInfo", "setCpOrderNum", orderInfo, new Class[]{String.class}, new Object[]{SingleInner.getInstance().getOrderId()});
				PluginUtils.invokeMethod(activity.getClassLoader(), "com.gionee.game.offlinesdk.OrderInfo", "setProductName", orderInfo, new Class[]{String.class}, new Object[]{productName});
				PluginUtils.invokeMethod(activity.getClassLoader(), "com.gionee.game.offlinesdk.OrderInfo", "setTotalFee", orderInfo, new Class[]{String.class}, new Object[]{productPrice});
				PluginUtils.invokeMethod(activity.getClassLoader(), "com.gionee.game.offlinesdk.OrderInfo", "setPayMethod", orderInfo, new Class[]{int.class}, new Object[]{payMethod});
				// A new callback proxy is built for each order, each holding the SGCallback
				// captured in init.
				AmigoPayCallback amigoPayCallback = new AmigoPayCallback(sgCallback);
				Class<?> clsPayCallback = Class.forName("com.gionee.game.offlinesdk.PayCallback");
				Object proxyInstancePayCallback = Proxy.newProxyInstance(activity.getClassLoader(), new Class[]{clsPayCallback}, amigoPayCallback);
				PluginUtils.invokeMethod(activity.getClassLoader(), "com.gionee.game.offlinesdk.GamePlatform", "pay", gamePlatformSDK, new Class[]{Activity.class, clsOrderInfo, clsPayCallback}, new Object[]{activity, orderInfo, proxyInstancePayCallback});
				Logger.d("TelroDorSDK", "Amigo.pay() -> Finish.");
			}
		} catch (Exception e) {
			Logger.e("TelroDorSDK", "Amigo.pay() -> Error.");
			TelrodorUtils.printExceptionLog(e);
		}
	}

	@Override
	public boolean showExit(SGExitCallback cb) {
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
	public void onDestroy() {
		
	}

	@Override
	public void onNewIntent(Intent intent) {
		
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}
}
