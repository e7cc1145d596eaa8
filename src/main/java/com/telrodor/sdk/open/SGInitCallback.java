/*
 * Init result; QuickSDKInitCallback passes an empty message on success.
 */
package com.telrodor.sdk.open;

/**
 * 网游初始化回调.
 */
public interface SGInitCallback {

    void sgInitCallback(int result, String msg);
}
