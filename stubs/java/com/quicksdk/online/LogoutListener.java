/* Stand-in for the QuickSDK online SDK's LogoutListener, for tests and the example only. */
package com.quicksdk.online;

public interface LogoutListener {

    void onLogoutSuccess();

    void onLogoutFailed(String msg);
}
