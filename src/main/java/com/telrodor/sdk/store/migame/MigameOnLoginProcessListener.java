package com.telrodor.sdk.store.migame;

import com.telrodor.sdk.core.CallbackHandler;
import com.telrodor.sdk.core.Constants;
import com.telrodor.sdk.core.Logger;
import com.telrodor.sdk.core.SingleInner;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Proxies com.xiaomi.gamecenter.sdk.OnLoginProcessListener: a login with code 0 lets the waiting
 * payment go on, any other code ends that payment with a failure.
 */
public class MigameOnLoginProcessListener implements InvocationHandler {

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		if ("finishLoginProcess".equals(method.getName())) {
			// The code is unboxed from args[0]; 0 is the only success.
			int code = (Integer) args[0];
			Logger.d("TelroDorSDK", "Migame login -> code: " + code);
			if (code == 0) {
				// Set first so the flag is already true when paymentInHandler runs.
				Migame.getInstance().setLogin(true);
				Migame.getInstance().paymentInHandler();
			} else {
				// The waiting payment ends with the pay code and order id SingleInner holds, and
				// the message carries the login code.
				CallbackHandler.getInstance().sgCallback(Constants.RESULT_FAILURE, SingleInner.getInstance().getPayCode(),
						SingleInner.getInstance().getOrderId(), "小米登录失败：" + code);
			}
		}
		return null;
	}
}
