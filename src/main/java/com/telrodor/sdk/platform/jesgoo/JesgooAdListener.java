/*
 * Turns the four ad listener events into calls on one SGADCallback, matching on the method name
 * alone. Any other method name is ignored, and every path returns null.
 */
package com.telrodor.sdk.platform.jesgoo;

import com.telrodor.sdk.core.Constants;
import com.telrodor.sdk.open.SGADCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Proxies com.jesgoo.sdk.AdListener: each ad event goes to the game as its Constants.PLATFORM_
 * state; a failure carries the SDK's reason.
 */
public class JesgooAdListener implements InvocationHandler {

	private SGADCallback sgADCallback;

	public JesgooAdListener(SGADCallback sgADCallback) {
		this.sgADCallback = sgADCallback;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		if ("onAdReceived".equals(method.getName())) {
			// Receiving, showing and closing an ad all report an empty message rather than null.
			sgADCallback.sgADCallback(Constants.PLATFORM_RECEIVE_SUCCESS, "");
		} else if ("onAdFailed".equals(method.getName())) {
			// The SDK's failure reason is args[0], cast straight to String.
			sgADCallback.sgADCallback(Constants.PLATFORM_RECEIVE_FAILURE, (String) args[0]);
		} else if ("onAdShown".equals(method.getName())) {
			sgADCallback.sgADCallback(Constants.PLATFORM_DISPLAY, "");
		} else if ("onAdClosed".equals(method.getName())) {
			sgADCallback.sgADCallback(Constants.PLATFORM_CLOSED, "");
		}
		return null;
	}
}
