package com.telrodor.pluginx.controller;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.telrodor.sdk.core.Constants;
import com.telrodor.sdk.core.special.PluginXHandler;

/**
 * Stands in for the PluginX server: keeps the SDK of the last successful charge as the current
 * payment way and hands every session event and charge to the PluginXHandler.
 */
public class PluginController {

    private static PluginController controller;
    /**
     * Shared by all instances. It is replaced by every getInstance(Activity, PluginXHandler) call,
     * even when the controller already exists.
     */
    private static PluginXHandler handler;

    private final SharedPreferences preferences;

    public static synchronized PluginController getInstance(Context context) {
        // Created once with the first context given; later contexts are ignored.
        if (controller == null) {
            controller = new PluginController(context);
        }
        return controller;
    }

    public static synchronized PluginController getInstance(Activity activity, PluginXHandler pluginXHandler) {
        handler = pluginXHandler;
        return getInstance(activity);
    }

    private PluginController(Context context) {
        preferences = context.getSharedPreferences("pluginx", Context.MODE_PRIVATE);
    }

    /**
     * @param code  the SDK's flag, one base-36 digit, then "_" and the SDK's code, e.g. "c_1001"
     * @param state 88888888 for success, otherwise the SDK's own result
     */
    public static void charge(String orderId, String code, String tradeId, Integer state, String extendParam) {
        // Only a success is stored. A null state skips the comparison, so there is no unboxing
        // failure. The code must not be empty on success: "c_1001" stores Character.digit('c', 36)
        // = 12.
        if (controller != null && state != null && state == Constants.RESULT_PLUGINX_SUCCESS) {
            controller.preferences.edit().putInt("currentSDK", Character.digit(code.charAt(0), 36)).apply();
        }
        // Reported whether or not the charge succeeded or the controller exists.
        report("charge orderId=" + orderId + ", code=" + code + ", tradeId=" + tradeId + ", state=" + state
                + ", extendParam=" + extendParam);
    }

    public static void loginout(int type) {
        report("loginout " + type);
    }

    private static void report(String event) {
        if (handler != null) {
            // what is 0 and obj is the event text. With no handler set, the event is dropped.
            handler.obtainMessage(0, event).sendToTarget();
        }
    }

    /**
     * -1 before any successful charge.
     */
    public int getCurrentSDK() {
        return preferences.getInt("currentSDK", -1);
    }

    public boolean getDoubleConfirm() {
        // False unless the preference was written elsewhere; this class never writes it.
        return preferences.getBoolean("doubleConfirm", false);
    }
}
