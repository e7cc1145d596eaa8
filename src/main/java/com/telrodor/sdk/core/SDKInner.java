/*
 * Facade singleton that passes each SDK call on to the stand-alone, online, platform, statistics
 * and share delegates, each fetched through its own getInstance. Application setup and lifecycle
 * events go to all five delegates in a fixed order: single, online, platform, statistics, share.
 * Feature calls go only to the delegate that owns them. Each typed init first runs init(Activity),
 * which keeps the first non-null activity and hands it to the statistics and share delegates. The
 * other delegates receive the activity through their own typed init. Null arguments are only
 * logged as warnings and are then passed on unchanged.
 */
package com.telrodor.sdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.telrodor.pluginx.controller.PluginController;
import com.telrodor.sdk.core.extend.Online;
import com.telrodor.sdk.core.extend.Platform;
import com.telrodor.sdk.core.extend.Share;
import com.telrodor.sdk.core.extend.Single;
import com.telrodor.sdk.core.extend.Statistics;
import com.telrodor.sdk.open.OrderInfo;
import com.telrodor.sdk.open.RoleInfo;
import com.telrodor.sdk.open.SGADCallback;
import com.telrodor.sdk.open.SGADInfo;
import com.telrodor.sdk.open.SGCallback;
import com.telrodor.sdk.open.SGExitCallback;
import com.telrodor.sdk.open.SGInitCallback;
import com.telrodor.sdk.open.SGLoginCallback;
import com.telrodor.sdk.open.SGLogoutCallback;
import com.telrodor.sdk.open.SGOnlineCallback;
import com.telrodor.sdk.open.SGShareCallback;
import com.telrodor.sdk.open.ShareInfo;

/**
 * All interface implementation entry , this class operate the inner SDK,
 * include single, online, platform, statistics and share.
 */
public class SDKInner implements Single, Online, Platform, Statistics, Share {

    private static final String TAG = "TelroDorSDK";

    /**
     * Created eagerly when the class loads and never reassigned here, so getInstance cannot return
     * null. The synchronized keyword only guards this read.
     */
    private static SDKInner instance = new SDKInner();
    /**
     * Set by the first init call with a non-null activity and never cleared here. It stays null
     * until then, which affects doubleConfirmEnabled and ShareInner's class loader fallback.
     */
    private Activity activity;

    public static synchronized SDKInner getInstance() {
        return instance;
    }

    private SDKInner() {
    }

    /**
     * Application Attach to Base
     */
    @Override
    public void appAttachBase(Application application) {
        // Runs before any delegate is attached, so delegate setup already finds ChammdBean
        // initialised with the application.
        ChammdBean.initChammd(application);
        SingleInner.getInstance().appAttachBase(application);
        OnlineInner.getInstance().appAttachBase(application);
        PlatformInner.getInstance().appAttachBase(application);
        StatisticsInner.getInstance().appAttachBase(application);
        ShareInner.getInstance().appAttachBase(application);
    }

    /**
     * Called when the application is starting,
     * before any other application objects have been created.
     */
    @Override
    public void appInit(Application application) {
        // Same delegate order as appAttachBase. The share delegate ignores this call.
        SingleInner.getInstance().appInit(application);
        OnlineInner.getInstance().appInit(application);
        PlatformInner.getInstance().appInit(application);
        StatisticsInner.getInstance().appInit(application);
        ShareInner.getInstance().appInit(application);
    }

    /**
     * Use only when extended SDK initialization
     */
    @Override
    public void init(Activity activity) {
        // A null activity is only logged, and the guard below then skips the statistics and share
        // setup.
        if (activity == null) {
            Logger.w(TAG, "Activity throw NullPointerException.");
        }
        // Only the first non-null activity is kept. A later call with a different activity leaves
        // the stored one in place and does not init statistics or share again.
        if (this.activity == null && activity != null) {
            this.activity = activity;
            StatisticsInner.getInstance().init(activity);
            ShareInner.getInstance().init(activity);
        }
    }

    /**
     * For stand-alone SDK initialization,
     * Single interface
     */
    @Override
    public void init(Activity activity, SGCallback sgCallback) {
        // Warns but carries on, so the stand-alone delegate still receives the null callback.
        if (sgCallback == null) {
            Logger.w(TAG, "SGCallback throw NullPointerException");
        }
        // Shared activity setup runs first, so statistics and share already hold the activity when
        // the stand-alone delegate initialises.
        init(activity);
        SingleInner.getInstance().init(activity, sgCallback);
    }

    /**
     * For online SDK initialization,
     * Online interface
     */
    @Override
    public void init(Activity activity, SGOnlineCallback sgOnlineCallback, SGInitCallback sgInitCallback) {
        // Each missing callback is reported separately. Neither stops the online init below.
        if (sgOnlineCallback == null) {
            Logger.w(TAG, "SGOnlineCallback throw NullPointerException");
        }
        if (sgInitCallback == null) {
            Logger.w(TAG, "SGInitCallback throw NullPointerException");
        }
        init(activity);
        OnlineInner.getInstance().init(activity, sgOnlineCallback, sgInitCallback);
    }

    /**
     * For platform SDK initialization,
     * Platform interface
     */
    @Override
    public void init(Activity activity, SGADCallback sgADCallback) {
        // Same pattern as the other typed inits: warn, run the shared activity setup, then init
        // the platform delegate.
        if (sgADCallback == null) {
            Logger.w(TAG, "SGADCallback throw NullPointerException");
        }
        init(activity);
        PlatformInner.getInstance().init(activity, sgADCallback);
    }

    /**
     * Invoke the platform ad display
     */
    @Override
    public void show(SGADInfo adInfo, int type) {
        if (adInfo == null) {
            Logger.w(TAG, "SGADInfo throw NullPointerException.");
        }
        // Forwarded even when adInfo is null. The meaning of type is left to PlatformInner.
        PlatformInner.getInstance().show(adInfo, type);
    }

    @Override
    public boolean show(ShareInfo shareInfo, SGShareCallback sgShareCallback) {
        if (shareInfo == null) {
            Logger.w(TAG, "ShareInfo throw NullPointerException.");
        }
        if (sgShareCallback == null) {
            Logger.w(TAG, "SGShareCallback throw NullPointerException.");
        }
        // ShareInner returns false for a null shareInfo or when shareEnabled is false, without
        // reaching the stand-alone SDK.
        return ShareInner.getInstance().show(shareInfo, sgShareCallback);
    }

    /**
     * This method invokes the single SDK pay.
     */
    @Override
    public void pay(String paycode) {
        SingleInner.getInstance().pay(paycode);
    }

    /**
     * Handled only by the stand-alone delegate, whatever routing ChammdBean selects for online
     * payments.
     */
    public void choiceOtherPay(String paycode) {
        SingleInner.getInstance().choiceOtherPay(paycode);
    }

    /**
     * This method invokes the online SDK pay.
     */
    @Override
    public void pay(OrderInfo orderInfo, RoleInfo roleInfo) {
        // When ChammdBean routes online payments to stand-alone, the order becomes a single pay.
        // The order ID and extend param are stored on SingleInner first, then the goods ID is used
        // as the paycode. On that path orderInfo must be non-null because its getters are called
        // directly.
        if (!ChammdBean.getOnlineToSingle()) {
            OnlineInner.getInstance().pay(orderInfo, roleInfo);
        } else {
            SingleInner.getInstance().setOrderId(orderInfo.getOrderID());
            SingleInner.getInstance().setExtendParam(orderInfo.getExtendParam());
            // Calls this class's pay(String). For example, goods ID 1001 is paid as stand-alone
            // paycode 1001.
            pay(orderInfo.getGoodsID());
        }
    }

    /**
     * Account features go only to the online delegate, even when payments are routed to
     * stand-alone.
     */
    @Override
    public void login(SGLoginCallback sgLoginCallback) {
        OnlineInner.getInstance().login(sgLoginCallback);
    }

    @Override
    public void logout(SGLogoutCallback sgLogoutCallback) {
        OnlineInner.getInstance().logout(sgLogoutCallback);
    }

    @Override
    public void showUserCenter() {
        OnlineInner.getInstance().showUserCenter();
    }

    @Override
    public void switchAccount() {
        OnlineInner.getInstance().switchAccount();
    }

    @Override
    public void uploadRoleInfo(RoleInfo roleInfo,
                               boolean createRole) {
        OnlineInner.getInstance().uploadRoleInfo(roleInfo, createRole);
    }

    @Override
    public void showNotice() {
        OnlineInner.getInstance().showNotice();
    }

    /**
     * Invoke the SDK exit feature
     */
    @Override
    public boolean showExit(SGExitCallback sgExitCallback) {
        if (sgExitCallback == null) {
            Logger.w(TAG, "SGExitCallback throw NullPointerException.");
        }
        boolean exit = true;
        // The && chain stops at the first delegate that returns true. For example, if single
        // returns false and online returns true, the result is true and platform and statistics
        // are never asked. ShareInner is not part of this chain.
        if (!SingleInner.getInstance().showExit(sgExitCallback)
                && !OnlineInner.getInstance().showExit(sgExitCallback)
                && !PlatformInner.getInstance().showExit(sgExitCallback)
                && !StatisticsInner.getInstance().showExit(sgExitCallback)) {
            // Reached only when all four delegates decline, so the caller has to handle exit
            // itself.
            Logger.d(TAG, "SDKInner -> SG does not provide exit interface.");
            exit = false;
        }
        return exit;
    }

    /**
     * Invoke the SDK more games feature
     */
    @Override
    public boolean showMoreGame() {
        boolean more = true;
        // Only the stand-alone delegate can supply a more-games screen.
        if (!SingleInner.getInstance().showMoreGame()) {
            Logger.d(TAG, "SDKInner -> SG does not provide more game interface.");
            more = false;
        }
        return more;
    }

    /**
     * Whether there are other payment methods
     */
    public boolean otherPayExist() {
        return SingleInner.getInstance().otherPayExist();
    }

    /**
     * Get the mobile app SG channel number
     */
    public String getSGChannelId() {
        // Both IDs are read from ChammdBean, which appAttachBase initialises.
        return ChammdBean.getChannel();
    }

    /**
     * Get client application ID
     */
    public String getSGAppId() {
        return ChammdBean.getAppid();
    }

    /**
     * Whether the sharing feature is enabled
     */
    public boolean shareEnabled() {
        return ChammdBean.getShowShare();
    }

    /**
     * Whether the payment double confirmation is enabled
     */
    public boolean doubleConfirmEnabled() {

        // Passes the stored activity, which is null until init(Activity) has received a non-null
        // activity.
        return PluginController.getInstance(activity).getDoubleConfirm();
    }

    @Override
    public void onStart() {
        // Lifecycle events reach all five delegates in setup order. Delegates with empty hooks,
        // such as ShareInner, simply ignore them.
        SingleInner.getInstance().onStart();
        OnlineInner.getInstance().onStart();
        PlatformInner.getInstance().onStart();
        StatisticsInner.getInstance().onStart();
        ShareInner.getInstance().onStart();
    }

    @Override
    public void onRestart() {
        SingleInner.getInstance().onRestart();
        OnlineInner.getInstance().onRestart();
        PlatformInner.getInstance().onRestart();
        StatisticsInner.getInstance().onRestart();
        ShareInner.getInstance().onRestart();
    }

    @Override
    public void onResume() {
        SingleInner.getInstance().onResume();
        OnlineInner.getInstance().onResume();
        PlatformInner.getInstance().onResume();
        StatisticsInner.getInstance().onResume();
        ShareInner.getInstance().onResume();
    }

    @Override
    public void onPause() {
        SingleInner.getInstance().onPause();
        OnlineInner.getInstance().onPause();
        PlatformInner.getInstance().onPause();
        StatisticsInner.getInstance().onPause();
        ShareInner.getInstance().onPause();
    }

    @Override
    public void onStop() {
        SingleInner.getInstance().onStop();
        OnlineInner.getInstance().onStop();
        PlatformInner.getInstance().onStop();
        StatisticsInner.getInstance().onStop();
        ShareInner.getInstance().onStop();
    }

    @Override
    public void onDestroy() {
        SingleInner.getInstance().onDestroy();
        OnlineInner.getInstance().onDestroy();
        PlatformInner.getInstance().onDestroy();
        StatisticsInner.getInstance().onDestroy();
        ShareInner.getInstance().onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every delegate receives the same result. Nothing here stops the result from reaching the
        // later delegates.
        SingleInner.getInstance().onActivityResult(requestCode, resultCode, data);
        OnlineInner.getInstance().onActivityResult(requestCode, resultCode, data);
        PlatformInner.getInstance().onActivityResult(requestCode, resultCode, data);
        StatisticsInner.getInstance().onActivityResult(requestCode, resultCode, data);
        ShareInner.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Intent intent) {
        SingleInner.getInstance().onNewIntent(intent);
        OnlineInner.getInstance().onNewIntent(intent);
        PlatformInner.getInstance().onNewIntent(intent);
        StatisticsInner.getInstance().onNewIntent(intent);
        ShareInner.getInstance().onNewIntent(intent);
    }

    public Activity getActivity() {
        // Null until init stores an activity. ShareInner uses it to get a class loader when it has
        // no context.
        return activity;
    }
}
