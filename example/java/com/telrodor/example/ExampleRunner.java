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
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Plays the host's part for the example game: starts it on a China Mobile SIM, runs each job as
 * the game would and prints what came back. Run it with the README's example command.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApplication.class)
public class ExampleRunner {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private final PausedExecutorService background = new PausedExecutorService();

    @Test
    public void run() {
        ShadowPausedAsyncTask.overrideExecutor(background);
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
    }

    /**
     * WeChat, Migame, Amigo, MG and Mimopay, third-party pay and sharing.
     */
    private void otherStoresAndShare(SDKInner sdk) {
        // WeChat's unified order goes to the stand-in order server at the game's orderUrl.
        java.util.Properties weChat = com.telrodor.sdk.core.Service.getProperties(activity, "WeChatPaycode.properties",
                "WeChat");
        com.tencent.mm.stub.UnifiedOrderServer.start(weChat.getProperty("orderUrl"), weChat.getProperty("mchId"),
                weChat.getProperty("apiKey"));
        try {
            for (String paycode : new String[]{"item_wechat", "item_migame", "item_amigo", "item_mg"}) {
                section("pay " + paycode + " (ways 7-10: WeChat, Migame, Amigo, MG)");
                sdk.pay(paycode);
                idle();
                android.content.Intent answer = shadowOf(activity).getNextStartedActivity();
                if (answer != null) {
                    System.out.println("WeChat answered in " + answer.getComponent().getClassName());
                    Robolectric.buildActivity(com.telrodor.sdk.wxapi.WXPayEntryActivity.class, answer).setup();
                    idle();
                }
            }

            section("third-party pay (defaultOTHER)");
            System.out.println("other pay exists: " + sdk.otherPayExist());
            sdk.choiceOtherPay("{\"paycode\":\"item_mimopay\",\"payment\":\"ATM\",\"channel\":\"bca\"}");
            idle();

            section("share through 360");
            com.telrodor.sdk.open.ShareInfo shareInfo = new com.telrodor.sdk.open.ShareInfo();
            shareInfo.setTitle("Example game");
            shareInfo.setContent("Come and play");
            shareInfo.setUrl("https://example.com/game");
            boolean shown = sdk.show(shareInfo, (result, msg) ->
                    System.out.println("share callback: result=" + result + " msg=" + msg));
            System.out.println("show returned: " + shown);
            idle();
        } finally {
            com.tencent.mm.stub.UnifiedOrderServer.stop();
        }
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
     * Runs what the SDK queued on the main thread and in the background (WeChat's order is an
     * AsyncTask), then prints what PluginX received.
     */
    private void idle() {
        do {
            shadowOf(Looper.getMainLooper()).idle();
        } while (background.runAll() > 0);
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TelroDorSDK")) {
            if (item.msg.startsWith("PluginX -> charge")) {
                System.out.println(item.msg);
            }
        }
        ShadowLog.clear();
    }
}
