/* Stand-in for the Mimopay SDK's Mimopay, for tests and the example only. */
package com.mimopay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Arrays;

/**
 * One payment of one product: each execute call asks for a payment way; it needs the secret key
 * of the server in use (the gateway, or staging) and answers unpaid unless a test sets paid, on
 * the main thread. With the log on, each call is logged under the tag "Mimopay".
 */
public class Mimopay {

    private static boolean paid;

    private final String transactionId;
    private final String secretKeyStaging;
    private final String secretKeyGateway;
    private final String currency;
    private final MimopayInterface callback;
    private boolean gateway;
    private boolean log;

    /**
     * Tests only: whether the next payments are paid (false, the default).
     */
    public static void setPaid(boolean paid) {
        Mimopay.paid = paid;
    }

    public Mimopay(Context context, String emailOrUserId, String merchantCode, String productName,
                   String transactionId, String secretKeyStaging, String secretKeyGateway, String currency,
                   MimopayInterface callback) {
        this.transactionId = transactionId;
        this.secretKeyStaging = secretKeyStaging;
        this.secretKeyGateway = secretKeyGateway;
        this.currency = currency;
        this.callback = callback;
    }

    public void enableGateway(boolean enable) {
        gateway = enable;
    }

    public void enableLog(boolean enable) {
        log = enable;
    }

    public void executeTopup(String channel) {
        answer("executeTopup", channel);
    }

    public void executeATMs(String channel, String amount) {
        answer("executeATMs", channel, amount);
    }

    public void executeUPointHrn() {
        answer("executeUPointHrn");
    }

    public void executeUPointAirtime(String amount) {
        answer("executeUPointAirtime", amount);
    }

    public void executeXLHrn() {
        answer("executeXLHrn");
    }

    public void executeXLAirtime(String amount) {
        answer("executeXLAirtime", amount);
    }

    public void executeMPointAirtime(String amount) {
        answer("executeMPointAirtime", amount);
    }

    public void executeDPointAirtime(String amount) {
        answer("executeDPointAirtime", amount);
    }

    public void executeCelcomAirtime(String amount) {
        answer("executeCelcomAirtime", amount);
    }

    public void executeVnTelco() {
        answer("executeVnTelco");
    }

    private void answer(String method, String... args) {
        final String detail = method + Arrays.toString(args) + " " + currency + " transaction " + transactionId
                + (gateway ? " on the gateway" : " on staging");
        final String status = (gateway ? secretKeyGateway : secretKeyStaging) == null ? "ERROR_SECRET_KEY"
                : paid ? "SUCCESS" : "FAILED";
        if (log) {
            Log.i("Mimopay", detail + " -> " + status);
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onReturn(status, detail));
    }
}
