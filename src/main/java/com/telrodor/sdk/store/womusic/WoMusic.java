/*
 * Connects the WoMusic balance-payment SDK to this SDK's Single interface through reflection. init
 * reads WoMusicPaycode.properties and initializes BalancePaymentSDK with an OpenConsumer. It then
 * builds an IPaymentCallback proxy backed by WoMusicCallback, plus a PayActivityResultHandler
 * wrapping it. pay looks up the product for a pay code, stores the real code and a new order id in
 * SingleInner, and starts the payment with that proxy. onActivityResult forwards activity results
 * to the stored handler object. Exceptions in init and pay are logged rather than thrown, so a
 * failed init leaves the proxy and handler null.
 */
package com.telrodor.sdk.store.womusic;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.telrodor.pluginx.utils.PluginUtils;
import com.telrodor.pluginx.utils.TelrodorUtils;
import com.telrodor.sdk.core.Constants;
import com.telrodor.sdk.core.Logger;
import com.telrodor.sdk.core.Service;
import com.telrodor.sdk.core.SingleInner;
import com.telrodor.sdk.core.extend.Single;
import com.telrodor.sdk.open.SGCallback;
import com.telrodor.sdk.open.SGExitCallback;

import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;
import java.util.Properties;

public class WoMusic implements Single {
	private SGCallback sgCallback;
	private Context context;
	private static WoMusic woMusic;
	private Activity activity;
	private Object objectHandler;
	private Object iPaymentCallback;
	
	public static WoMusic getInstance() {
		if(woMusic == null) {
			woMusic = new WoMusic();
		}
		return woMusic;
	}

	private WoMusic() {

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
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(objectHandler != null) {
			// Passes only resultCode and data on; requestCode is not checked.
			PluginUtils.invokeMethod(context.getClassLoader(),
					"com.asiainfo.android.wo.bp.callback.PayActivityResultHandler",
					"handleResult", objectHandler, 
					new Class[]{int.class, Intent.class}, new Object[]{resultCode, data});
		}
		// A null data intent is reported as a failure with an empty order id, independent of the
		// forwarding above.
		if(data == null) {
			Logger.d("TelroDorSDK", "WoMusic.woMusicOnActivityResult() -> 支付取消.");
			sgCallback.sgCallback(Constants.RESULT_FAILURE,
					SingleInner.getInstance().getPayCode(), "", "支付取消.");
		}
	}

	@Override
	public void onNewIntent(Intent intent) {

	}

	@Override
	public void init(Activity activity, SGCallback sgCallback) {
		this.activity = activity;
		this.context = activity.getApplicationContext();
		this.sgCallback = sgCallback;
		try {
			Properties properties = Service.getProperties(context, "WoMusicPaycode.properties", "WoMusic");
			String appId = properties.getProperty("appId");
			String appKey = properties.getProperty("appKey");
			String callbackHost = properties.getProperty("callbackHost");
			String callbackScheme = properties.getProperty("callbackScheme");
			String apiHost = properties.getProperty("apiHost");
			String appName = properties.getProperty("appName");
			String partnerName = properties.getProperty("partnerName");
			// Treats each char as one ISO-8859-1 byte and decodes the bytes as UTF-8, which
			// recovers UTF-8 text that was read one byte per char. A missing appName or
			// partnerName throws here and ends init in the catch block.
			appName = new String(appName.getBytes("ISO-8859-1"), "UTF-8");
			partnerName = new String(partnerName.getBytes("ISO-8859-1"), "UTF-8");
			
			String serverPhone = properties.getProperty("serverPhone");
			Class<?> openClass = Class.forName("com.ailk.openplatform.entitys.OpenConsumer");
			Constructor<?> constructor = openClass.getConstructor(String.class, String.class, String.class, String.class);
			Object openConsumer = constructor.newInstance(appId, appKey, callbackHost, callbackScheme);
			
			PluginUtils.invokeStaticMethod(activity.getClassLoader(), 
					"com.asiainfo.android.wo.bp.BalancePaymentSDK", 
					"init", 
					new Class[]{Context.class, openClass, String.class, String.class, String.class, String.class},
					new Object[]{activity, openConsumer, apiHost, appName, partnerName, serverPhone});		
			
			WoMusicCallback handler = new WoMusicCallback(sgCallback);
			Class<?>  callback = Class.forName("com.asiainfo.android.wo.bp.callback.IPaymentCallback");
			iPaymentCallback = Proxy.newProxyInstance(activity.getClassLoader(), new Class[] { callback }, handler);				
			
			Class<?>  handlerClass = Class.forName("com.asiainfo.android.wo.bp.callback.PayActivityResultHandler");
			constructor = handlerClass.getConstructor(callback);
			// The handler is built around the same proxy that pay later passes to the SDK.
			objectHandler = constructor.newInstance(iPaymentCallback);				
			
			Logger.d("TelroDorSDK", "WoMusic.init() -> Finish.");
		} catch (Exception e) {
			Logger.e("TelroDorSDK", "WoMusic.init() -> Error.");
			TelrodorUtils.printExceptionLog(e);
		}
	}

	@Override
	public void pay(String paycode) {
		try {
			// Properties are read again on each call rather than kept from init.
			Properties properties = Service.getProperties(context, "WoMusicPaycode.properties", "WoMusic");
			String cpId = properties.getProperty("cpId", "95500000");
			
			// Keys are prefixed with the pay code, e.g. pay code 001 reads 001_productId,
			// 001_productName and 001_productPrice.
			String productId = properties.getProperty(paycode + "_productId", "");
			String productName = properties.getProperty(paycode + "_productName", "");
			productName = new String(productName.getBytes("ISO-8859-1"), "UTF-8");
			String productPrice = properties.getProperty(paycode + "_productPrice", "");
			
			// The pay code is handed back to SingleInner only when all three values are missing or
			// empty. If some are present and the price is empty, Double.valueOf below throws and
			// the catch block logs it.
			if ("".equals(productId) && "".equals(productName)
					&& "".equals(productPrice)) {
				SingleInner.getInstance().noGetPaycodeIteratePay(paycode);
			} else {
				SingleInner.getInstance().setRealCode(productId);
				
				// Takes the first five characters of cpId, e.g. cpId ABCDEFGH gives ABCDE followed
				// by the random string; a cpId shorter than five characters throws.
				String orderId = cpId.substring(0, 5) + TelrodorUtils.genRandString(16, true);
				SingleInner.getInstance().setOrderId(orderId);
				
				// A missing timeOut parses an empty string and throws NumberFormatException,
				// caught below.
				int timeOut = Integer.valueOf(properties.getProperty("timeOut", ""));
				String payWay = "payWithoutCode";
				if ("2".equals(properties.getProperty("payWay", "1"))) {
					payWay = "payWithCode";
				}
				Class<?>  callback = Class.forName("com.asiainfo.android.wo.bp.callback.IPaymentCallback");
				// The returned object replaces the result handler built in init and is what
				// onActivityResult uses afterwards.
				objectHandler = PluginUtils.invokeStaticMethod(activity.getClassLoader(), "com.asiainfo.android.wo.bp.BalancePaymentSDK", payWay, 
						new Class[]{Activity.class, String.class, String.class, String.class, double.class, int.class, callback}, 
						new Object[]{activity, productId, productName, orderId, Double.valueOf(productPrice), timeOut, iPaymentCallback});				
				Logger.d("TelroDorSDK", "WoMusic.pay() -> Finish.");
			}
		} catch (Exception e) {
			Logger.e("TelroDorSDK", "WoMusic.pay() -> Error.");
			TelrodorUtils.printExceptionLog(e);
		}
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

}
