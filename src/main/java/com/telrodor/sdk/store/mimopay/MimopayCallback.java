/*
 * Turns Mimopay's onReturn status into a PluginX charge report and a game callback, which a
 * dynamic proxy invokes. Other interface methods are ignored and return null. Order data comes
 * from SingleInner's current order.
 */
package com.telrodor.sdk.store.mimopay;

import com.telrodor.pluginx.controller.PluginController;
import com.telrodor.sdk.core.Constants;
import com.telrodor.sdk.core.SingleInner;
import com.telrodor.sdk.open.SGCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Proxies com.mimopay.MimopayInterface: onReturn gives "SUCCESS" for a paid order, any other
 * status is a failure.
 */
public class MimopayCallback implements InvocationHandler {

	private SGCallback sgCallback;

	public MimopayCallback(SGCallback sgCallback) {
		this.sgCallback = sgCallback;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		if ("onReturn".equals(method.getName())) {
			String status = (String) args[0];
			int result = Constants.RESULT_FAILURE;
			// An unpaid order is reported to PluginX as 0, not as a status code.
			int pluginxResult = 0;
			// The raw status is the game's error text. A null status is not "SUCCESS", so it fails
			// with a null message.
			String msg = status;
			if ("SUCCESS".equals(status)) {
				result = Constants.RESULT_SUCCESS;
				pluginxResult = Constants.RESULT_PLUGINX_SUCCESS;
				msg = "";
			}
			PluginController.charge(SingleInner.getInstance().getOrderId(), "z_price_" + SingleInner.getInstance().getPrice(),
					"", pluginxResult, SingleInner.getInstance().getExtendParam());
			sgCallback.sgCallback(result, SingleInner.getInstance().getPayCode(), SingleInner.getInstance().getOrderId(), msg);
		}
		return null;
	}
}
