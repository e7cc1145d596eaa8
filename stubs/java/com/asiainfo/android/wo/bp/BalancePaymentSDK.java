/* Stand-in for the WoMusic balance payment SDK's BalancePaymentSDK, for tests and the example only. */
package com.asiainfo.android.wo.bp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ailk.openplatform.entitys.OpenConsumer;
import com.asiainfo.android.wo.bp.callback.IPaymentCallback;
import com.asiainfo.android.wo.bp.callback.PayActivityResultHandler;

public class BalancePaymentSDK {

	public static final int REQUEST_CODE = 3101;

	static boolean paid;
	private static OpenConsumer consumer;

	/** Tests only: whether the player pays; unpaid by default. */
	public static void setPaid(boolean pay) {
		paid = pay;
	}

	public static void init(Context context, OpenConsumer openConsumer, String apiHost, String appName,
			String partnerName, String serverPhone) {
		consumer = openConsumer;
	}

	public static PayActivityResultHandler payWithoutCode(Activity activity, String productId, String productName,
			String orderId, double price, int timeOut, IPaymentCallback callback) {
		return pay(activity, productId, orderId, price, callback);
	}

	public static PayActivityResultHandler payWithCode(Activity activity, String productId, String productName,
			String orderId, double price, int timeOut, IPaymentCallback callback) {
		return pay(activity, productId, orderId, price, callback);
	}

	/** Starts the pay page for result; its answer comes back through the returned handler. */
	private static PayActivityResultHandler pay(Activity activity, String productId, String orderId, double price,
			IPaymentCallback callback) {
		if (consumer == null || consumer.appId == null || consumer.appKey == null) {
			callback.onFailed(orderId, "not initialised");
			return null;
		}
		Intent intent = new Intent(activity, BalancePayActivity.class).putExtra("appId", consumer.appId)
				.putExtra("productId", productId).putExtra("orderId", orderId).putExtra("price", price);
		activity.startActivityForResult(intent, REQUEST_CODE);
		return new PayActivityResultHandler(callback);
	}
}
