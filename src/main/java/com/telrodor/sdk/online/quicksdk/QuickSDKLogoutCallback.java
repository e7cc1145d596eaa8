/*
 * Turns the QuickSDK logout listener's events into one SGLogoutCallback call, matching on the
 * method name alone. Any other method name is ignored, and every path returns null.
 */
package com.telrodor.sdk.online.quicksdk;

import com.telrodor.sdk.core.Constants;
import com.telrodor.sdk.open.SGLogoutCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Proxies com.quicksdk.online.LogoutListener: success gives the game 1, failure 2 with the SDK's
 * message.
 */
public class QuickSDKLogoutCallback implements InvocationHandler {

	private SGLogoutCallback sgLogoutCallback;

	public QuickSDKLogoutCallback(SGLogoutCallback sgLogoutCallback) {
		this.sgLogoutCallback = sgLogoutCallback;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		if ("onLogoutSuccess".equals(method.getName())) {
			// Success reports an empty message rather than null.
			sgLogoutCallback.sgLogoutCallback(Constants.RESULT_SUCCESS, "");
		} else if ("onLogoutFailed".equals(method.getName())) {
			// The SDK's failure text is args[0], cast straight to String.
			sgLogoutCallback.sgLogoutCallback(Constants.RESULT_FAILURE, (String) args[0]);
		}
		return null;
	}
}
