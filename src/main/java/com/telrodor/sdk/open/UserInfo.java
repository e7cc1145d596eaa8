/*
 * Login account data; QuickSDKLoginCallback fills it from the SDK's first three success arguments,
 * in the order uid, user name, token.
 */
package com.telrodor.sdk.open;

/**
 * 登录用户信息.
 */
public class UserInfo {

    private String uid;
    private String userName;
    private String token;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
