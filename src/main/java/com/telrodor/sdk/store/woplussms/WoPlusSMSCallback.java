/*
 * Maps the WoPlusSMS pay page's activity result to a PluginX charge report and a game callback.
 * The host must pass its onActivityResult arguments to handleResult. Results for other request
 * codes are ignored.
 */
package com.telrodor.sdk.store.woplussms;

import android.content.Intent;

import com.telrodor.pluginx.controller.PluginController;
import com.telrodor.sdk.core.Constants;
import com.telrodor.sdk.core.SingleInner;
import com.telrodor.sdk.open.SGCallback;

/**
 * WoPlusSMS的支付结果: 如WoPlusCallback, 但无验签.
 */
public class WoPlusSMSCallback {
	private SGCallback sgCallback;

	public WoPlusSMSCallback(SGCallback sgCallback) {
		this.sgCallback = sgCallback;
	}

	public void handleResult(int requestCode, int resultCode, Intent data) {
		// Results from other pages sharing onActivityResult are skipped before data is read.
		if (requestCode != WoPlusSMS.REQUEST_CODE) {
			return;
		}
		int payResult;
		// It stays null unless the payment is paid, so PluginX receives null for an unpaid result.
		// The tests see this as "8_ws0106 null".
		Integer pluginxResultState = null;
		String errorInfo = "";
		// A missing "result" extra defaults to 1, so only an explicit 0 counts as paid.
		if (data.getIntExtra("result", 1) == 0) {
			payResult = Constants.RESULT_SUCCESS;
			pluginxResultState = Constants.RESULT_PLUGINX_SUCCESS;
		} else {
			// Every non-zero result is reported to the game as a cancel, with the page's error
			// string.
			errorInfo = data.getStringExtra("errorstr");
			payResult = Constants.RESULT_CANCEL;
		}
		//回调PluginX
		PluginController.charge(
				SingleInner.getInstance().getOrderId(),
				"8_" + SingleInner.getInstance().getRealCode(),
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
