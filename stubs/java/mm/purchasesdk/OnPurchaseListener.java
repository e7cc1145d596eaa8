/* Stand-in for the MM purchase SDK's OnPurchaseListener, for tests and the example only. */
package mm.purchasesdk;

import java.util.HashMap;

public interface OnPurchaseListener {

	/** The init result, a Purchase code. */
	void onInitFinish(int code);

	/** An order's result: its Purchase code as text, and OrderId, Paycode and TradeID. */
	void onBillingFinish(String code, HashMap<String, String> result);
}
