/*
 * Online payment result, keyed by the game's own OrderInfo id.
 */
package com.telrodor.sdk.open;

/**
 * 网游支付回调.
 */
public interface SGOnlineCallback {

    void sgOnlineCallback(int result, String orderId, String msg);
}
