/*
 * Bridges the 360 SDK into the Single store interface. Paying is passed on at once to the next pay
 * way. Sharing and the exit dialog both go through execute, which calls the SDK's static
 * Matrix.execute by reflection with a proxied dispatcher callback. The activity saved by init
 * supplies the class loader and context, so init must run before sharing or exit. Lifecycle hooks
 * do nothing.
 */
package com.telrodor.sdk.store.qihoo;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.telrodor.pluginx.utils.PluginUtils;
import com.telrodor.pluginx.utils.TelrodorUtils;
import com.telrodor.sdk.core.Constants;
import com.telrodor.sdk.core.Logger;
import com.telrodor.sdk.core.SingleInner;
import com.telrodor.sdk.core.extend.Single;
import com.telrodor.sdk.open.SGCallback;
import com.telrodor.sdk.open.SGExitCallback;
import com.telrodor.sdk.open.SGShareCallback;
import com.telrodor.sdk.open.ShareInfo;

import org.json.JSONObject;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * 360 SDK接口类: 不提供单机计费, 只提供分享和退出.
 */
public class Qihoo implements Single {

	private static final String MATRIX = "com.qihoo.gamecenter.sdk.matrix.Matrix";
	private static final String DISPATCHER_CALLBACK = "com.qihoo.gamecenter.sdk.common.IDispatcherCallback";

	/**
	 * Created lazily on first getInstance, and one instance serves the whole process.
	 */
	private static Qihoo qihoo;
	private Activity activity;

	public static Qihoo getInstance() {
		if (qihoo == null) {
			qihoo = new Qihoo();
		}
		return qihoo;
	}

	private Qihoo() {
	}

	@Override
	public void init(Activity activity, SGCallback sgCallback) {
		// The SGCallback is not kept, because this store never reports a payment.
		this.activity = activity;
	}

	@Override
	public void pay(String paycode) {
		// 360不提供单机计费, 交给下一种支付方式.
		SingleInner.getInstance().noGetPaycodeIteratePay(paycode);
	}

	/**
	 * Shares through the 360 SDK; its answer, a JSON with errno 0 when shared, reaches the share
	 * callback. Returns false when the 360 SDK could not be called.
	 */
	public boolean qihooDoSdkShare(ShareInfo shareInfo, final SGShareCallback sgShareCallback) {
		// The share title, description and link travel as intent extras read by the 360 SDK.
		Intent intent = new Intent();
		intent.putExtra("share_title", shareInfo.getTitle());
		intent.putExtra("share_desc", shareInfo.getContent());
		intent.putExtra("share_url", shareInfo.getUrl());
		return execute("qihooDoSdkShare", intent, new InvocationHandler() {
			@Override
			public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
				if ("onFinished".equals(method.getName())) {
					JSONObject result = new JSONObject((String) args[0]);
					// A reply without errno defaults to -1, which counts as a failure.
					int shared = result.optInt("errno", -1) == 0 ? Constants.RESULT_SUCCESS : Constants.RESULT_FAILURE;
					sgShareCallback.sgShareCallback(shared, result.optString("errmsg"));
				}
				return null;
			}
		});
	}

	/**
	 * Hands the intent to the 360 SDK's Matrix with the handler as its dispatcher callback.
	 * Returns false when the 360 SDK could not be called.
	 */
	private boolean execute(String caller, Intent intent, InvocationHandler handler) {
		try {
			// Only a missing 360 class is caught here, and the method then returns false without
			// calling anything.
			Class<?> callbackClass = Class.forName(DISPATCHER_CALLBACK);
			// The callback interface is implemented at run time, so this code compiles without the
			// 360 SDK on its class path.
			Object callback = Proxy.newProxyInstance(activity.getClassLoader(), new Class[]{callbackClass}, handler);
			Object called = PluginUtils.invokeStaticMethod(activity.getClassLoader(), MATRIX, "execute",
					new Class[]{Context.class, Intent.class, callbackClass}, new Object[]{activity, intent, callback});
			Logger.d("TelroDorSDK", "Qihoo." + caller + "() -> Finish.");
			// Only a returned Boolean TRUE counts as handled. Null or any other value gives false.
			return Boolean.TRUE.equals(called);
		} catch (ClassNotFoundException e) {
			Logger.e("TelroDorSDK", "Qihoo." + caller + "() -> Error.");
			TelrodorUtils.printExceptionLog(e);
			return false;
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
		// The same Matrix call as sharing; the intent asks for the 360 exit dialog instead.
		Intent intent = new Intent();
		// The "function" extra set to "exit" selects the exit flow, and no share extras are set.
		intent.putExtra("function", "exit");
		return execute("showExit", intent, new QihooExitCallback(sgExitCallback));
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
}
