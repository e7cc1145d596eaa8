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
        class GameCallbacks implements com.telrodor.sdk.open.SGInitCallback, com.telrodor.sdk.open.SGLoginCallback,
                com.telrodor.sdk.open.SGLogoutCallback, com.telrodor.sdk.open.SGOnlineCallback,
                com.telrodor.sdk.open.SGADCallback {
            @Override
            public void sgInitCallback(int result, String msg) {
                System.out.println("init callback: result=" + result + " msg=" + msg);
            }

            @Override
            public void sgLoginCallback(int result, com.telrodor.sdk.open.UserInfo user, String msg) {
                System.out.println("login callback: result=" + result + (user == null ? "" : " uid=" + user.getUid()
                        + " userName=" + user.getUserName() + " token=" + user.getToken()) + " msg=" + msg);
            }

            @Override
            public void sgLogoutCallback(int result, String msg) {
                System.out.println("logout callback: result=" + result + " msg=" + msg);
            }

            @Override
            public void sgOnlineCallback(int result, String orderId, String msg) {
                System.out.println("online pay callback: result=" + result + " orderId=" + orderId + " msg=" + msg);
            }

            @Override
            public void sgADCallback(int state, String msg) {
                System.out.println("ad callback: state=" + state + " msg=" + msg);
            }
        }
        GameCallbacks callbacks = new GameCallbacks();
        Runnable printDialog = () -> {
            android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
            System.out.println("dialog: " + shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage());
            dialog.dismiss();
        };
        com.telrodor.sdk.open.RoleInfo role = new com.telrodor.sdk.open.RoleInfo();
        role.setRoleId("10001");
        role.setRoleName("Hero");
        role.setRoleLevel("12");
        role.setServerId("1");
        role.setServerName("East 1");

        section("online init and sign-in (QuickSDK)");
        sdk.init(activity, callbacks, callbacks);
        sdk.login(callbacks);
        section("upload a new role, then open the user center");
        sdk.uploadRoleInfo(role, true);
        sdk.showUserCenter();
        printDialog.run();
        section("pay an online order (the stand-in answers unpaid)");
        com.telrodor.sdk.open.OrderInfo order = new com.telrodor.sdk.open.OrderInfo();
        order.setOrderID("order-20240001");
        order.setGoodsID("gem_60");
        order.setGoodsName("60 gems");
        order.setPrice(6.0);
        order.setExtendParam("server=1");
        sdk.pay(order, role);
        idle();
        System.out.println("onlineToSingle=" + com.telrodor.sdk.core.ChammdBean.getOnlineToSingle() + ": with it on,"
                + " this order would be paid as the stand-alone paycode gem_60 under order id order-20240001"
                + " and answered to the pay callback (see OnlineAdsAnalyticsTest)");
        section("switch account");
        sdk.switchAccount();
        section("show the notice");
        sdk.showNotice();
        printDialog.run();
        section("log out");
        sdk.logout(callbacks);

        section("ads: init and show a banner (Jesgoo; the stand-in has no ad unless a test hands it one)");
        sdk.init(activity, (com.telrodor.sdk.open.SGADCallback) callbacks);
        com.telrodor.sdk.open.SGADInfo banner = new com.telrodor.sdk.open.SGADInfo();
        banner.setAdType("banner");
        sdk.show(banner, 0);

        section("analytics: pause, stop, restart and resume the activity (Kugou)");
        controller.pause().stop().restart().resume();
        for (String event : com.kugou.game.stat.StatAgent.events()) {
            System.out.println("analytics recorded: " + event);
        }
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
