/* Stand-in for the WoMusic balance payment SDK's PayActivityResultHandler, for tests and the example only. */
package com.asiainfo.android.wo.bp.callback;

import android.app.Activity;
import android.content.Intent;

import com.asiainfo.android.wo.bp.BalancePayActivity;

public class PayActivityResultHandler {

	private final IPaymentCallback callback;

	public PayActivityResultHandler(IPaymentCallback callback) {
		this.callback = callback;
	}

	/** Answers the callback for a result of the pay page; ignores every other activity's result. */
	public void handleResult(int resultCode, Intent data) {
		if (data == null || !data.hasExtra(BalancePayActivity.EXTRA_ORDER_ID)) {
			return;
		}
		String orderId = data.getStringExtra(BalancePayActivity.EXTRA_ORDER_ID);
		String error = data.getStringExtra(BalancePayActivity.EXTRA_ERROR);
		if (resultCode != Activity.RESULT_OK) {
			callback.onCancel(orderId);
		} else if (error == null) {
			callback.onSuccess(orderId);
		} else {
			callback.onFailed(orderId, error);
		}
	}
}
