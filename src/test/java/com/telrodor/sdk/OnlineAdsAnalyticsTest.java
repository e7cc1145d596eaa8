/*
 * Drives the online side of the SDK under Robolectric: account, pay, user center and notice
 * through QuickSDK, ads through Jesgoo, and lifecycle and exit through Kugou's StatAgent. Each
 * test begins from SdkTestSupport.start with a SIM of operator 46000 and one Recorder that turns
 * every game callback into a line. Assertions read that list, the PluginX charges parsed from the
 * log, the latest dialog, or StatAgent's event list. QuickOnline and StatAgent keep their test
 * switches in static fields, so tearDown resets them after every test.
 */
package com.telrodor.sdk;

import static com.telrodor.sdk.SdkTestSupport.charges;
import static com.telrodor.sdk.SdkTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.jesgoo.sdk.AdSDK;
import com.kugou.game.stat.StatAgent;
import com.quicksdk.online.QuickOnline;
import com.telrodor.pluginx.controller.PluginController;
import com.telrodor.sdk.SdkTestSupport.Recorder;
import com.telrodor.sdk.core.Constants;
import com.telrodor.sdk.core.OnlineInner;
import com.telrodor.sdk.core.SDKInner;
import com.telrodor.sdk.core.Service;
import com.telrodor.sdk.core.SingleInner;
import com.telrodor.sdk.open.OrderInfo;
import com.telrodor.sdk.open.RoleInfo;
import com.telrodor.sdk.open.SGADCallback;
import com.telrodor.sdk.open.SGADInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/**
 * Online account and pay through QuickSDK, ads through Jesgoo and analytics through Kugou, all
 * switched on by the example's chammd.properties.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineAdsAnalyticsTest {

    /**
     * SDKInner is the same instance in every test; start clears its activity and the inner
     * singletons rather than replacing it.
     */
    private final SDKInner sdk = SDKInner.getInstance();
    /**
     * Passed as every callback kind, so one ordered list holds init, login, pay, ad and exit lines
     * together.
     */
    private final Recorder rec = new Recorder();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // Cleared before start, because start's init already logs the "init appId=..." event that
        // lifecycleReachesAnalytics expects first.
        StatAgent.events().clear();
        activity = SdkTestSupport.start("46000", rec);
    }

    @After
    public void tearDown() {
        // Static switches outlive the test, so a paid, failing or cancelling setting left here
        // would change later tests.
        QuickOnline.setPaid(false);
        QuickOnline.setLoginFailure(null);
        StatAgent.setCancelExit(false);
        StatAgent.events().clear();
    }

    /**
     * Adds "init" then "login" lines, so tests that sign in read their own results from index 2
     * onward.
     */
    private void signIn() {
        sdk.init(activity, rec, rec);
        sdk.login(rec);
    }

    /**
     * OnlineInner's user is null after logout or a failed sign-in, as those tests assert, so call
     * this only while signed in.
     */
    private String uid() {
        return OnlineInner.getInstance().getUserInfo().getUid();
    }

    /**
     * Each field shows up downstream: the goods id becomes the charge code "v_gem_60", the extend
     * param ends the charge log line, and the goods name appears in the unpaid message "1 x 60
     * gems".
     */
    private static OrderInfo order() {
        OrderInfo order = new OrderInfo();
        order.setOrderID("order-1");
        order.setGoodsID("gem_60");
        order.setGoodsName("60 gems");
        order.setPrice(6.0);
        order.setExtendParam("ext-7");
        return order;
    }

    /**
     * Its level and server names make up the user-center text "Hero Lv12 on East 1".
     */
    private static RoleInfo role() {
        RoleInfo role = new RoleInfo();
        role.setRoleId("r9");
        role.setRoleName("Hero");
        role.setRoleLevel("12");
        role.setServerId("s1");
        role.setServerName("East 1");
        return role;
    }

    private static SGADInfo ad(String type) {
        SGADInfo info = new SGADInfo();
        info.setAdType(type);
        return info;
    }

    /**
     * Joins the title and message of the last AlertDialog as "title: message" for a single string
     * comparison.
     */
    private static String latestDialog() {
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        return dialog.getTitle() + ": " + dialog.getMessage();
    }

    @Test
    public void initAndLoginSignInAGuestThatTheSdkKeeps() {
        signIn();
        assertTrue(uid().startsWith("guest"));
        // The login message is empty, so each line ends in the trailing space the Recorder adds.
        assertEquals(Arrays.asList("init 1 ", "login 1 " + uid() + " "), rec.calls);
    }

    @Test
    public void logoutEndsTheSession() {
        signIn();
        sdk.logout(rec);
        sdk.logout(rec);
        // The second logout fails with result 2 because the first already ended the session;
        // subList(2, 4) skips the init and login lines.
        assertEquals(Arrays.asList("logout 1 ", "logout 2 not signed in"), rec.calls.subList(2, 4));
        assertNull(OnlineInner.getInstance().getUserInfo());
    }

    @Test
    public void paidOnlineOrderReachesGameAndPluginX() {
        signIn();
        QuickOnline.setPaid(true);
        sdk.pay(order(), role());
        idle();
        // With the player paid, the game hears result 1 and PluginX logs the charge with state
        // 88888888 and makes QuickSDK its current SDK.
        assertEquals("online 1 order-1 ", rec.calls.get(2));
        assertEquals(Arrays.asList("v_gem_60 88888888"), charges());
        assertTrue(SdkTestSupport.logs("charge orderId=order-1").get(0).endsWith("extendParam=ext-7"));
        assertEquals(Constants.SDK_QUICKSDK, PluginController.getInstance(activity).getCurrentSDK());
    }

    @Test
    public void unpaidOnlineOrderReportsFailure() {
        signIn();
        sdk.pay(order(), role());
        idle();
        // Unpaid gives result 2 to the game, yet a charge is still logged, with state 0.
        assertEquals("online 2 order-1 unpaid: 1 x 60 gems", rec.calls.get(2));
        assertEquals(Arrays.asList("v_gem_60 0"), charges());
    }

    @Test
    public void userCenterShowsTheUploadedRole() {
        signIn();
        sdk.uploadRoleInfo(role(), true);
        sdk.showUserCenter();
        assertEquals("User center: " + OnlineInner.getInstance().getUserInfo().getUserName() + " (" + uid()
                + "), Hero Lv12 on East 1", latestDialog());
    }

    @Test
    public void switchAccountSignsInAnotherGuest() {
        signIn();
        String first = uid();
        sdk.switchAccount();
        assertNotEquals(first, uid());
        // The login line at index 2 carries the new uid, not the first one.
        assertEquals("login 1 " + uid() + " ", rec.calls.get(2));
    }

    @Test
    public void noticeIsShown() {
        sdk.init(activity, rec, rec);
        sdk.showNotice();
        assertEquals("Notice: No notice for product 61027319.", latestDialog());
    }

    @Test
    public void adInTheConfiguredSlotIsReceivedShownAndClosed() {
        // Only the ad callback is registered here; AdSDK.handAd then loads a banner into the slot
        // id read from the Jesgoo config.
        sdk.init(activity, (SGADCallback) rec);
        AdSDK.handAd(Service.getProperties(activity, Constants.PROPERTIES_JESGOOADCONFIG, "Jesgoo")
                .getProperty(Constants.JESGOO_SLOTID), "banner");
        sdk.show(ad("banner"), 0);
        // Closing the ad's dialog and running the looper delivers the last ad state.
        ShadowDialog.getLatestDialog().dismiss();
        idle();
        assertEquals(Arrays.asList("ad 20001 ", "ad 20003 ", "ad 20004 "), rec.calls);
    }

    @Test
    public void lifecycleReachesAnalytics() {
        sdk.onStart();
        sdk.onResume();
        sdk.onPause();
        sdk.onStop();
        sdk.onRestart();
        sdk.onDestroy();
        assertEquals(Arrays.asList("init appId=kg20001 appKey=kg9d41e7a0c2 channel=10086001", "start Activity",
                "resume Activity", "pause Activity", "stop Activity", "restart Activity", "destroy Activity"),
                StatAgent.events());
    }

    @Test
    public void kugouExitDialogConfirmsOrCancels() throws Exception {
        // Switched to Kugou after start, by editing the live channel settings; a confirmed exit
        // records 1 and a cancelled one 3.
        SdkTestSupport.chammd("showExit=Kugou");
        assertTrue(sdk.showExit(rec));
        StatAgent.setCancelExit(true);
        assertTrue(sdk.showExit(rec));
        assertEquals(Arrays.asList("exit 1", "exit 3"), rec.calls);
    }

    /**
     * start has run only the stand-alone init, so with no online init these calls produce no
     * callback, charge or dialog.
     */
    @Test
    public void callsBeforeInitReachNoPlugin() {
        sdk.login(rec);
        sdk.pay(order(), role());
        sdk.showUserCenter();
        sdk.show(ad("banner"), 0);
        idle();
        assertTrue(rec.calls.isEmpty());
        assertTrue(charges().isEmpty());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void failedSignInKeepsNoAccount() {
        QuickOnline.setLoginFailure("network down");
        signIn();
        assertEquals("login 2 null network down", rec.calls.get(1));
        assertNull(OnlineInner.getInstance().getUserInfo());
    }

    @Test
    public void onlineToSinglePaysTheGoodsIdAsStandAlonePaycodeUnderTheOrderId() throws Exception {
        // Restarts with onlineToSingle and no China Mobile default; ways with no names leaves no
        // numbered payment way, so the stand-alone pay fails.
        activity = SdkTestSupport.start("46000", rec, "onlineToSingle=true", "defaultCMCC=-1");
        SdkTestSupport.ways(activity);
        sdk.pay(order(), role());
        idle();
        assertEquals(Arrays.asList("pay 2 gem_60 获取默认支付能力失败."), rec.calls);
        // The order id and extend param are still handed to SingleInner, with the goods id used as
        // paycode.
        assertEquals("order-1", SingleInner.getInstance().getOrderId());
        assertEquals("ext-7", SingleInner.getInstance().getExtendParam());
        assertTrue(charges().isEmpty());
    }

    @Test
    public void missingAdReportsReceiveFailure() {
        sdk.init(activity, (SGADCallback) rec);
        sdk.show(ad("interstitial"), 0);
        // No handAd came first, so the interstitial has nothing to show and state 20002 names the
        // slot.
        assertEquals(Arrays.asList("ad 20002 no interstitial ad for slot jg3001842_s01"), rec.calls);
    }
}
