/*
 * Drives a Mimopay payment SDK entirely through reflection, with no compile-time reference to it.
 * init wraps the caller's SGCallback in a dynamic proxy of com.mimopay.MimopayInterface. Each pay
 * call then reads price, name, currency and keys from MimopayPaycode.properties, builds a fresh
 * com.mimopay.Mimopay object with that proxy, and invokes the execute method that matches the
 * requested payment and channel. The class is a lazily created singleton whose activity and
 * callback fields are set by init, so init must run before pay. The lifecycle hooks and the exit
 * and more-game calls do nothing here.
 */
package com.telrodor.sdk.store.mimopay;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.telrodor.pluginx.utils.ContextUtils;
import com.telrodor.pluginx.utils.PluginUtils;
import com.telrodor.pluginx.utils.TelrodorUtils;
import com.telrodor.sdk.core.Logger;
import com.telrodor.sdk.core.Service;
import com.telrodor.sdk.core.SingleInner;
import com.telrodor.sdk.core.extend.Single;
import com.telrodor.sdk.open.SGCallback;
import com.telrodor.sdk.open.SGExitCallback;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Mimopay SDK接口类
 * 
 * 
 */
public class Mimopay implements Single {

	/**
	 * Single shared instance, created on the first getInstance call.
	 */
	private static Mimopay mimopay;

	/**
	 * Maps a payment name from the pay JSON to the switch index used by choicePayment; a name not
	 * in the map makes get return null.
	 */
	private HashMap<String, Integer> payments;

	private Activity activity;
	private Object mCallback;
	private Object mMimopay;
	/**
	 * Payer id passed to the Mimopay constructor; set by setEmailOrUserId, or filled with the
	 * device IMEI on the first pay when still null or empty, and then kept for later payments.
	 */
	private String emailOrUserId;

	public static Mimopay getInstance() {
		if (mimopay == null)
			mimopay = new Mimopay();
		return mimopay;
	}

	private Mimopay() {
		payments = new HashMap<String, Integer>();
		payments.put("Topup", 0);
		payments.put("ATM", 1);
		payments.put("Upoint", 2);
		payments.put("XL", 3);
		payments.put("Indosat", 4);
		payments.put("MPoint", 5);
		payments.put("DPoint", 6);
		payments.put("Celcom", 7);
		payments.put("Vietnam", 8);
	}

	@Override
	public void appAttachBase(Application application) {

	}

	@Override
	public void appInit(Application application) {

	}

	/**
	 * 初始化
	 */
	@Override
	public void init(Activity activity, SGCallback sgCallback) {
		this.activity = activity;
		try {
			Class<?> callbackClazz = Class.forName("com.mimopay.MimopayInterface");

			InvocationHandler callback = new MimopayCallback(sgCallback);
			// The proxy is built once here and reused for every Mimopay object that pay
			// constructs; if the SDK class is absent, the exception is only logged and mCallback
			// stays null.
			this.mCallback = Proxy.newProxyInstance(activity.getClassLoader(), new Class[] { callbackClazz }, callback);

			Logger.d("TelroDorSDK", "Mimopay.init() -> Finish.");
		} catch (ClassNotFoundException e) {
			Logger.e("TelroDorSDK", "Mimopay.init() -> Error.");
			TelrodorUtils.printExceptionLog(e);
		}
	}

	/**
	 * 支付
	 * 
	 * @param paycode JSON，包含paycode、payment和channel
	 */
	@Override
	public void pay(String paycode) {
		// Properties are read again on every call; product keys are built from the paycode, e.g.
		// paycode "p1" looks up p1_productPrice and p1_productName.
		Properties mimoproper = Service.getProperties(activity, "MimopayPaycode.properties", "Mimopay");

		try {
			JSONObject jObject = new JSONObject(paycode);
			String productPrice = mimoproper.getProperty(jObject.getString("paycode") + "_productPrice", "");
			String currency = mimoproper.getProperty("currency", "USD");
			// The property's characters are turned back into ISO-8859-1 bytes and decoded as
			// UTF-8, so UTF-8 text that was read as Latin-1 comes out as intended.
			String productName = new String(mimoproper.getProperty(jObject.getString("paycode") + "_productName", "")
					.getBytes("ISO-8859-1"), "UTF-8");
			String merchantCode = new String(mimoproper.getProperty("merchantCode", "").getBytes("ISO-8859-1"), "UTF-8");

			boolean enableLog = Boolean.parseBoolean(mimoproper.getProperty("enableLog", "false"));
			boolean enableGateway = Boolean.parseBoolean(mimoproper.getProperty("enableGateway", "true"));

			String stagingEncrypted = mimoproper.getProperty("stagingEncrypted", "");
			String gatewayEncrypted = mimoproper.getProperty("gatewayEncrypted", "");

			// 检测Mimopay参数
			if ("".equals(productPrice)) {
				// No configured price means there is no Mimopay product for this paycode; no SDK
				// object is created and the request goes back to SingleInner.
				SingleInner.getInstance().noGetPaycodeIteratePay(paycode);
			} else {
				SingleInner.getInstance().setPrice(productPrice);
				if (emailOrUserId == null || "".equals(emailOrUserId))
					emailOrUserId = ContextUtils.getIMEI(activity);

				// Both keys are resolved through the Merchant class before construction because
				// the constructor takes both, whichever gateway flag is set afterwards.
				String secretKeyStaging = getMerchant(true, stagingEncrypted);
				String secretKeyGateway = getMerchant(false, gatewayEncrypted);

				Class<?> mimopayClazz = Class.forName("com.mimopay.Mimopay");
				Class<?> callbackClazz = Class.forName("com.mimopay.MimopayInterface");
				// Constructor signature: Context, then seven Strings (user id, merchant code,
				// product name, order id, staging key, gateway key, currency), then the callback
				// interface; the argument order below must match.
				Constructor<?> c = mimopayClazz.getConstructor(Context.class, String.class, String.class, String.class,
						String.class, String.class, String.class, String.class, callbackClazz);

				this.mMimopay = c.newInstance(activity, emailOrUserId, merchantCode, productName, SingleInner
						.getInstance().getOrderId(), secretKeyStaging, secretKeyGateway, currency, mCallback);

				// The gateway and log flags are applied to the new object after construction and
				// before choicePayment runs the execute call.
				setEnableGateway(enableGateway);
				setEnableLog(enableLog);

				choicePayment(jObject, productPrice);

				Logger.d("TelroDorSDK", "Mimopay.pay() -> Finish.");
			}
		} catch (Exception e) {
			Logger.e("TelroDorSDK", "Mimopay.pay() -> Error.");
			TelrodorUtils.printExceptionLog(e);
		}
	}

	/**
	 * For example, {"payment":"ATM","channel":"c"} gives index 1 and executeATMs("c", price). For
	 * Upoint and XL, a channel other than the two listed matches no branch, and nothing is
	 * executed. Unboxing a null index for an unknown name throws NullPointerException, which
	 * propagates to pay.
	 */
	private void choicePayment(JSONObject jObject, String productPrice) throws JSONException {
		int index = payments.get(jObject.getString("payment"));
		switch (index) {
		case 0:
			payment("executeTopup", jObject.getString("channel"));
			break;
		case 1:
			payment("executeATMs", jObject.getString("channel"), productPrice);
			break;
		case 2:
			if ("upoint_hrn".equals(jObject.getString("channel")))
				payment("executeUPointHrn");
			else if ("upoint_airtime".equals(jObject.getString("channel")))
				payment("executeUPointAirtime", productPrice);
			break;
		case 3:
			if ("xl_hrn".equals(jObject.getString("channel")))
				payment("executeXLHrn");
			else if ("xl_airtime".equals(jObject.getString("channel")))
				payment("executeXLAirtime", productPrice);
			break;
		case 4:
			payment("executeXLAirtime", productPrice);
			break;
		case 5:
			payment("executeMPointAirtime", productPrice);
			break;
		case 6:
			payment("executeDPointAirtime", productPrice);
			break;
		case 7:
			payment("executeCelcomAirtime", productPrice);
			break;
		case 8:
			payment("executeVnTelco");
			break;
		}
	}

	/**
	 * The three overloads differ only in how many String arguments they pass; each calls the named
	 * method on the current mMimopay instance, so pay must have built it first.
	 */
	private void payment(String method) {
		PluginUtils.invokeMethod(activity.getClassLoader(), "com.mimopay.Mimopay", method, mMimopay, null, null);
	}

	private void payment(String method, String param0) {
		PluginUtils.invokeMethod(activity.getClassLoader(), "com.mimopay.Mimopay", method, mMimopay,
				new Class[] { String.class }, new Object[] { param0 });
	}

	private void payment(String method, String param0, String param1) {
		PluginUtils.invokeMethod(activity.getClassLoader(), "com.mimopay.Mimopay", method, mMimopay, new Class[] {
				String.class, String.class }, new Object[] { param0, param1 });
	}

	/**
	 * 获取密钥
	 * 
	 * @param isStaging
	 * @param encrypted
	 * @return
	 */
	public String getMerchant(boolean isStaging, String encrypted) {
		// Calls the static Merchant.get(boolean, String) in the activity's class loader and casts
		// its result to String.
		return (String) PluginUtils.invokeStaticMethod(activity.getClassLoader(), "com.mimopay.merchant.Merchant",
				"get", new Class[] { boolean.class, String.class }, new Object[] { isStaging, encrypted });
	}

	private void setEnableGateway(boolean enable) {
		PluginUtils.invokeMethod(activity.getClassLoader(), "com.mimopay.Mimopay", "enableGateway", mMimopay,
				new Class[] { boolean.class }, new Object[] { enable });
	}

	private void setEnableLog(boolean enable) {
		PluginUtils.invokeMethod(activity.getClassLoader(), "com.mimopay.Mimopay", "enableLog", mMimopay,
				new Class[] { boolean.class }, new Object[] { enable });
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
	public void onDestroy() {
		
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		
	}

	@Override
	public void onNewIntent(Intent intent) {
		
	}

	/**
	 * Replaces the IMEI default from the next pay call onward, since pay only substitutes the IMEI
	 * when this value is null or empty.
	 */
	public void setEmailOrUserId(String email) {
		this.emailOrUserId = email;
	}

}
