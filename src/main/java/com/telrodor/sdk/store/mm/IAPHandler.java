/*
 * Logs MM's init answer on the main thread and ignores every other message code.
 */
package com.telrodor.sdk.store.mm;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.telrodor.sdk.core.Logger;

/**
 * Shows MM's init result (message INIT_FINISH) in the log.
 */
public class IAPHandler extends Handler {

	public static final int INIT_FINISH = 10000;

	public IAPHandler(Context context) {
		// Binding to the main looper runs handleMessage on the UI thread, whichever thread sends.
		super(context.getMainLooper());
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == INIT_FINISH) {
			Logger.i("TelroDorSDK", "MM -> " + msg.obj);
		}
	}
}
