/* The pay page of the WoMusic balance payment stand-in, for tests and the example only. */
package com.asiainfo.android.wo.bp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class BalancePayActivity extends Activity {

	/** Marks a result as this page's own: PayActivityResultHandler acts only on results that carry it. */
	public static final String EXTRA_ORDER_ID = "com.asiainfo.android.wo.bp.ORDER_ID";
	/** The reason the order was not paid; absent when it was paid. */
	public static final String EXTRA_ERROR = "com.asiainfo.android.wo.bp.ERROR";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent order = getIntent();
		String error = order.getDoubleExtra("price", 0) <= 0 ? "no price" : BalancePaymentSDK.paid ? null : "not paid";
		setResult(RESULT_OK, new Intent().putExtra(EXTRA_ORDER_ID, order.getStringExtra("orderId")).putExtra(EXTRA_ERROR, error));
		finish();
	}
}
