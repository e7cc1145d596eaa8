/* Stand-in for the QuickSDK online SDK's PayListener, for tests and the example only. */
package com.quicksdk.online;

public interface PayListener {

    void onPaySuccess(String cpOrderId);

    void onPayFailed(String cpOrderId, String msg);
}
