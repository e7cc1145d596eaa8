/*
 * Contract an ad platform adapter fulfils: two Application hooks, init with the activity and the
 * SGADCallback that receives every ad event, show for one ad request with an int type, an exit
 * dialog hook that returns a boolean, and the activity lifecycle and result calls passed on to it.
 */
package com.telrodor.sdk.core.extend;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.telrodor.sdk.open.SGADCallback;
import com.telrodor.sdk.open.SGADInfo;
import com.telrodor.sdk.open.SGExitCallback;

/**
 * 广告平台接口.
 */
public interface Platform {

    void appAttachBase(Application application);

    void appInit(Application application);

    void init(Activity activity, SGADCallback sgADCallback);

    void show(SGADInfo adInfo, int type);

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
