/*
 * Receives every call made on the WoStore SDK's listener proxy and reports the outcome to PluginX
 * and to the game. It reads the order code, result code and message by position from args[0],
 * args[1] and args[3].
 */
package com.telrodor.sdk.store.wostore;

import com.telrodor.pluginx.controller.PluginController;
import com.telrodor.sdk.core.Constants;
import com.telrodor.sdk.core.SingleInner;
import com.telrodor.sdk.open.SGCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class WoStoreListener implements InvocationHandler {
	/**
	 * The field is static, so each new listener replaces the callback that every instance uses.
	 */
	private static SGCallback sgCallback;
	
	public WoStoreListener(SGCallback sgCallback){
		WoStoreListener.sgCallback = sgCallback;
	}
	
	@Override
	public Object invoke(Object target, Method method, Object[] args) throws Throwable {
		//回调结果转换成规范
		int payResult = (Integer)args[1];
		Integer pluginxResultState = payResult;
		// Only success is mapped to the PluginX success state; any other code is passed on
		// unchanged.
		if(Constants.RESULT_SUCCESS == payResult) {
			pluginxResultState = Constants.RESULT_PLUGINX_SUCCESS;
		}
		
		//回调PluginX
		String orderCode = (String)args[0];
		PluginController.charge(
				SingleInner.getInstance().getOrderId(), 
				"2_" + orderCode,
				"",
				pluginxResultState,
				SingleInner.getInstance().getExtendParam());
		
		//回调游戏
		sgCallback.sgCallback(
				payResult,
				SingleInner.getInstance().getPayCode(), 
				SingleInner.getInstance().getOrderId(),
				args[3].toString());
		 
		// The proxy returns this null as the result of the listener call.
		return null;
	}

}
