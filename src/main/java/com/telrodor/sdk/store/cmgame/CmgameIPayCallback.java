/*
 * Converts the store's billing result into a PluginController charge and an SGCallback report. It
 * reads the result code from args[0], the store's paycode from args[1] and a message from args[2].
 */
package com.telrodor.sdk.store.cmgame;

import com.telrodor.pluginx.controller.PluginController;
import com.telrodor.sdk.core.Constants;
import com.telrodor.sdk.core.SingleInner;
import com.telrodor.sdk.open.SGCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class CmgameIPayCallback implements InvocationHandler {
	
	/**
	 * Static, so each new instance replaces the callback for all instances; Cmgame builds one per
	 * init.
	 */
	private static SGCallback sgCallback;
	
	public CmgameIPayCallback(SGCallback cb) {
		sgCallback = cb;
	}
	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		String paycode = (String) args[1];
		int pluginxResult = Integer.parseInt(String.valueOf(args[0]));
		// sgResult keeps the store's raw code for the game, while the plugin report alone maps
		// RESULT_SUCCESS to RESULT_PLUGINX_SUCCESS; other codes reach both reports unchanged.
		int sgResult = pluginxResult;
		if (Constants.RESULT_SUCCESS == pluginxResult) {
			pluginxResult = Constants.RESULT_PLUGINX_SUCCESS;
		}
		// For example, paycode "001" is reported as "1_001".
		String realPaycode = "1_" + paycode;
		PluginController.charge(SingleInner.getInstance().getOrderId(), realPaycode, "", pluginxResult, SingleInner.getInstance().getExtendParam());
		sgCallback.sgCallback(sgResult, SingleInner.getInstance().getPayCode(), SingleInner.getInstance().getOrderId(), args[2].toString());
		return null;
	}
}
