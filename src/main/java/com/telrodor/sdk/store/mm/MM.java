/*
 * Connects the game to the MM purchase SDK through reflection. init loads MMPaycode.properties,
 * wraps an IAPListener in a proxy of mm.purchasesdk.OnPurchaseListener, fetches the Purchase
 * singleton, and calls setAppInfo then init on it. pay maps a game paycode to an MM product id and
 * calls Purchase.order with the same listener, whose callbacks report the results. pay and the
 * onResume/onPause forwarding to MobileAgent all use the context stored by init, so init must run
 * first.
 */
package com.telrodor.sdk.store.mm;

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

/**
 * MM SDK接口类
 * 
 * 
 */
public class MM implements Single {

	private static MM mm;

	private Context context;

	/**
	 * The SDK's Purchase singleton and the proxied listener, set by init and reused by every pay
	 * call.
	 */
	private Object purchase;
	private Object purchaseListener;

	public static MM getInstance() {
		if (mm == null)
			mm = new MM();
		return mm;
	}

	private MM() {

	}

	@Override
	public void init(Activity context, SGCallback sgCallback) {
		this.context = context;
		IAPHandler iapHandler = new IAPHandler(context);

		Properties mmPaycode = Service.getProperties(context, "MMPaycode.properties", "MM");
		String appID = mmPaycode.getProperty("appId");
		String appKey = mmPaycode.getProperty("appKey");
		// The skin defaults to "1"; a non-numeric value makes Integer.parseInt throw inside the
		// try, so init logs the error and stops before the SDK calls.
		String purchaseSkin = mmPaycode.getProperty("purchaseSkin", "1");

		IAPListener listener = new IAPListener(context, sgCallback, iapHandler);
		try {
			Class<?> c = Class.forName("mm.purchasesdk.OnPurchaseListener");
			purchaseListener = Proxy.newProxyInstance(context.getClassLoader(), new Class[] { c }, listener);
			purchase = PluginUtils
					.invokeStaticMethod(context.getClassLoader(), "mm.purchasesdk.Purchase", "getInstance", null, null);

			// setAppInfo is called before Purchase.init, and both act on the same Purchase
			// instance.
			PluginUtils.invokeMethod(context.getClassLoader(), "mm.purchasesdk.Purchase", "setAppInfo", purchase,
					new Class[] { String.class, String.class, int.class }, new Object[] { appID, appKey,
							Integer.parseInt(purchaseSkin) });
			PluginUtils.invokeMethod(context.getClassLoader(), "mm.purchasesdk.Purchase", "init", purchase,
					new Class[] { Context.class, c }, new Object[] { context, purchaseListener });

			Logger.d("TelroDorSDK", "MM.init() -> Finish.");
		} catch (Exception e) {
			Logger.e("TelroDorSDK", "MM.init() -> Error.");
			TelrodorUtils.printExceptionLog(e);
		}
	}

	@Override
	public void appAttachBase(Application application) {
		// Runs when the application is attached, before any activity exists, and passes the
		// Application to Helper.install.
		PluginUtils.invokeStaticMethod(application.getClassLoader(), "com.secneo.mmb.Helper", "install", new Class[] { Application.class },
				new Object[] { application });
	}

	@Override
	public void appInit(Application application) {

	}

	@Override
	public void pay(String paycode) {
		Properties mmPaycode = Service.getProperties(context, "MMPaycode.properties", "MM");
		// The lookup key is built from the paycode, e.g. paycode "gold" reads gold_productId; an
		// empty or missing value sends the request back to SingleInner.
		String realCode = mmPaycode.getProperty(paycode + "_productId", "");

		if ("".equals(realCode)) {
			SingleInner.getInstance().noGetPaycodeIteratePay(paycode);
		} else {
			// The MM product id is stored in SingleInner before the order is placed.
			SingleInner.getInstance().setRealCode(realCode);
			try {
				Class<?> c = Class.forName("mm.purchasesdk.OnPurchaseListener");

				// The result arrives later through the IAPListener proxy, not from this call.
				PluginUtils.invokeMethod(context.getClassLoader(), "mm.purchasesdk.Purchase", "order", purchase,
						new Class[] { Context.class, String.class, c }, new Object[] { context, realCode,
								purchaseListener });
				Logger.d("TelroDorSDK", "MM.pay() -> Finish.");
			} catch (ClassNotFoundException e) {
				Logger.e("TelroDorSDK", "MM.pay() -> Error.");
				TelrodorUtils.printExceptionLog(e);
			}
		}
	}

	@Override
	public void onResume() {
		// Forwards resume and pause to MobileAgent with the context from init.
		PluginUtils.invokeStaticMethod(context.getClassLoader(), "com.chinaMobile.MobileAgent", "onResume",
				new Class[] { Context.class }, new Object[] { context });
	}

	@Override
	public void onPause() {
		PluginUtils.invokeStaticMethod(context.getClassLoader(), "com.chinaMobile.MobileAgent", "onPause",
				new Class[] { Context.class }, new Object[] { context });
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
	public void onStop() {
		
	}

	@Override
	public void onDestroy() {
		
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}

	@Override
	public void onNewIntent(Intent intent) {
		
	}
}
