/*
 * Turns the Kugou exit dialog's single onExit call into an SGExitCallback result, passing only the
 * first argument on. Any other method name is ignored, and every path returns null.
 */
package com.telrodor.sdk.statistics.kugou;

import com.telrodor.sdk.open.SGExitCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Proxies com.kugou.game.stat.StatAgent$ExitCallback: confirming the exit dialog gives the game 1,
 * cancelling it 3.
 */
public class KugouExitCallback implements InvocationHandler {

	private SGExitCallback sgExitCallback;

	public KugouExitCallback(SGExitCallback cb) {
		this.sgExitCallback = cb;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		if ("onExit".equals(method.getName())) {
			// Only a Boolean true gives 1; false, null or a non-Boolean value gives 3.
			sgExitCallback.sgExitCallback(Boolean.TRUE.equals(args[0]) ? 1 : 3);
		}
		return null;
	}
}
