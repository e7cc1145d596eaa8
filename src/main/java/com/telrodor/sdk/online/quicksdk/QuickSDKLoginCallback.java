package com.telrodor.sdk.online.quicksdk;

import com.telrodor.sdk.core.Constants;
import com.telrodor.sdk.open.SGLoginCallback;
import com.telrodor.sdk.open.UserInfo;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Proxies com.quicksdk.online.LoginListener for login and account switch: success hands the
 * account (uid, user name, token) to the game with 1, failure gives 2 and no account.
 */
public class QuickSDKLoginCallback implements InvocationHandler {

	private SGLoginCallback sgLoginCallback;

	public QuickSDKLoginCallback(SGLoginCallback sgLoginCallback) {
		this.sgLoginCallback = sgLoginCallback;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		if ("onLoginSuccess".equals(method.getName())) {
			UserInfo userInfo = new UserInfo();
			// Arguments are read by position: uid, user name, then token; this order must match
			// the SDK's onLoginSuccess.
			userInfo.setUid((String) args[0]);
			userInfo.setUserName((String) args[1]);
			userInfo.setToken((String) args[2]);
			sgLoginCallback.sgLoginCallback(Constants.RESULT_SUCCESS, userInfo, "");
		} else if ("onLoginFailed".equals(method.getName())) {
			// No UserInfo on failure, so callers must check the result before using the account.
			sgLoginCallback.sgLoginCallback(Constants.RESULT_FAILURE, null, (String) args[0]);
		}
		return null;
	}
}
