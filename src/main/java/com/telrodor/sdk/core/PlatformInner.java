/*
 * Routes ad and lifecycle calls to two groups: platform classes named in
 * Constants.SDK_ARRAY_PLATFORM, and PlatformBean entries held in adBundle. The platform classes
 * are loaded by reflection through getPlatform and filtered by InitHandler. Most hooks call the
 * named platforms first and then each bundle entry's interface. show reaches only the named
 * platforms, and showExit reaches one platform picked through ChammdBean.getShowExit. init stores
 * the Activity used later for class loading and registers the ad callback with the CallbackHandler
 * singleton.
 */
package com.telrodor.sdk.core;

import java.util.Set;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.telrodor.pluginx.utils.PluginUtils;
import com.telrodor.sdk.core.extend.Platform;
import com.telrodor.sdk.open.SGADCallback;
import com.telrodor.sdk.open.SGADInfo;
import com.telrodor.sdk.open.SGExitCallback;

/**
 * Android平台核心内部类，实现Android平台扩展接口.
 */
public class PlatformInner implements Platform {

	/**
	 * Created lazily on the first getInstance call; getInstance uses no locking.
	 */
	private static PlatformInner platform;

	/**
	 * Null until init runs; getPlatform then falls back to SDKInner's Activity for the class
	 * loader.
	 */
	private Activity activity;
	/**
	 * Maps keys to PlatformBean values. It starts empty, and setAdBundle can replace it, including
	 * with null, which is why most loops test for null.
	 */
	private Bundle adBundle = new Bundle();
	/**
	 * Nothing in this class reads it except getAdFlag; it keeps -1 until setAdFlag runs.
	 */
	private int adFlag = -1;

	/**
	 * 平台实例.
	 */
	public static PlatformInner getInstance() {
		if (platform == null) {
			platform = new PlatformInner();
		}
		return platform;
	}

	private PlatformInner() {

	}

	@Override
	public void appAttachBase(Application app) {
		for (String platformName : Constants.SDK_ARRAY_PLATFORM) {
			Platform platform = getPlatform(app, platformName, InitHandler.POSITION_APPLICATION);
			if (platform != null) {
				platform.appAttachBase(app);
			}
		}
		// 加载广告平台
		new Service().loadSGPlatform(app);
		// The bundle is read right after Service.loadSGPlatform has run with the same Application.
		if (adBundle != null && !adBundle.isEmpty()) {
			Set<String> keys = adBundle.keySet();
			for (String key : keys) {
				// Each value is cast to PlatformBean, so a value of any other type throws
				// ClassCastException.
				PlatformBean bean = (PlatformBean) adBundle.get(key);
				// An entry without an interface is skipped rather than treated as an error.
				Platform platform = bean.getSgADInterface();
				if (platform != null) {
					platform.appAttachBase(app);
				}
			}
		}
	}

	@Override
	public void appInit(Application app) {
		for (String platformName : Constants.SDK_ARRAY_PLATFORM) {
			Platform platform = getPlatform(app, platformName, InitHandler.POSITION_APPLICATION);
			if (platform != null) {
				platform.appInit(app);
			}
		}
		// Unlike the other loops, this one has no null test, so it relies on adBundle still being
		// non-null.
		if (!adBundle.isEmpty()) {
			Set<String> keys = adBundle.keySet();
			for (String key : keys) {
				PlatformBean bean = (PlatformBean) adBundle.get(key);
				Platform platform = bean.getSgADInterface();
				if (platform != null) {
					platform.appInit(app);
				}
			}
		}
	}

	@Override
	public void init(Activity act, SGADCallback adCallback) {
		this.activity = act;
		// The callback is stored before any platform's init runs, so a platform that reports back
		// during init already finds it.
		CallbackHandler.getInstance().setSgADCallback(adCallback);
		for (String platformName : Constants.SDK_ARRAY_PLATFORM) {
			Platform platform = getPlatform(act, platformName, InitHandler.POSITION_ACTIVITY);
			if (platform != null) {
				// Each platform gets the CallbackHandler singleton, not the adCallback stored
				// above.
				platform.init(act, CallbackHandler.getInstance());
			}
		}
		if (!adBundle.isEmpty()) {
			Set<String> keys = adBundle.keySet();
			for (String key : keys) {
				PlatformBean bean = (PlatformBean) adBundle.get(key);
				Platform platform = bean.getSgADInterface();
				if (platform != null) {
					platform.init(act, CallbackHandler.getInstance());
				}
			}
		}
	}

	@Override
	public void show(SGADInfo sgAdInfo, int direction) {
		// sgAdInfo must not be null, because toString is called on it before any platform runs.
		Logger.d("TelroDorSDK", "PlatformInner -> SGADInfo:" + sgAdInfo.toString());
		for (String platformName : Constants.SDK_ARRAY_PLATFORM) {
			Platform platform = getPlatform(activity, platformName, InitHandler.POSITION_ACTIVITY);
			if (platform != null) {
				// No flag selects a platform here, so every platform InitHandler accepts gets the
				// same ad request; adBundle entries are not called.
				platform.show(sgAdInfo, direction);
			}
		}
		Logger.d("TelroDorSDK", "PlatformInner -> SG does not provide advertisement interface...");
	}

	/**
	 * Shares ChammdBean.getShowExit with OnlineInner, but resolves the name in the platform
	 * package, still at the exit position.
	 */
	@Override
	public boolean showExit(SGExitCallback exitCallback) {
		CallbackHandler.getInstance().setSgExitCallback(exitCallback);
		// The same "-1" sentinel as in OnlineInner means no exit platform is configured, and false
		// is returned.
		if (!"-1".equals(ChammdBean.getShowExit())) {
			Platform platform = getPlatform(activity, ChammdBean.getShowExit(), InitHandler.POSITION_EXIT);
			if (platform != null) {
				return platform.showExit(CallbackHandler.getInstance());
			}
		}
		return false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		for (String platformName : Constants.SDK_ARRAY_PLATFORM) {
			Platform platform = getPlatform(activity, platformName, InitHandler.POSITION_ACTIVITY);
			if (platform != null) {
				platform.onActivityResult(requestCode, resultCode, data);
			}
		}
		// The named platforms run first, then each adBundle entry in the order its key set
		// returns.
		if (adBundle != null && !adBundle.isEmpty()) {
			Set<String> keys = adBundle.keySet();
			for (String key : keys) {
				PlatformBean bean = (PlatformBean) adBundle.get(key);
				Platform platform = bean.getSgADInterface();
				if (platform != null) {
					platform.onActivityResult(requestCode, resultCode, data);
				}
			}
		}
	}

	@Override
	public void onRestart() {
		for (String platformName : Constants.SDK_ARRAY_PLATFORM) {
			Platform platform = getPlatform(activity, platformName, InitHandler.POSITION_ACTIVITY);
			if (platform != null) {
				platform.onRestart();
			}
		}
		if (adBundle != null && !adBundle.isEmpty()) {
			Set<String> keys = adBundle.keySet();
			for (String key : keys) {
				PlatformBean bean = (PlatformBean) adBundle.get(key);
				Platform platform = bean.getSgADInterface();
				if (platform != null) {
					platform.onRestart();
				}
			}
		}
	}

	@Override
	public void onResume() {
		for (String platformName : Constants.SDK_ARRAY_PLATFORM) {
			Platform platform = getPlatform(activity, platformName, InitHandler.POSITION_ACTIVITY);
			if (platform != null) {
				platform.onResume();
			}
		}
		if (adBundle != null && !adBundle.isEmpty()) {
			Set<String> keys = adBundle.keySet();
			for (String key : keys) {
				PlatformBean bean = (PlatformBean) adBundle.get(key);
				Platform platform = bean.getSgADInterface();
				if (platform != null) {
					platform.onResume();
				}
			}
		}
	}

	@Override
	public void onPause() {
		for (String platformName : Constants.SDK_ARRAY_PLATFORM) {
			Platform platform = getPlatform(activity, platformName, InitHandler.POSITION_ACTIVITY);
			if (platform != null) {
				platform.onPause();
			}
		}
		if (adBundle != null && !adBundle.isEmpty()) {
			Set<String> keys = adBundle.keySet();
			for (String key : keys) {
				PlatformBean bean = (PlatformBean) adBundle.get(key);
				Platform platform = bean.getSgADInterface();
				if (platform != null) {
					platform.onPause();
				}
			}
		}
	}

	@Override
	public void onDestroy() {
		for (String platformName : Constants.SDK_ARRAY_PLATFORM) {
			Platform platform = getPlatform(activity, platformName, InitHandler.POSITION_ACTIVITY);
			if (platform != null) {
				platform.onDestroy();
			}
		}
		if (adBundle != null && !adBundle.isEmpty()) {
			Set<String> keys = adBundle.keySet();
			for (String key : keys) {
				PlatformBean bean = (PlatformBean) adBundle.get(key);
				Platform platform = bean.getSgADInterface();
				if (platform != null) {
					platform.onDestroy();
				}
			}
		}
	}

	@Override
	public void onStop() {
		for (String platformName : Constants.SDK_ARRAY_PLATFORM) {
			Platform platform = getPlatform(activity, platformName, InitHandler.POSITION_ACTIVITY);
			if (platform != null) {
				platform.onStop();
			}
		}
		if (adBundle != null && !adBundle.isEmpty()) {
			Set<String> keys = adBundle.keySet();
			for (String key : keys) {
				PlatformBean bean = (PlatformBean) adBundle.get(key);
				Platform platform = bean.getSgADInterface();
				if (platform != null) {
					platform.onStop();
				}
			}
		}
	}

	@Override
	public void onStart() {
		for (String platformName : Constants.SDK_ARRAY_PLATFORM) {
			Platform platform = getPlatform(activity, platformName, InitHandler.POSITION_ACTIVITY);
			if (platform != null) {
				platform.onStart();
			}
		}
		if (adBundle != null && !adBundle.isEmpty()) {
			Set<String> keys = adBundle.keySet();
			for (String key : keys) {
				PlatformBean bean = (PlatformBean) adBundle.get(key);
				Platform platform = bean.getSgADInterface();
				if (platform != null) {
					platform.onStart();
				}
			}
		}
	}

	@Override
	public void onNewIntent(Intent intent) {
		for (String platformName : Constants.SDK_ARRAY_PLATFORM) {
			Platform platform = getPlatform(activity, platformName, InitHandler.POSITION_ACTIVITY);
			if (platform != null) {
				platform.onNewIntent(intent);
			}
		}
		if (adBundle != null && !adBundle.isEmpty()) {
			Set<String> keys = adBundle.keySet();
			for (String key : keys) {
				PlatformBean bean = (PlatformBean) adBundle.get(key);
				Platform platform = bean.getSgADInterface();
				if (platform != null) {
					platform.onNewIntent(intent);
				}
			}
		}
	}

	/**
	 * Same lookup as OnlineInner.getOnline, but under the com.telrodor.sdk.platform.<lowercased
	 * name>.<name> package.
	 */
	private Platform getPlatform(Context context, String platformName, int position) {
		// A refused name gives null, and callers skip it without reporting anything.
		if (InitHandler.handle(platformName, position)) {
			return (Platform) PluginUtils.invokeStaticMethod((context != null ? context : SDKInner.getInstance().getActivity()).getClassLoader(), "com.telrodor.sdk.platform." + platformName.toLowerCase() + "." + platformName, "getInstance", null, null);
		}
		return null;
	}

	/**
	 * Returns the live bundle, so a caller that adds or removes entries changes which ad
	 * interfaces the hooks reach.
	 */
	public Bundle getAdBundle() {
		return adBundle;
	}

	public void setAdBundle(Bundle adBundle) {
		this.adBundle = adBundle;
	}

	public int getAdFlag() {
		return adFlag;
	}

	/**
	 * Only stored here; the routing in this class does not consult adFlag.
	 */
	public void setAdFlag(int adFlag) {
		this.adFlag = adFlag;
	}

}
