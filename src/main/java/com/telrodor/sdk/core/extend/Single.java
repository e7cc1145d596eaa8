/*
 * Contract a standalone billing adapter fulfils: init with the activity and the SGCallback that
 * receives every payment result, pay by paycode, boolean hooks for an exit dialog and a more-games
 * page, two Application hooks and the activity lifecycle calls passed on to it.
 */
package com.telrodor.sdk.core.extend;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.telrodor.sdk.open.SGCallback;
import com.telrodor.sdk.open.SGExitCallback;

/**
 * 单机计费SDK接口.
 */
public interface Single {

    void appAttachBase(Application application);

    void appInit(Application application);

    void init(Activity activity, SGCallback sgCallback);

    void pay(String paycode);

    boolean showExit(SGExitCallback sgExitCallback);

    boolean showMoreGame();

    void onStart();

    void onRestart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent intent);
}
