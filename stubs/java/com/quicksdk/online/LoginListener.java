/* Stand-in for the QuickSDK online SDK's LoginListener, for tests and the example only. */
package com.quicksdk.online;

public interface LoginListener {

    void onLoginSuccess(String uid, String userName, String token);

    void onLoginFailed(String msg);
}
