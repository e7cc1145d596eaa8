/*
 * Share result and message, as reported by a Share implementation.
 */
package com.telrodor.sdk.open;

/**
 * 分享回调.
 */
public interface SGShareCallback {

    void sgShareCallback(int result, String msg);
}
