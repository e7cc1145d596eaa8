/*
 * Adapts the Jesgoo ad SDK to the Platform contract through static reflective calls, as the SDK's
 * entry class is never instantiated. init keeps the activity and the SGADCallback and initialises
 * the SDK with the configured app id. show reads the slot id anew, wraps the kept callback in a
 * JesgooAdListener proxy and asks the SDK to show the ad, so every ad event flows back to that one
 * callback. The lifecycle hooks and showExit do nothing.
 */
package com.telrodor.sdk.platform.jesgoo;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.telrodor.pluginx.utils.PluginUtils;
import com.telrodor.pluginx.utils.TelrodorUtils;
import com.telrodor.sdk.core.Constants;
import com.telrodor.sdk.core.Logger;
import com.telrodor.sdk.core.Service;
import com.telrodor.sdk.core.extend.Platform;
import com.telrodor.sdk.open.SGADCallback;
import com.telrodor.sdk.open.SGADInfo;
import com.telrodor.sdk.open.SGExitCallback;

import java.lang.reflect.Proxy;
import java.util.Properties;

/**
 * Jesgoo广告平台接口类, appid和slotid从JesgooADConfig.properties读取.
 */
public class Jesgoo implements Platform {

	/**
	 * Fully qualified name of the SDK entry class, resolved through the activity's class loader.
	 */
	private static final String SDK_CLASS = "com.jesgoo.sdk.AdSDK";

	private static Jesgoo jesgoo;

	private Activity activity;
	private SGADCallback sgADCallback;

	/**
	 * Lazily creates the one instance, so the activity and callback set by init are the ones show
	 * uses.
	 */
	public static Jesgoo getInstance() {
		if (jesgoo == null) {
			jesgoo = new Jesgoo();
		}
		return jesgoo;
	}

	private Jesgoo() {

	}

	@Override
	public void appAttachBase(Application application) {

	}

	@Override
	public void appInit(Application application) {

	}

	@Override
	public void init(Activity activity, SGADCallback sgADCallback) {
		this.activity = activity;
		this.sgADCallback = sgADCallback;
		// A missing app id falls back to an empty string, and init is still sent.
		Properties jesgooProper = Service.getProperties(activity, Constants.PROPERTIES_JESGOOADCONFIG, "Jesgoo");
		String appId = jesgooProper.getProperty(Constants.JESGOO_APPID, "");
		// A static call with no receiver: the SDK is set up with the activity as its Context.
		PluginUtils.invokeStaticMethod(activity.getClassLoader(), SDK_CLASS, "init",
				new Class[] { Context.class, String.class }, new Object[] { activity, appId });
		Logger.d("TelroDorSDK", "Jesgoo.init() -> Finish.");
	}

	/**
	 * Asks for an ad of the info's type in the configured slot; every ad event goes to the
	 * SGADCallback given at init. Before init there is no activity to show in, so nothing is asked.
	 */
	@Override
	public void show(SGADInfo adInfo, int type) {
		if (activity == null) {
			Logger.w("TelroDorSDK", "Jesgoo.show() -> Not initialised.");
			return;
		}
		// The slot id is read from the properties on each show rather than stored at init.
		Properties jesgooProper = Service.getProperties(activity, Constants.PROPERTIES_JESGOOADCONFIG, "Jesgoo");
		String slotId = jesgooProper.getProperty(Constants.JESGOO_SLOTID, "");
		try {
			Class<?> c = Class.forName("com.jesgoo.sdk.AdListener");
			// A new proxy for each request, all reporting to the single callback kept from init,
			// so a later init changes where earlier requests report only if they fire afterwards.
			Object adListener = Proxy.newProxyInstance(activity.getClassLoader(), new Class[] { c },
					new JesgooAdListener(sgADCallback));
			// type is passed through as a raw int next to the info's ad type string.
			PluginUtils.invokeStaticMethod(activity.getClassLoader(), SDK_CLASS, "showAd",
					new Class[] { Activity.class, String.class, String.class, int.class, c },
					new Object[] { activity, slotId, adInfo.getAdType(), type, adListener });
			Logger.d("TelroDorSDK", "Jesgoo.show() -> Finish.");
		} catch (ClassNotFoundException e) {
			Logger.e("TelroDorSDK", "Jesgoo.show() -> Error.");
			TelrodorUtils.printExceptionLog(e);
		}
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
