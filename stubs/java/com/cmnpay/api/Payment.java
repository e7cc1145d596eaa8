/* Stand-in for the MG (cmnpay) payment SDK's Payment, for tests and the example only. */
package com.cmnpay.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Buys an item for an app that called init, and answers unpaid unless a test sets paid; a paid
 * purchase answers that the order is placed, then that it is bought. Answers come on the main thread.
 */
public class Payment {

    private static boolean initialised;
    private static boolean paid;

    /**
     * Tests only: whether the next purchases are paid (false, the default).
     */
    public static void setPaid(boolean paid) {
        Payment.paid = paid;
    }

    public static void init(Context context) {
        initialised = context != null;
    }

    public static void buy(final String itemCode, String repeat, String userdata, final PaymentCallback callback) {
        final boolean ready = initialised;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!ready) {
                callback.onBuyProductFailed("not initialised", -1);
            } else if (paid) {
                callback.onProductOrderOK(itemCode);
                callback.onBuyProductOK(itemCode);
            } else {
                callback.onBuyProductFailed("user cancelled " + itemCode, 2);
            }
        });
    }
}
