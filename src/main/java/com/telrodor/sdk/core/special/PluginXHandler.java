package com.telrodor.sdk.core.special;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.telrodor.sdk.core.Logger;

/**
 * Receives what PluginController reports (session login and logout, charges) and logs it.
 */
public class PluginXHandler extends Handler {

    public PluginXHandler() {
        // Bound to the main looper, so messages are handled on the UI thread whichever thread
        // sends them.
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        // Only logs; nothing here acts on the reported event.
        Logger.i("TelroDorSDK", "PluginX -> " + msg.obj);
    }
}
