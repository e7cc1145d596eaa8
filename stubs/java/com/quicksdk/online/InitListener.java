/* Stand-in for the QuickSDK online SDK's InitListener, for tests and the example only. */
package com.quicksdk.online;

public interface InitListener {

    void onInitSuccess();

    void onInitFailed(String msg);
}
