/* Stand-in for the WoPlusSMS (Unicom Wo open SMS payment) SDK's payment page, for tests and the example only. */
package com.unicom.woopensmspayment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Answers result 0 when the order was paid, otherwise another result with errorstr.
 */
public class UnicomWoOpenPaymentMainActivity extends Activity {

	private static boolean paid;

	/** Tests only: whether the player pays; unpaid by default. */
	public static void setPaid(boolean pay) {
		paid = pay;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle order = getIntent().getExtras();
		String error = order == null || "".equals(order.getString("productId", "")) ? "no product" : paid ? null : "not paid";
		setResult(RESULT_OK, new Intent().putExtra("result", error == null ? 0 : 1).putExtra("errorstr", error));
		finish();
	}
}
