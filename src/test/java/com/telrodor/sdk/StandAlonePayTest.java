/*
 * Tests the stand-alone pay path: which payment ways are tried and in what order, which default is
 * used with or without a SIM, where payment.properties is read from, and how PluginX records the
 * store of a charge. Tried ways are read back from SingleInner's "Payment：" log lines, and the
 * game only hears the final result.
 */
package com.telrodor.sdk;

import static com.telrodor.sdk.SdkTestSupport.idle;
import static com.telrodor.sdk.SdkTestSupport.logs;
import static com.telrodor.sdk.SdkTestSupport.start;
import static com.telrodor.sdk.SdkTestSupport.ways;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.telrodor.pluginx.controller.PluginController;
import com.telrodor.sdk.core.SDKInner;
import com.telrodor.sdk.core.Service;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StandAlonePayTest {

    /**
     * Receives only the last pay result; earlier ways are seen through the logs.
     */
    private final SdkTestSupport.Recorder game = new SdkTestSupport.Recorder();

    @Test
    public void emptyPaycodeEndsInFailure() throws Exception {
        start("46000", game);

        SDKInner.getInstance().pay("");
        idle();

        // An empty paycode fails with result 2 before any way is tried.
        assertEquals(Collections.singletonList("pay 2  请传入内部计费点."), game.calls);
    }

    @Test
    public void waysAreTriedInOrderAndTheGameHearsOnlyTheLast() throws Exception {
        // Qihoo has no stand-alone pay and hands every paycode on; MM, Cmgame and WoStore are off.
        Activity activity = start("46000", game, "initQihoo=true", "initMM=false", "initCmgame=false",
                "initWoStore=false", "defaultCMCC=WoStore");
        ways(activity, "MM", "Cmgame");
        // A charge with PluginX's paid state sets its current SDK, as the last test shows, which
        // is why 17 is tried first below.
        PluginController.charge("order", "h_share", "", 88888888, null);

        SDKInner.getInstance().pay("item");
        idle();

        // PluginX's Qihoo (17), then ways 1 and 2 (MM 0, Cmgame 1), then the China Mobile default (WoStore 2).
        assertEquals(Arrays.asList("17", "0", "1", "2"), triedWays());
        // Every way is off, so each fails; the game hears only the last one, WoStore's.
        assertEquals(Collections.singletonList("pay 2 item 计费SDK：2未初始化."), game.calls);
    }

    @Test
    public void withoutSimOnlyTheOtherOperatorsDefaultIsTried() throws Exception {
        // With no SIM, the China Mobile ways are skipped and only defaultOTHER is used.
        start("", game, "initMM=false", "defaultOTHER=MM");

        SDKInner.getInstance().pay("item");
        idle();

        assertEquals(Collections.singletonList("0"), triedWays());
        assertEquals(Collections.singletonList("pay 2 item 计费SDK：0未初始化."), game.calls);
    }

    @Test
    public void paymentWaysComeFromTheTelrodorAssetsUnlessTheAppKeepsItsOwn() throws Exception {
        Activity activity = start("46000", game);
        Service service = new Service();

        // The bundled file lists MM as way 1; once ways(...) writes the app's own file, that file
        // wins and has no way 2.
        assertEquals("MM", service.getPaycodeFile(activity).getProperty("1"));
        ways(activity, "WeChat");
        assertEquals("WeChat", service.getPaycodeFile(activity).getProperty("1"));
        assertNull(service.getPaycodeFile(activity).getProperty("2"));
    }

    @Test
    public void pluginXKeepsTheStoreOfTheLastSuccessfulCharge() throws Exception {
        Activity activity = start("46000", game);
        PluginController controller = PluginController.getInstance(activity);

        PluginController.charge("order", "c_1001", "", 2, null);
        // State 2 leaves the current SDK at -1; only state 88888888 sets it, to 12 for this code.
        assertEquals(-1, controller.getCurrentSDK());
        PluginController.charge("order", "c_1001", "", 88888888, null);
        assertEquals(12, controller.getCurrentSDK());
    }

    /**
     * Pulls the signed number after "Payment：" from each SingleInner log line, in the order the
     * ways were tried.
     */
    private static List<String> triedWays() {
        List<String> flags = new ArrayList<String>();
        for (String line : logs("SingleInner -> Payment：")) {
            flags.add(line.replaceAll(".*Payment：(-?\\d+).*", "$1"));
        }
        return flags;
    }
}
