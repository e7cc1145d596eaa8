/*
 * Drives each China Mobile and Unicom store end to end through SDKInner under Robolectric. Each
 * test checks the game callbacks and PluginX charges for unpaid and then paid attempts. The store
 * SDK classes keep static paid and cancel flags that tests flip between calls, so they are reset
 * after each test. Page-based stores are finished by building the started page and handing its
 * result back as the host would.
 */
package com.telrodor.sdk;

import static com.telrodor.sdk.SdkTestSupport.charges;
import static com.telrodor.sdk.SdkTestSupport.idle;
import static com.telrodor.sdk.SdkTestSupport.logs;
import static com.telrodor.sdk.SdkTestSupport.start;
import static com.telrodor.sdk.SdkTestSupport.ways;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.telrodor.sdk.SdkTestSupport.Recorder;
import com.telrodor.sdk.core.SDKInner;

import cn.cmgame.billing.api.GameInterface;
import com.asiainfo.android.wo.bp.BalancePaymentSDK;
import com.chinaMobile.MobileAgent;
import com.unicom.dcLoader.Utils;
import mm.purchasesdk.Purchase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

/**
 * The China Mobile and Unicom stores (settings from the example): each route through SDKInner,
 * unpaid and paid, the fallback to the next way, the exit dialog, more games and MM's lifecycle.
 */
@RunWith(RobolectricTestRunner.class)
public class MobileUnicomStoresTest {

    /**
     * Records each game callback in arrival order for the assertions.
     */
    private final Recorder rec = new Recorder();
    /**
     * Set by page and read by handBack, so page must run before each handBack.
     */
    private int requestCode;
    private int resultCode;

    @After
    public void resetStandIns() {
        // The flags are static and would otherwise carry a paid state into later tests.
        Purchase.setPaid(false);
        GameInterface.setPaid(false);
        GameInterface.setCancelExit(false);
        Utils.setPaid(false);
        BalancePaymentSDK.setPaid(false);
        com.unicom.woopenoneway.UnicomWoOpenPaymentMainActivity.setPaid(false);
        com.unicom.woopensmspayment.UnicomWoOpenPaymentMainActivity.setPaid(false);
        MobileAgent.EVENTS.clear();
    }

    /** Only the SIM default (the given store) is tried. */
    private Activity single(String sim, String defaultKey, String store) throws Exception {
        // Setting only the SIM's default key to one store makes it the single way, with no
        // fallback.
        Activity activity = start(sim, rec, defaultKey + "=" + store);
        ways(activity);
        return activity;
    }

    private void pay(String paycode) {
        SDKInner.getInstance().pay(paycode);
        // Queued main-looper work runs before the assertions.
        idle();
    }

    /** The host's part: runs the page the SDK started for result and returns the result it set. */
    private Intent page(Activity activity) throws Exception {
        // This takes the next pay page the SDK started for a result, and fails if none was
        // started.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // setup() runs the page's lifecycle, in which it sets its own result.
        Activity page = Robolectric.buildActivity(Class.forName(request.intent.getComponent().getClassName())
                .asSubclass(Activity.class), request.intent).setup().get();
        requestCode = request.requestCode;
        resultCode = shadowOf(page).getResultCode();
        return shadowOf(page).getResultIntent();
    }

    private void handBack(Intent data) {
        // Passed on exactly as a host Activity's onActivityResult would.
        SDKInner.getInstance().onActivityResult(requestCode, resultCode, data);
        idle();
    }

    @Test
    public void mmAnswersUnpaidThenPaidAndReportsItsInit() throws Exception {
        single("46000", "defaultCMCC", "MM");
        idle();
        // MM's init answer reaches IAPHandler's log once, after the queued message runs.
        assertEquals(Arrays.asList("MM -> 初始化结构：init ok"), logs("MM -> "));
        pay("101");
        Purchase.setPaid(true);
        pay("101");
        assertEquals(Arrays.asList("pay 2 101 401", "pay 1 101 "), rec.calls);
        // Both attempts are charged under the same real code. Only the paid one carries the
        // success state.
        assertEquals(Arrays.asList("0_30000888000101 401", "0_30000888000101 88888888"), charges());
    }

    @Test
    public void cmgameAnswersUnpaidThenPaid() throws Exception {
        single("46000", "defaultCMCC", "Cmgame");
        pay("102");
        GameInterface.setPaid(true);
        pay("102");
        assertEquals("pay 2 102 not paid", rec.calls.get(0));
        assertTrue(rec.calls.get(1).startsWith("pay 1 102 paid "));
        // The real code here is "002" for paycode 102, which is not the paycode itself.
        assertEquals(Arrays.asList("1_002 2", "1_002 88888888"), charges());
    }

    @Test
    public void woStoreAnswersUnpaidThenPaid() throws Exception {
        single("46001", "defaultUNICOM", "WoStore");
        pay("103");
        Utils.setPaid(true);
        pay("103");
        assertEquals(Arrays.asList("pay 2 103 not paid", "pay 1 103 paid"), rec.calls);
        assertEquals(Arrays.asList("2_9012345670103 2", "2_9012345670103 88888888"), charges());
    }

    @Test
    public void woMusicAnswersThroughItsPayPageUnpaidThenPaid() throws Exception {
        Activity activity = single("46001", "defaultUNICOM", "WoMusic");
        pay("104");
        handBack(page(activity));
        BalancePaymentSDK.setPaid(true);
        pay("104");
        handBack(page(activity));
        assertEquals(Arrays.asList("pay 2 104 not paid", "pay 1 104 "), rec.calls);
        // An unpaid WoMusic page gives PluginX null, and the paid one gives the success state.
        assertEquals(Arrays.asList("3_wm0104 null", "3_wm0104 88888888"), charges());
    }

    @Test
    public void woPlusAnswersUnpaidPaidAndRefusesAWrongSignature() throws Exception {
        Activity activity = single("46001", "defaultUNICOM", "WoPlus");
        pay("105");
        handBack(page(activity));
        com.unicom.woopenoneway.UnicomWoOpenPaymentMainActivity.setPaid(true);
        pay("105");
        Intent paid = page(activity);
        // Changing "0.1" to "0.0" in the paid JSON breaks its signature, so the paid page is
        // refused and charged as null.
        handBack(new Intent(paid).putExtra("returnJson", paid.getStringExtra("returnJson").replace("0.1", "0.0")));
        pay("105");
        handBack(page(activity));
        // The three answers are unpaid, refused signature, then paid.
        assertEquals(Arrays.asList("pay 3 105 not paid", "pay 2 105 ", "pay 1 105 "), rec.calls);
        assertEquals(Arrays.asList("7_wp0105 null", "7_wp0105 null", "7_wp0105 88888888"), charges());
    }

    @Test
    public void woPlusSMSAnswersUnpaidThenPaid() throws Exception {
        Activity activity = single("46001", "defaultUNICOM", "WoPlusSMS");
        pay("106");
        handBack(page(activity));
        com.unicom.woopensmspayment.UnicomWoOpenPaymentMainActivity.setPaid(true);
        pay("106");
        handBack(page(activity));
        // The unpaid case is reported as 3, matching WoPlusSMSCallback's cancel on any non-zero
        // result.
        assertEquals(Arrays.asList("pay 3 106 not paid", "pay 1 106 "), rec.calls);
        assertEquals(Arrays.asList("8_ws0106 null", "8_ws0106 88888888"), charges());
    }

    @Test
    public void aFailedMMPaymentMovesOnToCmgame() throws Exception {
        // A "-1" default gives no SIM default, so the named ways MM and Cmgame are tried in order.
        ways(start("46000", rec, "defaultCMCC=-1"), "MM", "Cmgame");
        GameInterface.setPaid(true);
        pay("101");
        // MM's failure is charged but not sent to the game. Only Cmgame's paid answer arrives.
        assertEquals(1, rec.calls.size());
        assertTrue(rec.calls.get(0).startsWith("pay 1 101 paid "));
        assertEquals(Arrays.asList("0_30000888000101 401", "1_001 88888888"), charges());
    }

    @Test
    public void cmgameExitDialogConfirmsOrCancels() throws Exception {
        start("46000", rec);
        assertTrue(SDKInner.getInstance().showExit(rec));
        GameInterface.setCancelExit(true);
        assertTrue(SDKInner.getInstance().showExit(rec));
        // A confirmed exit answers 1 and a cancelled one answers 3.
        assertEquals(Arrays.asList("exit 1", "exit 3"), rec.calls);
        assertEquals(1, ShadowLog.getLogsForTag("GameInterface").size());
    }

    @Test
    public void cmgameShowsMoreGames() throws Exception {
        start("46000", rec);
        // The counter is read first, so the check does not depend on earlier tests.
        int shown = GameInterface.moreGamesShown;
        assertTrue(SDKInner.getInstance().showMoreGame());
        assertEquals(shown + 1, GameInterface.moreGamesShown);
    }

    @Test
    public void resumeAndPauseReachMMsAgent() throws Exception {
        start("46000", rec);
        // Events from start are cleared, so only the resume and pause calls are counted, in that
        // order.
        MobileAgent.EVENTS.clear();
        SDKInner.getInstance().onResume();
        SDKInner.getInstance().onPause();
        assertEquals(Arrays.asList("resume Activity", "pause Activity"), MobileAgent.EVENTS);
    }
}
