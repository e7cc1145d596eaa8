/*
 * Singleton that forwards application and activity lifecycle events to each statistics SDK listed
 * in Constants.SDK_ARRAY_STATISTICS, in the same way SingleInner does for payment SDKs. Each SDK
 * is loaded by reflection in getStats only when InitHandler enables it for the position being
 * served. init stores the activity used by later activity-level calls and sets up PluginController
 * with a PluginXHandler before any SDK is initialised. PluginController.loginout(0) is called
 * there and again in onDestroy. showExit lets the configured exit SDK, looked up in the statistics
 * package, run the exit flow.
 */
package com.telrodor.sdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.telrodor.pluginx.controller.PluginController;
import com.telrodor.pluginx.utils.PluginUtils;
import com.telrodor.sdk.core.extend.Statistics;
import com.telrodor.sdk.core.special.PluginXHandler;
import com.telrodor.sdk.open.SGExitCallback;

public class StatisticsInner implements Statistics {

    private static StatisticsInner stats;

    /**
     * Set by init; until then getStats falls back to the activity held by SDKInner.
     */
    private Activity activity;

    /**
     * Created on the first call, without locking.
     */
    public static StatisticsInner getInstance() {
        if (null == stats) {
            stats = new StatisticsInner();
        }
        return stats;
    }

    private StatisticsInner() {

    }

    @Override
    public void appAttachBase(Application app) {
        Statistics statistics = null;
        for (String sdkName : Constants.SDK_ARRAY_STATISTICS) {
            statistics = getStats(app, sdkName, InitHandler.POSITION_APPLICATION);
            if (null != statistics) {
                statistics.appAttachBase(app);
            }
        }
    }

    @Override
    public void appInit(Application app) {
        Statistics statistics = null;
        for (String sdkName : Constants.SDK_ARRAY_STATISTICS) {
            statistics = getStats(app, sdkName, InitHandler.POSITION_APPLICATION);
            if (null != statistics) {
                statistics.appInit(app);
            }
        }
    }

    @Override
    public void init(Activity context) {
        activity = context;
        // Runs before the per-SDK loop, so PluginController is set up with the PluginXHandler by
        // the time any statistics SDK initialises; SingleInner.choicePay later reads the current
        // SDK through the one-argument getInstance.
        PluginController.getInstance(activity, new PluginXHandler());
        PluginController.loginout(0);

        Statistics stats = null;
        for (String sdkName : Constants.SDK_ARRAY_STATISTICS) {
            // context and activity are the same object here; the lookup uses context and the SDK
            // receives activity.
            stats = getStats(context, sdkName, InitHandler.POSITION_ACTIVITY);
            if (null != stats) {
                stats.init(activity);
            }
        }
    }

    @Override
    public boolean showExit(SGExitCallback sgExitCallback) {
        boolean isExit;
        // Registered before the checks, so it is replaced even when false is returned.
        CallbackHandler.getInstance().setSgExitCallback(sgExitCallback);
        // The exit SDK name is resolved under the statistics package here, not the store package
        // used by SingleInner; "-1" means none is configured.
        String exitSDK = ChammdBean.getShowExit();
        if ("-1".equals(exitSDK)) {
            isExit = false;
        } else {
            Statistics stats = getStats(activity, exitSDK, InitHandler.POSITION_EXIT);
            if (null != stats) {
                isExit = stats.showExit(CallbackHandler.getInstance());
            } else {
                isExit = false;
            }
        }
        return isExit;
    }

    @Override
    public void onStart() {
        Statistics stats = null;
        for (String sdkName : Constants.SDK_ARRAY_STATISTICS) {
            // Each lifecycle method repeats this loop with the activity from init, so an SDK
            // enabled at the activity position receives every event.
            stats = getStats(activity, sdkName, InitHandler.POSITION_ACTIVITY);
            if (null != stats) {
                stats.onStart();
            }
        }
    }

    @Override
    public void onRestart() {
        Statistics stats = null;
        for (String sdkName : Constants.SDK_ARRAY_STATISTICS) {
            stats = getStats(activity, sdkName, InitHandler.POSITION_ACTIVITY);
            if (null != stats) {
                stats.onRestart();
            }
        }
    }

    @Override
    public void onResume() {
        Statistics stats = null;
        for (String sdkName : Constants.SDK_ARRAY_STATISTICS) {
            stats = getStats(activity, sdkName, InitHandler.POSITION_ACTIVITY);
            if (null != stats) {
                stats.onResume();
            }
        }
    }

    @Override
    public void onPause() {
        Statistics stats = null;
        for (String sdkName : Constants.SDK_ARRAY_STATISTICS) {
            stats = getStats(activity, sdkName, InitHandler.POSITION_ACTIVITY);
            if (null != stats) {
                stats.onPause();
            }
        }
    }

    @Override
    public void onStop() {
        Statistics stats = null;
        for (String sdkName : Constants.SDK_ARRAY_STATISTICS) {
            stats = getStats(activity, sdkName, InitHandler.POSITION_ACTIVITY);
            if (null != stats) {
                stats.onStop();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Called before the SDKs get onDestroy, matching the call made in init.
        PluginController.loginout(0);
        Statistics stats = null;
        for (String sdkName : Constants.SDK_ARRAY_STATISTICS) {
            stats = getStats(activity, sdkName, InitHandler.POSITION_ACTIVITY);
            if (null != stats) {
                stats.onDestroy();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Statistics stats = null;
        for (String sdkName : Constants.SDK_ARRAY_STATISTICS) {
            stats = getStats(activity, sdkName, InitHandler.POSITION_ACTIVITY);
            if (null != stats) {
                stats.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        Statistics stats = null;
        for (String sdkName : Constants.SDK_ARRAY_STATISTICS) {
            stats = getStats(activity, sdkName, InitHandler.POSITION_ACTIVITY);
            if (null != stats) {
                stats.onNewIntent(intent);
            }
        }
    }

    private Statistics getStats(Context context, String sdkName, int initPosition) {
        Statistics stats = null;
        if (InitHandler.handle(sdkName, initPosition)) {
            ClassLoader loader = null;
            // A null context, as when a lifecycle event arrives before init, switches to the class
            // loader of SDKInner's activity.
            if (null != context) {
                loader = context.getClassLoader();
            } else {
                loader = SDKInner.getInstance().getActivity().getClassLoader();
            }
            // Class name pattern: com.telrodor.sdk.statistics.<lower-case name>.<name>, resolved
            // through its static getInstance.
            stats = (Statistics) PluginUtils.invokeStaticMethod(loader, "com.telrodor.sdk.statistics."
                    + sdkName.toLowerCase() + "." + sdkName, "getInstance",
                    null, null);
        }
        return stats;
    }
}
