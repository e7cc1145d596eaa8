/* Stand-in for the Amigo (Gionee) offline game SDK's GamePlatform, for tests and the example only. */
package com.gionee.game.offlinesdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Readies its plug-in when the app gave an api key; pays a ready plug-in's order that names an
 * order number and a fee, and answers unpaid unless a test sets paid. Answers come on the main
 * thread.
 */
public class GamePlatform {

    private static GamePlatform instance;
    private static boolean paid;

    private final AppInfo appInfo;
    private boolean ready;

    /**
     * Tests only: whether the next payments are paid (false, the default).
     */
    public static void setPaid(boolean paid) {
        GamePlatform.paid = paid;
    }

    private GamePlatform(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public static void init(Context context, AppInfo appInfo) {
        instance = new GamePlatform(appInfo);
    }

    /**
     * Null before init.
     */
    public static GamePlatform getInstance() {
        return instance;
    }

    public void initPlugin(Activity activity, final InitPluginCallback callback) {
        ready = appInfo.apiKey != null && !appInfo.apiKey.isEmpty();
        final int status = ready ? 0 : -1;
        new Handler(Looper.getMainLooper()).post(() -> callback.onEvent(status));
    }

    public void pay(Activity activity, final OrderInfo orderInfo, final PayCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!ready) {
                callback.onFail("-1", "plug-in not ready");
            } else if (orderInfo.cpOrderNum == null || orderInfo.totalFee == null || orderInfo.totalFee.isEmpty()) {
                callback.onFail("-2", "order incomplete");
            } else if (paid) {
                callback.onSuccess();
            } else {
                callback.onFail("-3", "user cancelled");
            }
        });
    }
}
