/*
 * Bound to one OrderInfo and the game's SGOnlineCallback. Each pay result is reported twice, first
 * to PluginController.charge and then to the game, and both reports use that order's id and extend
 * parameter.
 */
package com.telrodor.sdk.online.quicksdk;

import com.telrodor.pluginx.controller.PluginController;
import com.telrodor.sdk.core.Constants;
import com.telrodor.sdk.open.OrderInfo;
import com.telrodor.sdk.open.SGOnlineCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Proxies com.quicksdk.online.PayListener for one order: PluginX gets "v_<goods id>" with
 * 88888888 when paid and 0 otherwise, then the game gets 1 or 2 under the order's id.
 */
public class QuickSDKPayCallback implements InvocationHandler {

	private SGOnlineCallback sgOnlineCallback;
	private OrderInfo orderInfo;

	public QuickSDKPayCallback(SGOnlineCallback sgOnlineCallback, OrderInfo orderInfo) {
		this.sgOnlineCallback = sgOnlineCallback;
		this.orderInfo = orderInfo;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		int result;
		int pluginxResult;
		String msg;
		if ("onPaySuccess".equals(method.getName())) {
			result = Constants.RESULT_SUCCESS;
			pluginxResult = Constants.RESULT_PLUGINX_SUCCESS;
			msg = "";
		} else if ("onPayFailed".equals(method.getName())) {
			result = Constants.RESULT_FAILURE;
			pluginxResult = 0;
			msg = (String) args[1];
		} else {
			// Any other listener method ends here, so neither PluginX nor the game hears of it.
			return null;
		}
		// The goods tag is Constants.PLUGINX_SDK_FLAG_QUICKSDK, an underscore and the goods id;
		// the third argument is always empty.
		PluginController.charge(orderInfo.getOrderID(), Constants.PLUGINX_SDK_FLAG_QUICKSDK + "_" + orderInfo.getGoodsID(), "",
				pluginxResult, orderInfo.getExtendParam());
		// The game is called only after PluginX has been told.
		sgOnlineCallback.sgOnlineCallback(result, orderInfo.getOrderID(), msg);
		return null;
	}
}
