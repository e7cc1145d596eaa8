/*
 * Adapts the QuickSDK online SDK to the Online contract entirely through reflection. init reads
 * productCode and productKey, fetches the SDK's singleton into quickOnline and keeps the activity
 * and the pay callback. login, logout and pay each wrap a game callback in a dynamic proxy that
 * implements the SDK's listener interface, then call the matching SDK method on quickOnline. init
 * has to run first, since every other call reads activity and quickOnline, and switchAccount
 * depends on the listener that login stored. The lifecycle hooks do nothing, and showExit shows
 * nothing.
 */
package com.telrodor.sdk.online.quicksdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.telrodor.pluginx.utils.PluginUtils;
import com.telrodor.pluginx.utils.TelrodorUtils;
import com.telrodor.sdk.core.Constants;
import com.telrodor.sdk.core.Logger;
import com.telrodor.sdk.core.Service;
import com.telrodor.sdk.core.extend.Online;
import com.telrodor.sdk.open.OrderInfo;
import com.telrodor.sdk.open.RoleInfo;
import com.telrodor.sdk.open.SGExitCallback;
import com.telrodor.sdk.open.SGInitCallback;
import com.telrodor.sdk.open.SGLoginCallback;
import com.telrodor.sdk.open.SGLogoutCallback;
import com.telrodor.sdk.open.SGOnlineCallback;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * QuickSDK网游接口类, productCode和productKey从QuickSDKOnline.properties读取.
 */
public class QuickSDK implements Online {

	/**
	 * Fully qualified name of the SDK entry class; every call resolves it through the activity's
	 * class loader.
	 */
	private static final String SDK_CLASS = "com.quicksdk.online.QuickOnline";

	private static QuickSDK quickSDK;

	private Activity activity;
	private SGOnlineCallback sgOnlineCallback;
	private Object quickOnline;
	/**
	 * Made by login and reused by switchAccount, so the new account reaches the same callback.
	 */
	private Object loginListener;

	/**
	 * Lazily creates the one instance on the first call and returns that same object afterwards,
	 * so the state init sets is what login, pay and the rest read.
	 */
	public static QuickSDK getInstance() {
		if (quickSDK == null) {
			quickSDK = new QuickSDK();
		}
		return quickSDK;
	}

	private QuickSDK() {

	}

	@Override
	public void appAttachBase(Application application) {

	}

	@Override
	public void appInit(Application application) {

	}

	@Override
	public void init(Activity activity, SGOnlineCallback sgOnlineCallback, SGInitCallback sgInitCallback) {
		this.activity = activity;
		this.sgOnlineCallback = sgOnlineCallback;
		// A missing key yields an empty string rather than null, so init still goes ahead, only
		// with blank values.
		Properties quickProper = Service.getProperties(activity, Constants.PROPERTIES_QUICKSDK_ONLINE, "QuickSDK");
		String productCode = quickProper.getProperty("productCode", "");
		String productKey = quickProper.getProperty("productKey", "");
		// Static getInstance with no parameters; the object it returns is the receiver for every
		// later instance call in this class.
		quickOnline = PluginUtils.invokeStaticMethod(activity.getClassLoader(), SDK_CLASS, "getInstance", null, null);
		try {
			// The listener interface is resolved before anything is sent, so if the SDK class is
			// absent the catch below only logs, and the game's init callback is not called on that
			// path.
			Class<?> c = Class.forName("com.quicksdk.online.InitListener");
			// The proxy routes the SDK's init results to sgInitCallback through
			// QuickSDKInitCallback.
			Object initListener = Proxy.newProxyInstance(activity.getClassLoader(), new Class[] { c },
					new QuickSDKInitCallback(sgInitCallback));
			// The parameter types have to match the SDK's init signature, Activity, two Strings
			// and the listener interface, for the reflective lookup to find it.
			PluginUtils.invokeMethod(activity.getClassLoader(), SDK_CLASS, "init", quickOnline,
					new Class[] { Activity.class, String.class, String.class, c },
					new Object[] { activity, productCode, productKey, initListener });
			Logger.d("TelroDorSDK", "QuickSDK.init() -> Finish.");
		} catch (ClassNotFoundException e) {
			Logger.e("TelroDorSDK", "QuickSDK.init() -> Error.");
			TelrodorUtils.printExceptionLog(e);
		}
	}

	@Override
	public void login(SGLoginCallback sgLoginCallback) {
		try {
			Class<?> c = Class.forName("com.quicksdk.online.LoginListener");
			// Kept in the field rather than a local, so each new login replaces the listener that
			// switchAccount will pass.
			loginListener = Proxy.newProxyInstance(activity.getClassLoader(), new Class[] { c },
					new QuickSDKLoginCallback(sgLoginCallback));
			PluginUtils.invokeMethod(activity.getClassLoader(), SDK_CLASS, "login", quickOnline,
					new Class[] { Activity.class, c }, new Object[] { activity, loginListener });
			Logger.d("TelroDorSDK", "QuickSDK.login() -> Finish.");
		} catch (ClassNotFoundException e) {
			Logger.e("TelroDorSDK", "QuickSDK.login() -> Error.");
			TelrodorUtils.printExceptionLog(e);
		}
	}

	@Override
	public void logout(SGLogoutCallback sgLogoutCallback) {
		try {
			Class<?> c = Class.forName("com.quicksdk.online.LogoutListener");
			Object logoutListener = Proxy.newProxyInstance(activity.getClassLoader(), new Class[] { c },
					new QuickSDKLogoutCallback(sgLogoutCallback));
			PluginUtils.invokeMethod(activity.getClassLoader(), SDK_CLASS, "logout", quickOnline,
					new Class[] { Activity.class, c }, new Object[] { activity, logoutListener });
			Logger.d("TelroDorSDK", "QuickSDK.logout() -> Finish.");
		} catch (ClassNotFoundException e) {
			Logger.e("TelroDorSDK", "QuickSDK.logout() -> Error.");
			TelrodorUtils.printExceptionLog(e);
		}
	}

	/**
	 * The result goes to the SGOnlineCallback given at init and, as "v_<goods id>", to PluginX.
	 */
	@Override
	public void pay(OrderInfo orderInfo, RoleInfo roleInfo) {
		// The keys are the names QuickSDK reads from the order map. Numbers become text, so a
		// price of 6 turns into "6.0" and the default count turns into "1".
		HashMap<String, String> order = new HashMap<String, String>();
		order.put("cpOrderId", orderInfo.getOrderID());
		order.put("goodsId", orderInfo.getGoodsID());
		order.put("goodsName", orderInfo.getGoodsName());
		order.put("price", String.valueOf(orderInfo.getPrice()));
		order.put("count", String.valueOf(orderInfo.getCount()));
		order.put("extrasParams", orderInfo.getExtendParam());
		try {
			Class<?> c = Class.forName("com.quicksdk.online.PayListener");
			// A new handler for each order binds this orderInfo, so each result reports the id and
			// goods of the order that caused it.
			Object payListener = Proxy.newProxyInstance(activity.getClassLoader(), new Class[] { c },
					new QuickSDKPayCallback(sgOnlineCallback, orderInfo));
			// The role map comes from roleParams, the same five fields that uploadRoleInfo sends.
			PluginUtils.invokeMethod(activity.getClassLoader(), SDK_CLASS, "pay", quickOnline,
					new Class[] { Activity.class, Map.class, Map.class, c },
					new Object[] { activity, order, roleParams(roleInfo), payListener });
			Logger.d("TelroDorSDK", "QuickSDK.pay() -> Finish.");
		} catch (ClassNotFoundException e) {
			Logger.e("TelroDorSDK", "QuickSDK.pay() -> Error.");
			TelrodorUtils.printExceptionLog(e);
		}
	}

	@Override
	public void showUserCenter() {
		// There is no try here because no class is looked up by name; only the Activity parameter
		// type is needed.
		PluginUtils.invokeMethod(activity.getClassLoader(), SDK_CLASS, "showUserCenter", quickOnline,
				new Class[] { Activity.class }, new Object[] { activity });
	}

	@Override
	public void switchAccount() {
		try {
			Class<?> c = Class.forName("com.quicksdk.online.LoginListener");
			// The class lookup only supplies the parameter type for the listener argument; no new
			// proxy is made.
			PluginUtils.invokeMethod(activity.getClassLoader(), SDK_CLASS, "switchAccount", quickOnline,
					new Class[] { Activity.class, c }, new Object[] { activity, loginListener });
			Logger.d("TelroDorSDK", "QuickSDK.switchAccount() -> Finish.");
		} catch (ClassNotFoundException e) {
			Logger.e("TelroDorSDK", "QuickSDK.switchAccount() -> Error.");
			TelrodorUtils.printExceptionLog(e);
		}
	}

	@Override
	public void uploadRoleInfo(RoleInfo roleInfo, boolean createRole) {
		// createRole is boxed to a Boolean in the argument array, while the declared parameter
		// type stays the primitive boolean.class.
		PluginUtils.invokeMethod(activity.getClassLoader(), SDK_CLASS, "uploadRoleInfo", quickOnline,
				new Class[] { Activity.class, Map.class, boolean.class },
				new Object[] { activity, roleParams(roleInfo), createRole });
	}

	@Override
	public void showNotice() {
		PluginUtils.invokeMethod(activity.getClassLoader(), SDK_CLASS, "showNotice", quickOnline,
				new Class[] { Activity.class }, new Object[] { activity });
	}

	/**
	 * Builds a new map on each call from the role's getters; null fields are stored as null
	 * values, which HashMap accepts.
	 */
	private HashMap<String, String> roleParams(RoleInfo roleInfo) {
		HashMap<String, String> role = new HashMap<String, String>();
		role.put("roleId", roleInfo.getRoleId());
		role.put("roleName", roleInfo.getRoleName());
		role.put("roleLevel", roleInfo.getRoleLevel());
		role.put("serverId", roleInfo.getServerId());
		role.put("serverName", roleInfo.getServerName());
		return role;
	}

	@Override
	public boolean showExit(SGExitCallback sgExitCallback) {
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
}
