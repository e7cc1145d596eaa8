package com.telrodor.sdk.open;

/**
 * 广告回调. state: Constants.PLATFORM_RECEIVE_SUCCESS, PLATFORM_RECEIVE_FAILURE, PLATFORM_DISPLAY, PLATFORM_CLOSED.
 */
public interface SGADCallback {

    /**
     * msg carries the reason on a receive failure; Jesgoo sends it empty for other states.
     */
    void sgADCallback(int state, String msg);
}
