/*
 * Receives WeChat SDK events through a dynamic proxy and turns pay responses into this SDK's
 * result callbacks. invoke reads errCode and errStr from the response by reflection on BaseResp.
 * It asks the response for its type through PluginUtils, using the stored context's class loader.
 * For pay responses it reports the outcome first to PluginController.charge and then to the
 * SGCallback. The order id, pay code, real code and extend parameters come from the shared
 * SingleInner state.
 */
package com.telrodor.sdk.store.wechat;

import android.content.Context;
import android.util.Log;

import com.telrodor.pluginx.controller.PluginController;
import com.telrodor.pluginx.utils.PluginUtils;
import com.telrodor.sdk.core.Constants;
import com.telrodor.sdk.core.SingleInner;
import com.telrodor.sdk.open.SGCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class WXPayCalback implements InvocationHandler {
	private static final String			TAG	= "MicroMsg.SDKSample.WXPayEntryActivity";
	/**
	 * Static, so each new instance replaces the callback and context used by every instance.
	 */
	private static SGCallback sgCallback;
	private static final int CALLBACK_STATE_SUCCEED = 0;
	private static Context context;
	
	public WXPayCalback(SGCallback sgCallback, Context context) {
		super();
		this.sgCallback = sgCallback;
		this.context = context;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args)
			throws Throwable {
		String errorInfo;
		int payResult;
		int pluginxResultState;
		
		if (method.getName().equals("onResp")) {
			Object resp = args[0];
			Class<?> classType = Class.forName("com.tencent.mm.sdk.modelbase.BaseResp");
			int errCode = classType.getDeclaredField("errCode").getInt(resp);
			String errStr = (String) classType.getDeclaredField("errStr").get(resp); 
			Log.d(TAG, "onPayFinish, errCode = " + errCode);
			
			int commandType = (Integer) PluginUtils.invokeMethod(context.getClassLoader(), 
					"com.tencent.mm.sdk.modelbase.BaseResp", "getType", resp, null, null);
			Log.i("telrodor_wechat", "errCode：" + errCode + "， errStr：" + errStr + "，command_type：" + commandType);
			// 5 is the WeChat pay response type
			if (commandType == 5) {
				// Only errCode 0 counts as success; any other value, e.g. -1, goes to the else
				// branch and is passed on unchanged as the plugin state, with errStr as the
				// message.
				if(errCode == CALLBACK_STATE_SUCCEED){
					errorInfo = "";
					payResult = Constants.RESULT_SUCCESS;
					pluginxResultState = Constants.RESULT_PLUGINX_SUCCESS;
				}else {
					errorInfo = errStr;
					payResult = Constants.RESULT_FAILURE;
					pluginxResultState = errCode;
				}
				// Only a pay response is reported; WeChat's other requests and responses are not.
				PluginController.charge(SingleInner.getInstance().getOrderId(), "c_" + SingleInner.getInstance().getRealCode(), "", pluginxResultState,
						SingleInner.getInstance().getExtendParam());
				sgCallback.sgCallback(payResult, SingleInner.getInstance().getPayCode(), SingleInner.getInstance().getOrderId(), errorInfo);
			}
		}
		// Every proxied call returns null, including onResp for non-pay types.
		return null;
	}

}
