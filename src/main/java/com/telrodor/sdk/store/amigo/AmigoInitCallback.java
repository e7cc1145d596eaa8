/*
 * Handles the store's init result through a dynamic proxy: it logs success when onEvent's first
 * argument is 0 and failure otherwise, and ignores any other method.
 */
package com.telrodor.sdk.store.amigo;

import android.util.Log;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class AmigoInitCallback implements InvocationHandler {
	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		if ("onEvent".equals(method.getName())) {
			int amigoStatusCode = (Integer) args[0];
			if (amigoStatusCode == 0) {
				Log.i("TelroDorSDK", "Amigo初始化成功");
			} else {
				Log.i("TelroDorSDK", "Amigo初始化失败");
			}
		}
		return null;
	}
}
