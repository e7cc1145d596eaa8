package com.telrodor.sdk.store.cmgame;

import com.telrodor.sdk.open.SGExitCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Proxies cn.cmgame.billing.api.GameInterface$GameExitCallback: confirming the exit dialog closes
 * the Cmgame SDK through exitApp and gives the game 1, cancelling it 3.
 */
public class CmgameExitCallback implements InvocationHandler {

	private SGExitCallback sgExitCallback;

	public CmgameExitCallback(SGExitCallback cb) {
		this.sgExitCallback = cb;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		if ("onConfirmExit".equals(method.getName())) {
			// exitApp runs before the game is told, so when 1 arrives the Cmgame SDK is already
			// closed.
			Cmgame.getInstance().exitApp();
			sgExitCallback.sgExitCallback(1);
		} else if ("onCancelExit".equals(method.getName())) {
			sgExitCallback.sgExitCallback(3);
		}
		return null;
	}
}
