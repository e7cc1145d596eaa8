/*
 * Maps WoMusic IPaymentCallback calls to this SDK's results: onSuccess is success, onFailed is
 * failure with its second argument as the message, and any other method is cancel. Every call
 * reports to PluginController.charge with the 3_ prefixed real code and then to the SGCallback.
 */
package com.telrodor.sdk.store.womusic;

import com.telrodor.pluginx.controller.PluginController;
import com.telrodor.sdk.core.Constants;
import com.telrodor.sdk.core.SingleInner;
import com.telrodor.sdk.open.SGCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class WoMusicCallback implements InvocationHandler {
	/**
	 * Static, so the latest instance's callback is used by all.
	 */
	private static SGCallback sgCallback;

	public WoMusicCallback(SGCallback sgCallback) {
		super();
		this.sgCallback = sgCallback;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args)
			throws Throwable {
		String errorInfo = "";
		int payResult;
		// Stays null for failure and cancel; only success sends a plugin state.
		Integer pluginxResultState = null;
		if (method.getName().equals("onSuccess")) {
			payResult = Constants.RESULT_SUCCESS;
			pluginxResultState = Constants.RESULT_PLUGINX_SUCCESS;
		} else if (method.getName().equals("onFailed")) {
			errorInfo = args[1].toString();
			payResult = Constants.RESULT_FAILURE;
		} else {
			payResult = Constants.RESULT_CANCEL;
		}
		PluginController.charge(SingleInner.getInstance().getOrderId(), 
				"3_" + SingleInner.getInstance().getRealCode(),
				"",	pluginxResultState,
				SingleInner.getInstance().getExtendParam());
		sgCallback.sgCallback(payResult, SingleInner.getInstance()
				.getPayCode(), SingleInner.getInstance().getOrderId(), errorInfo);
		return null;
	}

}
