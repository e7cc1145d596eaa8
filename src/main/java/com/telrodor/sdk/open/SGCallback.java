package com.telrodor.sdk.open;

/**
 * 单机计费结果回调. result: Constants.RESULT_SUCCESS 1, RESULT_FAILURE 2, RESULT_CANCEL 3.
 */
public interface SGCallback {

    /**
     * paycode and orderId tell the game which purchase the result belongs to.
     */
    void sgCallback(int result, String paycode, String orderId, String msg);
}
