package com.telrodor.sdk.open;

/**
 * 退出回调. result: 1 确认退出, 3 取消.
 */
public interface SGExitCallback {

    /**
     * In Cmgame, 1 arrives after exitApp has already closed the SDK.
     */
    void sgExitCallback(int result);
}
