/* Stand-in for the WoMusic balance payment SDK's IPaymentCallback, for tests and the example only. */
package com.asiainfo.android.wo.bp.callback;

public interface IPaymentCallback {

	void onSuccess(String orderId);

	void onFailed(String orderId, String error);

	void onCancel(String orderId);
}
