package com.telrodor.sdk.store.qihoo;

import com.telrodor.sdk.open.SGExitCallback;

import org.json.JSONObject;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Proxies com.qihoo.gamecenter.sdk.common.IDispatcherCallback for the 360 exit dialog: its answer,
 * a JSON with errno 0 when the player confirms, gives the game 1, any other answer 3.
 */
public class QihooExitCallback implements InvocationHandler {

	private SGExitCallback sgExitCallback;

	public QihooExitCallback(SGExitCallback cb) {
		this.sgExitCallback = cb;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		if ("onFinished".equals(method.getName())) {
			JSONObject result = new JSONObject((String) args[0]);
			// The game gets 1 for errno 0 and 3 for anything else. A missing errno reads as -1, so
			// it also gives 3.
			sgExitCallback.sgExitCallback(result.optInt("errno", -1) == 0 ? 1 : 3);
		}
		return null;
	}
}
