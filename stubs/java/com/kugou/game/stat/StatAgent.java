/* Stand-in for the Kugou analytics SDK's StatAgent (its events and exit dialog), for tests and the example only. */
package com.kugou.game.stat;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Records every event it gets, with the activity it came from, and answers for the exit dialog:
 * the player confirms unless a test sets cancel.
 */
public class StatAgent {

    private static final List<String> events = new ArrayList<String>();
    private static boolean cancelExit;

    public interface ExitCallback {
        void onExit(boolean confirmed);
    }

    /** Tests only: whether the player cancels the exit dialog (false, the default: confirms). */
    public static void setCancelExit(boolean cancel) {
        cancelExit = cancel;
    }

    /** The events recorded so far; tests clear it. */
    public static List<String> events() {
        return events;
    }

    public static void init(Context context, String appId, String appKey, String channelId) {
        events.add("init appId=" + appId + " appKey=" + appKey + " channel=" + channelId);
    }

    public static void onStart(Context context) {
        record("start", context);
    }

    public static void onRestart(Context context) {
        record("restart", context);
    }

    public static void onResume(Context context) {
        record("resume", context);
    }

    public static void onPause(Context context) {
        record("pause", context);
    }

    public static void onStop(Context context) {
        record("stop", context);
    }

    public static void onDestroy(Context context) {
        record("destroy", context);
    }

    /**
     * @return false when the request was not taken
     */
    public static boolean exit(Context context, ExitCallback callback) {
        if (context == null || callback == null) {
            return false;
        }
        callback.onExit(!cancelExit);
        return true;
    }

    private static void record(String event, Context context) {
        events.add(event + " " + context.getClass().getSimpleName());
    }
}
