/* Stand-in for the MM purchase SDK's Purchase, for tests and the example only. */
package mm.purchasesdk;

import android.content.Context;

import java.util.HashMap;
import java.util.UUID;

public class Purchase {

	public static final int INIT_OK = 100;
	public static final int ORDER_OK = 102;
	public static final int NO_APP_INFO = 110;
	public static final int NOT_INIT = 111;
	public static final int NOT_PAID = 401;

	private static Purchase purchase;
	private static boolean paid;

	private String appId;
	private String appKey;
	private boolean initialised;

	public static Purchase getInstance() {
		if (purchase == null) {
			purchase = new Purchase();
		}
		return purchase;
	}

	/** Tests only: whether the player pays; unpaid by default. */
	public static void setPaid(boolean pay) {
		paid = pay;
	}

	public void setAppInfo(String appId, String appKey, int skin) {
		this.appId = appId;
		this.appKey = appKey;
	}

	public void init(Context context, OnPurchaseListener listener) {
		initialised = appId != null && !appId.isEmpty() && appKey != null && !appKey.isEmpty();
		listener.onInitFinish(initialised ? INIT_OK : NO_APP_INFO);
	}

	public void order(Context context, String paycode, OnPurchaseListener listener) {
		int code = !initialised ? NOT_INIT : paid ? ORDER_OK : NOT_PAID;
		HashMap<String, String> result = new HashMap<String, String>();
		result.put("OrderId", UUID.randomUUID().toString().replace("-", ""));
		result.put("Paycode", paycode);
		result.put("TradeID", code == ORDER_OK ? UUID.randomUUID().toString().substring(0, 8) : "");
		listener.onBillingFinish(String.valueOf(code), result);
	}

	public static String getReason(int code) {
		switch (code) {
		case INIT_OK:
			return "init ok";
		case ORDER_OK:
			return "order ok";
		case NO_APP_INFO:
			return "app id or key missing";
		case NOT_INIT:
			return "not initialised";
		case NOT_PAID:
			return "not paid";
		default:
			return "unknown code " + code;
		}
	}
}
