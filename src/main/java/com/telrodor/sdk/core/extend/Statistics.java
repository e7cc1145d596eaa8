/*
 * Contract an analytics adapter fulfils: two Application hooks, init with the activity, a boolean
 * exit dialog hook, and the activity lifecycle and result calls it may hand to its agent, as Kugou
 * does.
 */
package com.telrodor.sdk.core.extend;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.telrodor.sdk.open.SGExitCallback;

/**
 * 统计SDK接口.
 */
public interface Statistics {

    void appAttachBase(Application application);

    void appInit(Application application);

    void init(Activity activity);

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
