/* Stand-in for the 360 game SDK's IDispatcherCallback, for tests and the example only. */
package com.qihoo.gamecenter.sdk.common;

public interface IDispatcherCallback {

    /**
     * @param data a JSON answer; errno 0 when done
     */
    void onFinished(String data);
}
