/*
 * Turns the Xiaomi game SDK's pay-finished callback into one PluginX charge report and one game
 * callback. The SDK calls invoke through a dynamic proxy. Only finishPayProcess is acted on, and
 * every call returns null. The order id, codes and extend param are read from SingleInner, so they
 * must already hold the current order when the SDK answers.
 */
package com.telrodor.sdk.store.migame;

import com.telrodor.pluginx.controller.PluginController;
import com.telrodor.sdk.core.Constants;
import com.telrodor.sdk.core.SingleInner;
import com.telrodor.sdk.open.SGCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Proxies com.xiaomi.gamecenter.sdk.OnPayProcessListener: code 0 is paid, -18004 cancelled,
 * any other code failed.
 */
public class MigameOnPayProcessListener implements InvocationHandler {

	private static final int PAY_SUCCESS = 0;
	private static final int PAY_CANCEL = -18004;

	private SGCallback sgCallback;

	public MigameOnPayProcessListener(SGCallback sgCallback) {
		this.sgCallback = sgCallback;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		if ("finishPayProcess".equals(method.getName())) {
			// The first argument is unboxed, so the SDK must pass a non-null Integer.
			int code = (Integer) args[0];
			int payResult = Constants.RESULT_FAILURE;
			// Failure and cancel both report the raw SDK code to PluginX. A cancel sends -18004
			// with "小米支付取消.", and code 5 sends 5 with "小米支付失败：5".
			int pluginxResultState = code;
			String errorInfo = "小米支付失败：" + code;
			if (code == PAY_SUCCESS) {
				payResult = Constants.RESULT_SUCCESS;
				pluginxResultState = Constants.RESULT_PLUGINX_SUCCESS;
				errorInfo = "";
			} else if (code == PAY_CANCEL) {
				payResult = Constants.RESULT_CANCEL;
				errorInfo = "小米支付取消.";
			}
			// PluginX is told before the game, under the product code prefixed with "e_".
			PluginController.charge(SingleInner.getInstance().getOrderId(), "e_" + SingleInner.getInstance().getRealCode(),
					"", pluginxResultState, SingleInner.getInstance().getExtendParam());
			sgCallback.sgCallback(payResult, SingleInner.getInstance().getPayCode(), SingleInner.getInstance().getOrderId(),
					errorInfo);
		}
		return null;
	}
}
