package com.telrodor.example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.telrodor.sdk.core.SDKInner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays the host's part for the example game: starts it on a China Mobile SIM, runs each job as
 * the game would and prints what came back. Run it with the README's example command.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApplication.class)
public class ExampleRunner {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Test
    public void run() {
        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setSimOperator("46000");
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        SDKInner sdk = SDKInner.getInstance();

        section("pay an empty paycode");
        sdk.pay("");
        idle();
        section("pay a paycode that no store sells");
        sdk.pay("no_such_item");
        idle();

        mobileAndUnicomStores(sdk);

        otherStoresAndShare(sdk);

        onlineAdsAndAnalytics(sdk);

        section("channel queries");
        System.out.println("channel id: " + sdk.getSGChannelId());
        System.out.println("app id: " + sdk.getSGAppId());
        System.out.println("share enabled: " + sdk.shareEnabled());
        System.out.println("double confirm enabled: " + sdk.doubleConfirmEnabled());
    }

    /**
     * MM, Cmgame, WoStore, WoMusic, WoPlus and WoPlusSMS, exit and more games.
     */
    private void mobileAndUnicomStores(SDKInner sdk) {
        String[][] stores = {{"101", "MM"}, {"102", "Cmgame"}, {"103", "WoStore"}, {"104", "WoMusic"},
                {"105", "WoPlus"}, {"106", "WoPlusSMS"}};
        for (String[] store : stores) {
            section("pay " + store[0] + ", sold by " + store[1]);
            sdk.pay(store[0]);
            idle();
            // The host's part: a payment page the SDK started runs, and its result goes back to the game.
            var request = shadowOf(activity).getNextStartedActivityForResult();
            if (request != null) {
                android.app.Activity page;
                try {
                    page = Robolectric.buildActivity(Class.forName(request.intent.getComponent().getClassName())
                            .asSubclass(android.app.Activity.class), request.intent).setup().get();
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                System.out.println(page.getClass().getName() + " answered " + shadowOf(page).getResultCode()
                        + " " + shadowOf(page).getResultIntent().getExtras());
                shadowOf(activity).receiveResult(request.intent, shadowOf(page).getResultCode(),
                        shadowOf(page).getResultIntent());
                idle();
            }
        }
        section("exit dialog");
        System.out.println("showExit: " + sdk.showExit(result -> System.out.println("exit callback: result=" + result)));
        section("more games");
        System.out.println("showMoreGame: " + sdk.showMoreGame());
    }

    /**
     * WeChat, Migame, Amigo, MG and Mimopay, third-party pay and sharing.
     */
    private void otherStoresAndShare(SDKInner sdk) {
    }

    /**
     * Online sign-in and pay through QuickSDK, ads through Jesgoo, analytics through Kugou.
     */
    private void onlineAdsAndAnalytics(SDKInner sdk) {
    }

    private void section(String title) {
        System.out.println();
        System.out.println("== " + title);
    }

    /**
     * Runs what the SDK queued on the main thread, then prints what PluginX received.
     */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TelroDorSDK")) {
            if (item.msg.startsWith("PluginX -> charge")) {
                System.out.println(item.msg);
            }
        }
        ShadowLog.clear();
    }
}
