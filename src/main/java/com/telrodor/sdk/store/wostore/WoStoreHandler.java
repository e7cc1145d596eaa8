/*
 * Logs the arguments of any call WoStore's init makes on its proxied listener, and returns null.
 */
package com.telrodor.sdk.store.wostore;

import com.telrodor.sdk.core.Logger;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * Proxies com.unicom.dcLoader.Utils$UnipayPayResultListener for WoStore's init and logs its result.
 */
public class WoStoreHandler implements InvocationHandler {

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		// All methods are logged alike, because the method name is not checked.
		Logger.i("TelroDorSDK", "WoStore init result: " + Arrays.toString(args));
		return null;
	}
}
