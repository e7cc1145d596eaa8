/*
 * Checks InitHandler's rules on which SDK acts at which point: application start, activity start,
 * pay, exit, more games and share. Channel settings are loaded fresh before each test, and chammd
 * overrides single keys. Each case flips one setting and expects the answer to change with it.
 */
package com.telrodor.sdk;

import static com.telrodor.sdk.SdkTestSupport.chammd;
import static com.telrodor.sdk.core.InitHandler.POSITION_ACTIVITY;
import static com.telrodor.sdk.core.InitHandler.POSITION_APPLICATION;
import static com.telrodor.sdk.core.InitHandler.POSITION_EXIT;
import static com.telrodor.sdk.core.InitHandler.POSITION_MOREGAME;
import static com.telrodor.sdk.core.InitHandler.POSITION_PAY;
import static com.telrodor.sdk.core.InitHandler.POSITION_SHARE;
import static com.telrodor.sdk.core.InitHandler.handle;
import static com.telrodor.sdk.core.InitHandler.handleBySDK;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telrodor.sdk.core.ChammdBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InitHandlerTest {

    @Before
    public void loadChannelSettings() {
        // Reloading per test keeps one test's overrides from leaking into the next.
        ChammdBean.initChammd(RuntimeEnvironment.getApplication());
    }

    @Test
    public void ucHoldsBackMMAtStartButNotAtPay() throws Exception {
        chammd("initMM=true", "initUC=true");
        // With UC on, MM is held back at both application and activity start but still serves a
        // payment.
        assertFalse(handle("MM", POSITION_APPLICATION));
        assertFalse(handle("MM", POSITION_ACTIVITY));
        assertTrue(handle("MM", POSITION_PAY));

        chammd("initUC=false");
        // Turning UC off alone frees MM at application start.
        assertTrue(handle("MM", POSITION_APPLICATION));
    }

    @Test
    public void exitAndMoreGamesGoOnlyToTheNamedSDK() throws Exception {
        // showExit names Cmgame, so Cmgame takes exit. showMoreGame=-1 names no SDK, so more games
        // is refused.
        chammd("initCmgame=true", "initUC=false", "showExit=Cmgame", "showMoreGame=-1");
        assertTrue(handle("Cmgame", POSITION_EXIT));
        assertFalse(handle("Cmgame", POSITION_MOREGAME));
        assertTrue(handle("Cmgame", POSITION_PAY));

        chammd("initCmgame=false");
        // Being named in showExit is not enough once the SDK itself is off.
        assertFalse(handle("Cmgame", POSITION_EXIT));
    }

    @Test
    public void mgSkipsApplicationStartBesideCmgame() throws Exception {
        chammd("initMG=true", "initCmgame=true");
        // MG skips only the application start while Cmgame is on, and still starts with the
        // activity.
        assertFalse(handle("MG", POSITION_APPLICATION));
        assertTrue(handle("MG", POSITION_ACTIVITY));

        chammd("initCmgame=false");
        assertTrue(handle("MG", POSITION_APPLICATION));
    }

    @Test
    public void bySDKFlagGivesTheHandlersAnswer() throws Exception {
        chammd("initQihoo=true");
        // The numeric lookup follows the initQihoo flag for sharing.
        assertTrue(handleBySDK(17, POSITION_SHARE));

        chammd("initQihoo=false");
        assertFalse(handleBySDK(17, POSITION_SHARE));
        assertFalse(handleBySDK(5, POSITION_SHARE));
        // An unknown SDK name is refused rather than failing.
        assertFalse(handle("NoSuchSDK", POSITION_PAY));
    }
}
