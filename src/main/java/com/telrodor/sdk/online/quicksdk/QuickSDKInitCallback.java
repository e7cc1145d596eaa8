/*
 * Turns the QuickSDK init listener's events into one SGInitCallback call, matching on the method
 * name alone. Any other method name is ignored, and every path returns null.
 */
package com.telrodor.sdk.online.quicksdk;

import com.telrodor.sdk.core.Constants;
import com.telrodor.sdk.open.SGInitCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Proxies com.quicksdk.online.InitListener: success gives the game 1, failure 2 with the SDK's
 * message.
 */
public class QuickSDKInitCallback implements InvocationHandler {

	private SGInitCallback sgInitCallback;

	public QuickSDKInitCallback(SGInitCallback sgInitCallback) {
		this.sgInitCallback = sgInitCallback;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		if ("onInitSuccess".equals(method.getName())) {
			sgInitCallback.sgInitCallback(Constants.RESULT_SUCCESS, "");
		} else if ("onInitFailed".equals(method.getName())) {
			// The SDK's failure text is args[0], cast straight to String.
			sgInitCallback.sgInitCallback(Constants.RESULT_FAILURE, (String) args[0]);
		}
		return null;
	}
}
