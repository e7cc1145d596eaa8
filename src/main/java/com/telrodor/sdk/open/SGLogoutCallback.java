/*
 * Logout result; QuickSDKLogoutCallback passes an empty message on success.
 */
package com.telrodor.sdk.open;

/**
 * 注销回调.
 */
public interface SGLogoutCallback {

    void sgLogoutCallback(int result, String msg);
}
