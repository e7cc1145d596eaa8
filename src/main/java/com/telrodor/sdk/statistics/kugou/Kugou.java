/*
 * Adapts the Kugou analytics agent to the Statistics contract through static reflective calls on
 * StatAgent. init keeps the activity and sends the app id, app key and channel. After that, each
 * lifecycle hook passes its own name to agent, which calls the StatAgent method of that name with
 * the kept activity. showExit builds a KugouExitCallback proxy for the SDK's exit dialog and
 * reports whether the SDK returned true. Every call except init reads the activity, so init has to
 * come first.
 */
package com.telrodor.sdk.statistics.kugou;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.telrodor.pluginx.utils.PluginUtils;
import com.telrodor.pluginx.utils.TelrodorUtils;
import com.telrodor.sdk.core.ChammdBean;
import com.telrodor.sdk.core.Constants;
import com.telrodor.sdk.core.Logger;
import com.telrodor.sdk.core.Service;
import com.telrodor.sdk.core.extend.Statistics;
import com.telrodor.sdk.open.SGExitCallback;

import java.lang.reflect.Proxy;
import java.util.Properties;

/**
 * Kugou统计接口类, appId和appKey从KugouStatsConfig.properties读取, 渠道号取自chammd; 也提供退出框.
 */
public class Kugou implements Statistics {

	/**
	 * Agent class name; its nested ExitCallback interface is found by appending $ExitCallback.
	 */
	private static final String SDK_CLASS = "com.kugou.game.stat.StatAgent";

	private static Kugou kugou;

	private Activity activity;

	/**
	 * Lazily creates the one instance, so the activity from init is the one the lifecycle hooks
	 * and showExit use.
	 */
	public static Kugou getInstance() {
		if (kugou == null) {
			kugou = new Kugou();
		}
		return kugou;
	}

	private Kugou() {

	}

	@Override
	public void appAttachBase(Application application) {

	}

	@Override
	public void appInit(Application application) {

	}

	@Override
	public void init(Activity activity) {
		this.activity = activity;
		Properties kugouProper = Service.getProperties(activity, Constants.PROPERTIES_KUGOUSTATSCONFIG, "Kugou");
		// Both keys fall back to empty strings when they are missing.
		String appId = kugouProper.getProperty(Constants.APPID, "");
		String appKey = kugouProper.getProperty(Constants.APPKEY, "");
		// The channel from ChammdBean is the fourth argument, after the activity and the two
		// config values.
		PluginUtils.invokeStaticMethod(activity.getClassLoader(), SDK_CLASS, "init",
				new Class[] { Context.class, String.class, String.class, String.class },
				new Object[] { activity, appId, appKey, ChammdBean.getChannel() });
		Logger.d("TelroDorSDK", "Kugou.init() -> Finish.");
	}

	@Override
	public boolean showExit(SGExitCallback sgExitCallback) {
		try {
			// The $ in the name is the binary form of a nested type, which Class.forName needs.
			Class<?> clsExitCallback = Class.forName(SDK_CLASS + "$ExitCallback");
			Object proxyInstance = Proxy.newProxyInstance(activity.getClassLoader(), new Class<?>[] { clsExitCallback },
					new KugouExitCallback(sgExitCallback));
			Object called = PluginUtils.invokeStaticMethod(activity.getClassLoader(), SDK_CLASS, "exit",
					new Class<?>[] { Context.class, clsExitCallback }, new Object[] { activity, proxyInstance });
			Logger.d("TelroDorSDK", "Kugou.showExit() -> Finish.");
			// Only a Boolean true counts, so a null or non-Boolean result gives false.
			return Boolean.TRUE.equals(called);
		} catch (ClassNotFoundException e) {
			Logger.e("TelroDorSDK", "Kugou.showExit() -> Error.");
			TelrodorUtils.printExceptionLog(e);
			// When the callback type is missing, no dialog is asked for and the caller gets false.
			return false;
		}
	}

	@Override
	public void onStart() {
		// Each hook passes its own method name to agent, so these names must match static
		// StatAgent methods that take a Context.
		agent("onStart");
	}

	@Override
	public void onRestart() {
		agent("onRestart");
	}

	@Override
	public void onResume() {
		agent("onResume");
	}

	@Override
	public void onPause() {
		agent("onPause");
	}

	@Override
	public void onStop() {
		agent("onStop");
	}

	@Override
	public void onDestroy() {
		agent("onDestroy");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	public void onNewIntent(Intent intent) {

	}

	/**
	 * Hands one lifecycle event with the activity from init to the analytics agent.
	 */
	private void agent(String event) {
		// Uses the activity stored by init; the event name picks the static method.
		PluginUtils.invokeStaticMethod(activity.getClassLoader(), SDK_CLASS, event,
				new Class[] { Context.class }, new Object[] { activity });
	}
}
