/* Stand-in for the WoStore (Unicom) SDK's com.unicom.dcLoader.Utils, for tests and the example only. */
package com.unicom.dcLoader;

import android.content.Context;

public class Utils {

	public static final int SUCCESS = 1;
	public static final int FAILED = 2;
	public static final int REASON_NOT_INIT = 10;
	public static final int REASON_NOT_PAID = 11;

	private static Utils utils;
	private static boolean paid;

	private boolean initialised;

	/** flag: SUCCESS or FAILED; flag2: the reason (0 on success); error: the reason as text. */
	public interface UnipayPayResultListener {
		void payResult(String paycode, int flag, int flag2, String error);
	}

	public static Utils getInstances() {
		if (utils == null) {
			utils = new Utils();
		}
		return utils;
	}

	/** Tests only: whether the player pays; unpaid by default. */
	public static void setPaid(boolean pay) {
		paid = pay;
	}

	public void initSDK(Context context, UnipayPayResultListener listener) {
		initialised = context != null;
		listener.payResult(null, initialised ? SUCCESS : FAILED, initialised ? 0 : REASON_NOT_INIT, initialised ? "init ok" : "no context");
	}

	public void pay(Context context, String paycode, UnipayPayResultListener listener) {
		if (!initialised) {
			listener.payResult(paycode, FAILED, REASON_NOT_INIT, "not initialised");
		} else if (paid) {
			listener.payResult(paycode, SUCCESS, 0, "paid");
		} else {
			listener.payResult(paycode, FAILED, REASON_NOT_PAID, "not paid");
		}
	}
}
