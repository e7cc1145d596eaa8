/*
 * The contract an online SDK implements: two Application hooks, init with pay and init callbacks,
 * account calls, order pay, role upload, user center, notice and exit, plus forwarding of Activity
 * lifecycle, results and new intents. Every method except showExit returns nothing, so results
 * reach the game only through the callbacks passed in.
 */
package com.telrodor.sdk.core.extend;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.telrodor.sdk.open.OrderInfo;
import com.telrodor.sdk.open.RoleInfo;
import com.telrodor.sdk.open.SGExitCallback;
import com.telrodor.sdk.open.SGInitCallback;
import com.telrodor.sdk.open.SGLoginCallback;
import com.telrodor.sdk.open.SGLogoutCallback;
import com.telrodor.sdk.open.SGOnlineCallback;

/**
 * 网游SDK接口.
 */
public interface Online {

    void appAttachBase(Application application);

    void appInit(Application application);

    /**
     * Pay results come back through the SGOnlineCallback and init results through the
     * SGInitCallback given here.
     */
    void init(Activity activity, SGOnlineCallback sgOnlineCallback, SGInitCallback sgInitCallback);

    void login(SGLoginCallback sgLoginCallback);

    void logout(SGLogoutCallback sgLogoutCallback);

    void pay(OrderInfo orderInfo, RoleInfo roleInfo);

    void showUserCenter();

    void switchAccount();

    /**
     * ExampleRunner passes true for createRole when it uploads a role it has just set up.
     */
    void uploadRoleInfo(RoleInfo roleInfo, boolean createRole);

    void showNotice();

    boolean showExit(SGExitCallback sgExitCallback);

    void onStart();

    void onRestart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent intent);
}
