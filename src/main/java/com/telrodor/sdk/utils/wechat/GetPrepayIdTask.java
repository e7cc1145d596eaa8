package com.telrodor.sdk.utils.wechat;

import android.os.AsyncTask;
import android.os.Handler;

import com.telrodor.sdk.core.CallbackHandler;
import com.telrodor.sdk.core.Constants;
import com.telrodor.sdk.core.SingleInner;

/**
 * Places WeChat's unified order off the main thread; with a prepay id it tells the handler (1024)
 * to send the pay request.
 */
public class GetPrepayIdTask extends AsyncTask<Void, Void, String> {

	private Handler handler;
	private WeChatUtil weChatUtil;

	public GetPrepayIdTask(Handler handler, WeChatUtil weChatUtil) {
		this.handler = handler;
		this.weChatUtil = weChatUtil;
	}

	@Override
	protected String doInBackground(Void... params) {
		return weChatUtil.getPrepayId();
	}

	@Override
	protected void onPostExecute(String prepayId) {
		String paycode = SingleInner.getInstance().getPayCode();
		// hasProduct is checked first because getPrepayId also returns null when there is no
		// product. That case goes on to the next pay way rather than failing.
		if (!weChatUtil.hasProduct()) {
			SingleInner.getInstance().noGetPaycodeIteratePay(paycode);
		} else if (prepayId == null) {
			CallbackHandler.getInstance().sgCallback(Constants.RESULT_FAILURE, paycode, SingleInner.getInstance().getOrderId(), "微信下单失败.");
		} else {
			// The handler must treat 1024 as "build and send the pay request".
			handler.sendEmptyMessage(1024);
		}
	}
}
