/* Stand-in for the 360 game SDK's Matrix (its share call and exit dialog), for tests and the example only. */
package com.qihoo.gamecenter.sdk.matrix;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

/**
 * Takes a share of a title and an address and answers not shared unless a test sets shared, or,
 * for an intent whose function is exit, answers for the exit dialog: the player confirms unless a
 * test sets cancel. It answers on the main thread.
 */
public class Matrix {

    private static boolean shared;
    private static boolean cancelExit;

    /**
     * Tests only: whether the next shares are done (false, the default).
     */
    public static void setShared(boolean shared) {
        Matrix.shared = shared;
    }

    /**
     * Tests only: whether the player cancels the exit dialog (false, the default: confirms).
     */
    public static void setCancelExit(boolean cancel) {
        cancelExit = cancel;
    }

    /**
     * @return false when the request was not taken
     */
    public static boolean execute(Context context, Intent intent, final IDispatcherCallback callback) {
        if (context == null || intent == null || callback == null) {
            return false;
        }
        final String answer;
        if ("exit".equals(intent.getStringExtra("function"))) {
            answer = cancelExit ? "{\"errno\":-1,\"errmsg\":\"cancelled\"}" : "{\"errno\":0,\"errmsg\":\"exit\"}";
        } else if (intent.getStringExtra("share_title") == null || intent.getStringExtra("share_url") == null) {
            answer = "{\"errno\":-2,\"errmsg\":\"nothing to share\"}";
        } else {
            answer = shared ? "{\"errno\":0,\"errmsg\":\"shared\"}" : "{\"errno\":-1,\"errmsg\":\"not shared\"}";
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onFinished(answer));
        return true;
    }
}
