/* Stand-in for the Xiaomi game center SDK's MiCommplatform, for tests and the example only. */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.Random;

/**
 * Signs in a guest it makes; pays only a signed-in user, and answers unpaid unless a test sets
 * paid. Answers come on the main thread.
 */
public class MiCommplatform {

    private static final int NOT_SIGNED_IN = -102;
    private static final int PAY_FAILED = -18003;

    private static MiCommplatform instance;
    private static boolean paid;

    private String uid;

    /**
     * Tests only: whether the next payments are paid (false, the default).
     */
    public static void setPaid(boolean paid) {
        MiCommplatform.paid = paid;
    }

    public static void Init(Context context, MiAppInfo appInfo) {
        instance = new MiCommplatform();
    }

    /**
     * Null before Init.
     */
    public static MiCommplatform getInstance() {
        return instance;
    }

    public void miLogin(Activity activity, final OnLoginProcessListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            uid = "guest" + (100000 + new Random().nextInt(900000));
            listener.finishLoginProcess(0, uid);
        });
    }

    public void miUniPay(Activity activity, MiBuyInfo buyInfo, final OnPayProcessListener listener) {
        final int code = uid == null ? NOT_SIGNED_IN : paid ? 0 : PAY_FAILED;
        new Handler(Looper.getMainLooper()).post(() -> listener.finishPayProcess(code));
    }
}
