/*
 * Runs the example game under Robolectric as a single test. It sets up a ready SIM and builds
 * MainActivity, whose lifecycle drives SDKInner. It then calls each SDKInner entry point in turn
 * and prints return values and callback arguments to standard output. After any call that may
 * queue work, idle() drains the main looper and the paused background executor, opens every
 * Activity the game started, feeds its result back, and prints the charge lines logged under the
 * TelroDorSDK tag. run() sets the activity and controller fields that idle() and
 * onlineAdsAndAnalytics later use.
 */
package com.telrodor.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.kugou.game.stat.StatAgent;
import com.telrodor.sdk.core.ChammdBean;
import com.telrodor.sdk.core.SDKInner;
import com.telrodor.sdk.core.Service;
import com.telrodor.sdk.open.OrderInfo;
import com.telrodor.sdk.open.RoleInfo;
import com.telrodor.sdk.open.SGADCallback;
import com.telrodor.sdk.open.SGADInfo;
import com.telrodor.sdk.open.SGInitCallback;
import com.telrodor.sdk.open.SGLoginCallback;
import com.telrodor.sdk.open.SGLogoutCallback;
import com.telrodor.sdk.open.SGOnlineCallback;
import com.telrodor.sdk.open.ShareInfo;
import com.telrodor.sdk.open.UserInfo;
import com.tencent.mm.stub.UnifiedOrderServer;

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

import java.util.Properties;

/**
 * Plays the host's part for the example game: starts it on a China Mobile SIM, runs each job as
 * the game would and prints what came back. Run it with the README's example command.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApplication.class)
public class ExampleRunner {

    /**
     * These are fields so idle() and onlineAdsAndAnalytics can reach the activity built in run(),
     * and so the controller can step the lifecycle near the end.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    /**
     * Background tasks wait here instead of running at once. idle() calls runAll until nothing is
     * left, so they run on the test thread in a fixed order.
     */
    private final PausedExecutorService background = new PausedExecutorService();

    @Test
    public void run() {
        // This must come before the activity is built, so AsyncTasks started during SDK init also
        // queue on the paused executor.
        ShadowPausedAsyncTask.overrideExecutor(background);
        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        // The SIM is set before setup() because MainActivity.onCreate starts the SDK. "46000" is
        // in ContextUtils' CMCC list and the state is READY, so getSimCardType gives
        // SIM_TYPE_CMCC. Without READY it would give "".
        shadowOf(telephony).setSimOperator("46000");
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
        // setup() takes the activity through create, start and resume, so SDKInner.init, onStart
        // and onResume have all run when it returns.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        SDKInner sdk = SDKInner.getInstance();

        // WeChat's unified order goes to the stand-in order server at the game's orderUrl.
        Properties weChat = Service.getProperties(activity, "WeChatPaycode.properties", "WeChat");
        // The order server starts before the first pay, so the paycode sold through that store has
        // an endpoint to reach. The finally block below stops it even if a step throws.
        UnifiedOrderServer.start(weChat.getProperty("orderUrl"), weChat.getProperty("mchId"), weChat.getProperty("apiKey"));
        try {
            // The empty and unknown paycodes come first, to print how the SDK answers input that
            // no store serves. Any answer arrives at MainActivity's pay callback.
            section("pay an empty paycode");
            sdk.pay("");
            idle();
            section("pay a paycode that no store sells");
            sdk.pay("no_such_item");
            idle();

            // Each row pairs a paycode with the store name shown in the section header. The name
            // is only printed; sdk.pay receives just the paycode.
            String[][] stores = {{"101", "MM"}, {"102", "Cmgame"}, {"103", "WoStore"}, {"104", "WoMusic"},
                    {"105", "WoPlus"}, {"106", "WoPlusSMS"}, {"item_wechat", "WeChat"}, {"item_migame", "Migame"},
                    {"item_amigo", "Amigo"}, {"item_mg", "MG"}};
            for (String[] store : stores) {
                section("pay " + store[0] + ", sold by " + store[1]);
                sdk.pay(store[0]);
                idle();
            }

            section("exit dialog");
            // The return value is printed at once. The callback may fire only once idle() runs
            // queued work, so its line can come later.
            System.out.println("showExit: " + sdk.showExit(result -> System.out.println("exit callback: result=" + result)));
            idle();
            section("more games");
            System.out.println("showMoreGame: " + sdk.showMoreGame());

            section("third-party pay (defaultOTHER)");
            System.out.println("other pay exists: " + sdk.otherPayExist());
            // The JSON string is passed to choiceOtherPay exactly as written. idle() then runs
            // whatever it queued and opens any page it started.
            sdk.choiceOtherPay("{\"paycode\":\"item_mimopay\",\"payment\":\"ATM\",\"channel\":\"bca\"}");
            idle();

            section("share through 360");
            ShareInfo shareInfo = new ShareInfo();
            shareInfo.setTitle("Example game");
            shareInfo.setContent("Come and play");
            shareInfo.setUrl("https://example.com/game");
            // The boolean return and the share callback are printed separately because the
            // callback can arrive after show returns.
            boolean shown = sdk.show(shareInfo, (result, msg) ->
                    System.out.println("share callback: result=" + result + " msg=" + msg));
            System.out.println("show returned: " + shown);
            idle();

            onlineAdsAndAnalytics(sdk);

            section("channel queries");
            System.out.println("channel id: " + sdk.getSGChannelId());
            System.out.println("app id: " + sdk.getSGAppId());
            System.out.println("share enabled: " + sdk.shareEnabled());
            System.out.println("double confirm enabled: " + sdk.doubleConfirmEnabled());
        } finally {
            UnifiedOrderServer.stop();
        }
    }

    /**
     * Online sign-in and pay through QuickSDK, ads through Jesgoo, analytics through Kugou.
     */
    private void onlineAdsAndAnalytics(SDKInner sdk) {
        // One local class implements all five callback interfaces, so a single object can go
        // wherever any of them is needed. Each method only prints its arguments.
        class GameCallbacks implements SGInitCallback, SGLoginCallback,
                SGLogoutCallback, SGOnlineCallback,
                SGADCallback {
            @Override
            public void sgInitCallback(int result, String msg) {
                System.out.println("init callback: result=" + result + " msg=" + msg);
            }

            @Override
            public void sgLoginCallback(int result, UserInfo user, String msg) {
                // user may be null, so uid, userName and token are added only when a UserInfo came
                // back.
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
        // Prints the newest AlertDialog's title and message, then dismisses it, so the next run of
        // printDialog reads a later dialog.
        Runnable printDialog = () -> {
            android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
            System.out.println("dialog: " + shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage());
            dialog.dismiss();
        };
        // The same RoleInfo is uploaded as a new role and then passed with the order, so both
        // calls see identical role data.
        RoleInfo role = new RoleInfo();
        role.setRoleId("10001");
        role.setRoleName("Hero");
        role.setRoleLevel("12");
        role.setServerId("1");
        role.setServerName("East 1");

        section("online init and sign-in (QuickSDK)");
        // callbacks is passed twice: once as the online pay callback and once as the init
        // callback.
        sdk.init(activity, callbacks, callbacks);
        sdk.login(callbacks);
        section("upload a new role, then open the user center");
        sdk.uploadRoleInfo(role, true);
        sdk.showUserCenter();
        printDialog.run();
        section("pay an online order (the stand-in answers unpaid)");
        OrderInfo order = new OrderInfo();
        order.setOrderID("order-20240001");
        order.setGoodsID("gem_60");
        order.setGoodsName("60 gems");
        order.setPrice(6.0);
        order.setExtendParam("server=1");
        // idle() follows so that any queued answer reaches sgOnlineCallback before the next
        // section prints.
        sdk.pay(order, role);
        idle();
        // Only the onlineToSingle flag from the channel configuration is printed; this code pays
        // nothing as a paycode.
        System.out.println("onlineToSingle=" + ChammdBean.getOnlineToSingle() + ": with it on,"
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
        // The cast selects the init overload that takes an SGADCallback, rather than the
        // pay-callback overload MainActivity uses.
        sdk.init(activity, (SGADCallback) callbacks);
        SGADInfo banner = new SGADInfo();
        banner.setAdType("banner");
        sdk.show(banner, 0);

        section("analytics: pause, stop, restart and resume the activity (Kugou)");
        // Steps the activity through pause, stop, restart and resume. Each MainActivity override
        // forwards to SDKInner, then the loop prints every entry StatAgent.events() returns.
        controller.pause().stop().restart().resume();
        for (String event : StatAgent.events()) {
            System.out.println("analytics recorded: " + event);
        }
    }

    /**
     * Prints a blank line and then the header, so each section's output is visually separated.
     */
    private void section(String title) {
        System.out.println();
        System.out.println("== " + title);
    }

    /**
     * The host's part: runs what the SDK queued on the main thread and in the background (WeChat's
     * order is an AsyncTask), opens each page that the SDK started (an outside SDK's payment page,
     * WeChat's answer to the game's WXPayEntryActivity) and hands a page's result back to the
     * game's onActivityResult; then prints what PluginX received.
     */
    private void idle() {
        // The outer loop repeats until a pass starts no new Activity, because a page's result can
        // queue more work or start another page.
        while (true) {
            // The main looper and the background executor are drained in turn until runAll reports
            // zero tasks, since each can post work to the other.
            do {
                shadowOf(Looper.getMainLooper()).idle();
            } while (background.runAll() > 0);
            // Takes the next intent the game's activity started; null means every started page has
            // been handled.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent == null) {
                break;
            }
            Activity page;
            try {
                // Builds the started page from its component class name with the same intent and
                // runs setup, so its onCreate sees the intent. A class that cannot be loaded ends
                // the run with IllegalStateException.
                page = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                        .asSubclass(Activity.class), intent).setup().get();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            // getResultIntent is non-null only when the page called setResult with data; otherwise
            // nothing is handed back.
            Intent result = shadowOf(page).getResultIntent();
            System.out.println("page " + intent.getComponent().getClassName() + " opened"
                    + (result == null ? "" : ", answered " + shadowOf(page).getResultCode() + " " + result.getExtras()));
            if (result != null) {
                // The page's result goes to MainActivity.onActivityResult, which passes it on to
                // SDKInner.
                shadowOf(activity).receiveResult(intent, shadowOf(page).getResultCode(), result);
            }
        }
        // Only lines starting with "PluginX -> charge" are printed. Clearing the log afterwards
        // stops the next idle() from printing the same lines again.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TelroDorSDK")) {
            if (item.msg.startsWith("PluginX -> charge")) {
                System.out.println(item.msg);
            }
        }
        ShadowLog.clear();
    }
}
