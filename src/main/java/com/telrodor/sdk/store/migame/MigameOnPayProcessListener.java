package com.telrodor.sdk.store.migame;

import com.telrodor.pluginx.controller.PluginController;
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
			int code = (Integer) args[0];
			int payResult = 2;
			int pluginxResultState = code;
			String errorInfo = "小米支付失败：" + code;
			if (code == PAY_SUCCESS) {
				payResult = 1;
				pluginxResultState = 88888888;
				errorInfo = "";
			} else if (code == PAY_CANCEL) {
				payResult = 3;
				errorInfo = "小米支付取消.";
			}
			PluginController.charge(SingleInner.getInstance().getOrderId(), "e_" + SingleInner.getInstance().getRealCode(),
					"", pluginxResultState, SingleInner.getInstance().getExtendParam());
			sgCallback.sgCallback(payResult, SingleInner.getInstance().getPayCode(), SingleInner.getInstance().getOrderId(),
					errorInfo);
		}
		return null;
	}
}
