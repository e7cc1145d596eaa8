/*
 * Receives each call made on the PaymentCallback proxy and dispatches by method name, turning a
 * purchase outcome into one PluginController.charge report and one SGCallback call. Order id,
 * paycode and real code come from the shared SingleInner state that pay filled before buying.
 */
package com.telrodor.sdk.store.mg;

import com.telrodor.pluginx.controller.PluginController;
import com.telrodor.sdk.core.Constants;
import com.telrodor.sdk.core.Logger;
import com.telrodor.sdk.core.SingleInner;
import com.telrodor.sdk.open.SGCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * 代理com.cmnpay.api.PaymentCallback，接收MG SDK的支付结果
 */
public class MGPayCallback implements InvocationHandler {
	
	private SGCallback sgCallback;
	
	public MGPayCallback(SGCallback sgCallback) {
		this.sgCallback = sgCallback;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args)
			throws Throwable {
		String errInfo = "";
		// Both values start as failure; only onBuyProductOK raises them to success, so any
		// unmatched method name is also reported as a failure with empty errInfo.
		int pluginxResultState = 0;
		int payResult = Constants.RESULT_FAILURE;
		if ("onBuyProductOK".equals(method.getName())) {
			payResult = Constants.RESULT_SUCCESS;
			pluginxResultState = Constants.RESULT_PLUGINX_SUCCESS;
			Logger.i("TelroDorSDK", "MG支付成功");
		} else if ("onBuyProductFailed".equals(method.getName())) {
			// Expects the failure callbacks to pass (String info, Integer code); other argument
			// types would throw ClassCastException out of invoke.
			errInfo = (String) args[0];
			int errCode = (Integer) args[1];
			Logger.i("TelroDorSDK", "MG支付失败：" + "errCode：" + errCode
					+ "， errInfo：" + errInfo);
		} else if ("onProductOrderOK".equals(method.getName())) {
			// Order success is logged only; the purchase result that follows is the one reported.
			Logger.i("TelroDorSDK", "MG订单成功");
			return null;
		} else if ("onProductOrderFail".equals(method.getName())) {
			errInfo = (String) args[0];
			int errCode = (Integer) args[1];
			Logger.i("TelroDorSDK", "MG支付失败：" + "errCode：" + errCode
					+ "， errInfo：" + errInfo);
		}
		
		// Every other callback, an order failure too, reports to both PluginController and the game.
		PluginController.charge(SingleInner.getInstance().getOrderId(), "y_" + SingleInner.getInstance().getRealCode(), "", pluginxResultState, SingleInner.getInstance().getExtendParam());
		sgCallback.sgCallback(payResult, SingleInner.getInstance().getPayCode(), SingleInner.getInstance().getOrderId(), errInfo);
		return null;
	}
}
