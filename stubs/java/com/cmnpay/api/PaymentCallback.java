/* Stand-in for the MG (cmnpay) payment SDK's PaymentCallback, for tests and the example only. */
package com.cmnpay.api;

public interface PaymentCallback {

    void onBuyProductOK(String itemCode);

    void onBuyProductFailed(String msg, int code);

    void onProductOrderOK(String itemCode);

    void onProductOrderFail(String msg, int code);
}
