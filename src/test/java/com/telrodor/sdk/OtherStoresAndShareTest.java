/*
 * Tests pay through WeChat, Migame, Amigo, MG and Mimopay, along with sharing and exit through
 * Qihoo's Matrix. Each test starts the SDK with SdkTestSupport.start and often ways(...) to fix
 * which payment ways are tried. It flips static paid, shared or cancel switches on the store
 * classes, runs queued work with idle(), and asserts on the Recorder's lines and the charges
 * PluginX logged. tearDown resets every switch and stops the unified-order server, since those
 * fields stay static across tests.
 */
package com.telrodor.sdk;

import static com.telrodor.sdk.SdkTestSupport.charges;
import static com.telrodor.sdk.SdkTestSupport.idle;
import static com.telrodor.sdk.SdkTestSupport.logs;
import static com.telrodor.sdk.SdkTestSupport.start;
import static com.telrodor.sdk.SdkTestSupport.ways;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.cmnpay.api.Payment;
import com.gionee.game.offlinesdk.GamePlatform;
import com.mimopay.Mimopay;
import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.telrodor.sdk.core.SDKInner;
import com.telrodor.sdk.core.SingleInner;
import com.telrodor.sdk.core.Service;
import com.telrodor.sdk.open.ShareInfo;
import com.telrodor.sdk.store.wechat.WeChat;
import com.telrodor.sdk.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.stub.UnifiedOrderServer;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Properties;

/**
 * WeChat, Migame, Amigo, MG and Mimopay routes, third-party pay and 360 sharing, with the
 * example's settings (these stores on, Qihoo on, showShare, defaultOTHER=Mimopay).
 */
@RunWith(RobolectricTestRunner.class)
public class OtherStoresAndShareTest {

    /**
     * Shared by each callback kind; assertions compare its whole list, so an extra callback fails
     * the test.
     */
    private final SdkTestSupport.Recorder rec = new SdkTestSupport.Recorder();
    private final SDKInner sdk = SDKInner.getInstance();

    /**
     * Without these resets a paid, shared or cancelling switch, or a running order server, would
     * carry into the next test.
     */
    @After
    public void tearDown() {
        WXAPIFactory.setPaid(false);
        MiCommplatform.setPaid(false);
        GamePlatform.setPaid(false);
        Payment.setPaid(false);
        Mimopay.setPaid(false);
        Matrix.setShared(false);
        Matrix.setCancelExit(false);
        UnifiedOrderServer.stop();
    }

    /**
     * Pays the paycode twice through the store as the SIM's default: unpaid, then paid.
     */
    private void unpaidThenPaid(String store, String paycode, Runnable setPaid) throws Exception {
        // ways with no names leaves no numbered way, so only the given store, as the China Mobile
        // default, is tried; the game therefore hears exactly two lines, unpaid then paid.
        ways(start("46000", rec, "defaultCMCC=" + store));
        sdk.pay(paycode);
        idle();
        setPaid.run();
        sdk.pay(paycode);
        idle();
    }

    @Test
    public void weChatOrdersInFenWithAnAcceptedSignAndHearsTheEntryActivity() throws Exception {
        Activity activity = start("46000", rec, "defaultCMCC=WeChat");
        ways(activity);
        Properties weChat = Service.getProperties(activity, "WeChatPaycode.properties", "WeChat");
        String url = weChat.getProperty("orderUrl");
        // Round 0 signs with a wrong key, so the order fails and no entry activity starts; rounds
        // 1 and 2 use the configured key, unpaid then paid.
        String[] keys = {"another merchant's key", weChat.getProperty("apiKey"), weChat.getProperty("apiKey")};
        for (int i = 0; i < keys.length; i++) {
            UnifiedOrderServer.start(url, weChat.getProperty("mchId"), keys[i]);
            WXAPIFactory.setPaid(i == 2);
            sdk.pay("item_wechat");
            idle();
            // Each round checks that the order sent to the server carries total_fee in fen, 600.
            assertEquals("600", UnifiedOrderServer.lastOrder().get("total_fee"));
            // Consumes the started intent each round, so the next round sees only its own.
            Intent answer = shadowOf(activity).getNextStartedActivity();
            if (i > 0) {
                assertEquals("com.telrodor.sdk.wxapi.WXPayEntryActivity", answer.getComponent().getClassName());
                // Building WXPayEntryActivity from WeChat's answer is what delivers the pay result
                // to the SDK and then the game.
                Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup();
                idle();
            }
        }
        // a request from WeChat is not a pay answer
        ((IWXAPIEventHandler) WeChat.getInstance().getWxHandlerInstance()).onReq(new PayReq());
        assertEquals(asList("pay 2 item_wechat 微信下单失败.", "pay 2 item_wechat user cancelled",
                "pay 1 item_wechat "), rec.calls);
        // Round 0 never reached WeChat, so only two charges are logged: the unpaid one with state
        // -2, then the paid one.
        assertEquals(asList("c_wx_gems_60 -2", "c_wx_gems_60 88888888"), charges());
    }

    @Test
    public void migamePaysOnlyAfterItsGuestLogin() throws Exception {
        unpaidThenPaid("Migame", "item_migame", () -> MiCommplatform.setPaid(true));
        // the stand-in refuses a pay before sign-in (-102): -18003 is the signed-in guest's unpaid answer
        assertEquals(1, logs("Migame login -> code: 0").size());
        assertEquals(asList("pay 2 item_migame 小米支付失败：-18003", "pay 1 item_migame "), rec.calls);
        assertEquals(asList("e_mi_gems_120 -18003", "e_mi_gems_120 88888888"), charges());
    }

    @Test
    public void amigoPaysTheProductPrice() throws Exception {
        unpaidThenPaid("Amigo", "item_amigo", () -> GamePlatform.setPaid(true));
        // The charge code carries the product price, and the unpaid charge is logged with state 0.
        assertEquals(asList("pay 2 item_amigo user cancelled", "pay 1 item_amigo "), rec.calls);
        assertEquals(asList("s_price_4 0", "s_price_4 88888888"), charges());
    }

    @Test
    public void mgBuysTheItemCode() throws Exception {
        unpaidThenPaid("MG", "item_mg", () -> Payment.setPaid(true));
        // MG's unpaid message carries the item code that is also the charge code.
        assertEquals(asList("pay 2 item_mg user cancelled 30000888001", "pay 1 item_mg "), rec.calls);
        assertEquals(asList("y_30000888001 0", "y_30000888001 88888888"), charges());
    }

    @Test
    public void mimopayPaymentNamesChooseTheirExecuteCall() throws Exception {
        // With no defaultOTHER override, the bundled settings name Mimopay, so other pay exists.
        start("46000", rec);
        assertTrue(sdk.otherPayExist());
        // Each row holds a payment name, a channel and the execute call that Mimopay should log
        // for them.
        String[][] payments = {{"Topup", "gudang", "executeTopup[gudang]"}, {"ATM", "bca", "executeATMs[bca, 10000]"},
                {"Upoint", "upoint_hrn", "executeUPointHrn[]"}, {"XL", "xl_airtime", "executeXLAirtime[10000]"},
                {"Vietnam", "vt", "executeVnTelco[]"}};
        for (String[] payment : payments) {
            String paycode = "{\"paycode\":\"item_mimopay\",\"payment\":\"" + payment[0] + "\",\"channel\":\""
                    + payment[1] + "\"}";
            // Cleared each round so that get(0) is this round's first Mimopay line.
            ShadowLog.clear();
            Mimopay.setPaid("Vietnam".equals(payment[0]));
            sdk.choiceOtherPay(paycode);
            idle();
            assertTrue(ShadowLog.getLogsForTag("Mimopay").get(0).msg.startsWith(payment[2] + " IDR"));
            // Only the Vietnam row is paid, so it alone ends in result 1; the others report
            // FAILED.
            assertEquals("Vietnam".equals(payment[0]) ? "pay 1 " + paycode + " " : "pay 2 " + paycode + " FAILED",
                    rec.calls.get(rec.calls.size() - 1));
        }
        // Failed rounds log no charge, so the single charge is Vietnam's.
        assertEquals(asList("z_price_10000 88888888"), charges());
    }

    @Test
    public void otherPayFailureDoesNotGoOnAlongThePaymentWays() throws Exception {
        // Amigo is both the only way and the default; it pays first so that a fallback to it would
        // show up as a second Amigo line.
        ways(start("46000", rec, "defaultCMCC=Amigo"), "Amigo");
        GamePlatform.setPaid(true);
        sdk.pay("item_amigo");
        idle();
        String paycode = "{\"paycode\":\"item_mimopay\",\"payment\":\"Topup\",\"channel\":\"gudang\"}";
        sdk.choiceOtherPay(paycode);
        idle();
        // The other-pay failure is reported straight to the game, with no further Amigo attempt.
        assertEquals(asList("pay 1 item_amigo ", "pay 2 " + paycode + " FAILED"), rec.calls);
    }

    @Test
    public void otherPayWithoutDefaultOtherFails() throws Exception {
        // With defaultOTHER set to -1 there is no third-party way, and choiceOtherPay fails at
        // once.
        start("46000", rec, "defaultOTHER=-1");
        assertFalse(sdk.otherPayExist());
        sdk.choiceOtherPay("item_amigo");
        idle();
        assertEquals(asList("pay 2 item_amigo 获取第三方支付能力失败."), rec.calls);
    }

    @Test
    public void shareReachesQihooOnlyWhenItIsOn() throws Exception {
        ShareInfo info = new ShareInfo();
        info.setTitle("Example game");
        info.setContent("Come and play");
        info.setUrl("https://example.com/game");
        start("46000", rec);
        // show returns true while Qihoo is on, even when nothing is shared; the first call records
        // share 2.
        assertTrue(sdk.show(info, rec));
        idle();
        Matrix.setShared(true);
        assertTrue(sdk.show(info, rec));
        idle();
        SdkTestSupport.Recorder own = new SdkTestSupport.Recorder();
        // Called directly on SingleInner, the share result goes to the callback passed here, not
        // to rec.
        assertTrue(SingleInner.getInstance().show(info, own));
        idle();
        start("46000", rec, "initQihoo=false");
        // After a restart with Qihoo off, show returns false and no callback is recorded.
        assertFalse(sdk.show(info, rec));
        idle();
        assertEquals(asList("share 2 not shared", "share 1 shared"), rec.calls);
        assertEquals(asList("share 1 shared"), own.calls);
    }

    @Test
    public void qihooExitDialogConfirmsOrCancels() throws Exception {
        // Exit goes through Qihoo's dialog; confirming records exit 1, cancelling records exit 3.
        start("46000", rec, "showExit=Qihoo");
        assertTrue(sdk.showExit(rec));
        idle();
        Matrix.setCancelExit(true);
        assertTrue(sdk.showExit(rec));
        idle();
        assertEquals(asList("exit 1", "exit 3"), rec.calls);
    }
}
