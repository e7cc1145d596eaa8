/*
 * Login result; userInfo is filled on success and null on failure.
 */
package com.telrodor.sdk.open;

/**
 * 登录回调.
 */
public interface SGLoginCallback {

    void sgLoginCallback(int result, UserInfo userInfo, String msg);
}
