/*
 * Receives MM purchase SDK callbacks as the InvocationHandler behind a dynamic proxy of the SDK's
 * listener interface. Init results are turned into a reason string via Purchase.getReason and
 * posted to IAPHandler. Billing results are classified as success or failure from the SDK code,
 * reported through PluginController.charge, and then passed to the game's SGCallback.
 */
package com.telrodor.sdk.store.mm;

import android.content.Context;
import android.os.Message;

import com.telrodor.pluginx.controller.PluginController;
import com.telrodor.pluginx.utils.PluginUtils;
import com.telrodor.sdk.core.Constants;
import com.telrodor.sdk.core.SingleInner;
import com.telrodor.sdk.open.SGCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.UUID;

/**
 * MM的callback类
 * 
 * 
 */
public class IAPListener implements InvocationHandler {

	/**
	 * SDK result codes that count as success; any other code is reported as a failure.
	 */
	private static final int ORDER_OK = 102;
	private static final int WEAK_ORDER_OK = 1001;
	private static final int AUTH_OK = 104;

	private static final int TELEPHONE_CHARGE_OK_1 = 1090003;
	private static final int TELEPHONE_CHARGE_OK_2 = 1030000;

	private static final String TRADEID = "TradeID";
	private static final String PAYCODE = "Paycode";
	private static final String ORDERID = "OrderId";

	private Context context;
	private SGCallback sgCallback;

	private IAPHandler iapHandler;

	public IAPListener(Context context, SGCallback sgCallback, IAPHandler iapHandler) {
		this.context = context;
		this.sgCallback = sgCallback;
		this.iapHandler = iapHandler;

	}

	/**
	 * 充值结果回调
	 * 
	 * @param args 结果码和订单信息
	 */
	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		// onInitFinish goes on to onInitFinish; every other listener method is treated as a billing
		// result with args[0] as a numeric string code and args[1] as a map of order details.
		if (method.getName().equals("onInitFinish")) {
			onInitFinish((Integer) args[0]);
		} else {
			// The map's OrderId, Paycode and TradeID entries are read individually, and any of
			// them may be absent.
			HashMap<String, String> msgMap = (HashMap<String, String>) args[1];
			String orderID = msgMap.get(ORDERID);
			String payCode = msgMap.get(PAYCODE);
			String tradeId = msgMap.get(TRADEID);
			
			if (orderID == null || orderID.equals("")) {
				// Without an SDK order id, a random UUID with its dashes stripped (32 hex
				// characters) is used, so both reports carry an id.
				orderID = UUID.randomUUID().toString().replaceAll("-", "");
			}
			String errorInfo = "";
			int res = Constants.RESULT_SUCCESS;
			// Here args[0] arrives as a String, unlike the Integer in onInitFinish; a non-numeric
			// code throws NumberFormatException out of invoke.
			Integer resultCode = Integer.valueOf((String) args[0]);
			// 成功时上报88888888，失败时上报MM的返回码
			int chargeState = Constants.RESULT_PLUGINX_SUCCESS;
			// Example: code "102" matches ORDER_OK and stays a success; code "401" matches none,
			// so res becomes failure, chargeState 401 and errorInfo "401".
			if (resultCode != ORDER_OK && resultCode != AUTH_OK && resultCode != WEAK_ORDER_OK
					&& resultCode != TELEPHONE_CHARGE_OK_1 && resultCode != TELEPHONE_CHARGE_OK_2) {
				res = Constants.RESULT_FAILURE;
				chargeState = resultCode;
				errorInfo = args[0].toString();
			}

			// The charge report always comes before the game callback; the charge uses the SDK's
			// paycode with a "0_" prefix, while the callback uses SingleInner's paycode.
			PluginController.charge(orderID, "0_" + payCode, tradeId, chargeState, SingleInner.getInstance().getExtendParam());
			sgCallback.sgCallback(res, SingleInner.getInstance().getPayCode(), orderID, errorInfo);
		}
		return null;
	}

	/**
	 * 初始化结果回调
	 * 
	 * @param errorCode
	 */
	public void onInitFinish(int errorCode) {
		// The INIT_FINISH message carries the readable init result text to IAPHandler for display.
		Message message = iapHandler.obtainMessage(IAPHandler.INIT_FINISH);
		String result = (String) PluginUtils.invokeStaticMethod(context.getClassLoader(), "mm.purchasesdk.Purchase",
				"getReason", new Class[] { int.class }, new Object[] { errorCode });
		message.obj = "初始化结构：" + result;
		message.sendToTarget();

	}
}
