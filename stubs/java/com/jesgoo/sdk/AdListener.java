/* Stand-in for the Jesgoo ad SDK's AdListener, for tests and the example only. */
package com.jesgoo.sdk;

public interface AdListener {

    void onAdReceived();

    void onAdFailed(String reason);

    void onAdShown();

    void onAdClosed();
}
