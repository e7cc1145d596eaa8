/*
 * Turns the store's payment result into one report to PluginController and one to the game's
 * SGCallback. Every call on the proxy, whichever method, produces both reports, and any method
 * other than onSuccess counts as failure.
 */
package com.telrodor.sdk.store.amigo;

import android.util.Log;

import com.telrodor.pluginx.controller.PluginController;
import com.telrodor.sdk.core.Constants;
import com.telrodor.sdk.core.SingleInner;
import com.telrodor.sdk.open.SGCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class AmigoPayCallback implements InvocationHandler {
	
	private SGCallback sgCallback;
	
	public AmigoPayCallback(SGCallback sgCallback) {
		this.sgCallback = sgCallback;
	}
	
	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		int result = Constants.RESULT_FAILURE;
		int pluginxResult = 0;
		String msg = "";
		if ("onSuccess".equals(method.getName())) {
			Log.i("TelroDorSDK", "Amigo支付成功");
			result = Constants.RESULT_SUCCESS;
			pluginxResult = Constants.RESULT_PLUGINX_SUCCESS;
		} else if ("onFail".equals(method.getName())) {
			// onFail supplies a code and a description; only the description is passed on as msg,
			// and the code is only logged.
			String code = (String) args[0];
			msg = (String) args[1];
			Log.i("TelroDorSDK", "Amigo支付失败：code：" + code + "， des：" + msg);
		}
		// The charge code is "s_price_" plus the price stored by Amigo.pay, so a price of 6 gives
		// "s_price_6"; pluginxResult stays 0 on failure.
		PluginController.charge(SingleInner.getInstance().getOrderId(), "s_price_" + SingleInner.getInstance().getPrice(), "", pluginxResult, SingleInner.getInstance().getExtendParam());
		sgCallback.sgCallback(result, SingleInner.getInstance().getPayCode(), SingleInner.getInstance().getOrderId(), msg);
		return null;
	}
}
