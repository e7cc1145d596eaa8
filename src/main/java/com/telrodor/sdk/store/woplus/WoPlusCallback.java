/*
 * Turns the WoPlus payment activity's result into a PluginX charge report and a game callback. A
 * result whose result extra is 0 is checked by calling the SDK's RSACoder.verify through
 * reflection, with the publicKey from WoPlusPaycode.properties. Only a signature that passes
 * counts as success. The order id, real code, pay code and extend param are read back from
 * SingleInner, so they must still hold the values that pay set.
 */
package com.telrodor.sdk.store.woplus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.telrodor.pluginx.controller.PluginController;
import com.telrodor.pluginx.utils.PluginUtils;
import com.telrodor.pluginx.utils.TelrodorUtils;
import com.telrodor.sdk.core.Constants;
import com.telrodor.sdk.core.Service;
import com.telrodor.sdk.core.SingleInner;
import com.telrodor.sdk.open.SGCallback;

import java.util.Properties;

public class WoPlusCallback {
	private Context context;
	private SGCallback sgCallback;
	
	public WoPlusCallback(Context context, SGCallback sgCallback) {
		this.context = context;
		this.sgCallback = sgCallback;
	}
	
	public void handleResult(int requestCode, int resultCode, Intent data) {
		int payResult = 0;
		Integer pluginxResultState = null;
		String errorInfo = "";
		if(requestCode == 1000){
			// A missing result extra defaults to 1, so it is handled as a cancel together with
			// every nonzero value.
			if(data.getIntExtra("result", 1) == 0) {
				Bundle bundle = data.getExtras();
				String returnJson = bundle.getString("returnJson");
				String serverSignature = bundle.getString("serverSignature");
				try {
					Properties prop = Service.getProperties(context, "WoPlusPaycode.properties", "WoPlus");
					String publickey = prop.getProperty("publicKey");
					byte[] returnJsonBytes = returnJson.getBytes();
					//使用配置的RSA公钥核对验签
					boolean verified = (Boolean)PluginUtils.invokeStaticMethod(context.getClassLoader(),
							"com.unicom.woopenoneway.utiltools.RSACoder", "verify", 
							new Class[]{byte[].class, String.class, String.class}, 
							new Object[]{returnJsonBytes, publickey, serverSignature});
					if(verified) {
						payResult = Constants.RESULT_SUCCESS;
						pluginxResultState = Constants.RESULT_PLUGINX_SUCCESS;
					} else {
						// A failed check sends no PluginX state: pluginxResultState stays null
						// here, just as it does on cancel.
						payResult = Constants.RESULT_FAILURE;
					}
				} catch (Exception e) {
					// If reading the properties or verifying throws, payResult stays 0 and
					// pluginxResultState stays null, and both callbacks below still run.
					TelrodorUtils.printExceptionLog(e);
				}
			} else {
				errorInfo = data.getStringExtra("errorstr");
				payResult = Constants.RESULT_CANCEL;
			}
			//回调PluginX
			PluginController.charge(
					SingleInner.getInstance().getOrderId(),
					"7_" + SingleInner.getInstance().getRealCode(),
					"",
					pluginxResultState,
					SingleInner.getInstance().getExtendParam());
			
			//回调游戏
			sgCallback.sgCallback(
					payResult,
					SingleInner.getInstance().getPayCode(),
					SingleInner.getInstance().getOrderId(), 
					errorInfo);
		}
	}
}
