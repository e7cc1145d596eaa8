/*
 * Connects the Single channel interface to a payment SDK reached only through reflection. appInit
 * loads the native megjb library, init stores the activity and callback and calls the static
 * Payment.init, and pay turns a paycode into product settings and calls Payment.buy. Results come
 * back through a PaymentCallback proxy backed by MGPayCallback, which reports to the callback
 * stored by init, so init must run before pay.
 */
package com.telrodor.sdk.store.mg;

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
 * MG singe独立实现类
 */
public class MG implements Single {
	/**
	 * Set in init and read by pay for its class loader and properties lookup.
	 */
	private Activity activity;
	private SGCallback sgCallback;
	private static MG mg;

	public static MG getInstance() {
		if (mg == null) {
			mg = new MG();
		}
		return mg;
	}
	
	private MG() {}
	
	@Override
	public void appAttachBase(Application application) {}

	@Override
	public void appInit(Application application) {
		// Loads libmegjb.so at application start; if the library is absent, the
		// UnsatisfiedLinkError is not caught here.
		System.loadLibrary("megjb");
	}
	
	@Override
	public void init(Activity activity, SGCallback sgCallback) {
		this.activity = activity;
		this.sgCallback = sgCallback;
		
		// The payment class is looked up through the activity's class loader at run time.
		PluginUtils.invokeStaticMethod(activity.getClassLoader(), "com.cmnpay.api.Payment", "init", new Class<?>[]{ Context.class }, new Object[]{ activity });
		
		Logger.d("TelroDorSDK", "MG.init() -> Finish.");
	}

	/*
	 * 计费参数从MGPaycode.properties读取（ISO-8859-1转UTF-8），再通过Payment.buy()发起支付
	 */
	@Override
	public void pay(String paycode) {
		try {
			Properties mgProper = Service.getProperties(activity, "MGPaycode.properties", "MG");
			// Properties files are read as ISO-8859-1; re-decoding the raw bytes as UTF-8 recovers
			// non-Latin text stored in the file. Missing keys default to an empty product id,
			// repeat "1" and userdata "Telrodor".
			String realPaycode = new String(mgProper.getProperty(
					paycode + "_productId", "").getBytes("ISO-8859-1"), "UTF-8");
			String repeat = new String(mgProper.getProperty(
					paycode + "_repeat", "1").getBytes("ISO-8859-1"), "UTF-8");
			String userdata = new String(mgProper.getProperty(
					paycode + "_userdata", "Telrodor").getBytes("ISO-8859-1"), "UTF-8");
			
			if ("".equals(realPaycode)) {
				SingleInner.getInstance().noGetPaycodeIteratePay(paycode);
			}else{
				// Stored on SingleInner before buy so that MGPayCallback can read it back with
				// getRealCode when reporting the charge.
				SingleInner.getInstance().setRealCode(realPaycode);
				
				MGPayCallback payCallback = new MGPayCallback(sgCallback);
				Class<?> payCallbackType = Class.forName("com.cmnpay.api.PaymentCallback");
				Object payHandler = Proxy.newProxyInstance(activity.getClassLoader(), new Class<?>[]{ payCallbackType }, payCallback);
				// For paycode 001 the keys read are 001_productId, 001_repeat and 001_userdata,
				// passed to buy in that order with the proxy as listener.
				PluginUtils.invokeStaticMethod(activity.getClassLoader(), "com.cmnpay.api.Payment", "buy", new Class<?>[]{ String.class, String.class, String.class, payCallbackType }, new Object[]{ realPaycode, repeat, userdata, payHandler });
				Logger.d("TelroDorSDK", "MG.pay() -> Finish.");
			}
		} catch (Exception e) {
			// Failures such as a missing class or unsupported encoding are only logged, and
			// sgCallback is not called.
			Logger.e("TelroDorSDK", "MG.pay() -> Error.");
			TelrodorUtils.printExceptionLog(e);
		}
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
