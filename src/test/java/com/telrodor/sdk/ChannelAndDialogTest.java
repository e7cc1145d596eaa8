/*
 * Checks two SDKInner facilities under Robolectric. Channel queries must answer from the channel
 * settings loaded at start, including an override passed to start. The order confirmation dialog
 * must render product, pay way and price and run the confirm listener on the positive button.
 */
package com.telrodor.sdk;

import static com.telrodor.sdk.SdkTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.telrodor.sdk.core.SDKInner;
import com.telrodor.sdk.core.Service;
import com.telrodor.sdk.core.ui.SecondConfirmUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChannelAndDialogTest {

    @Test
    public void channelQueriesAnswerFromTheChannelSettings() throws Exception {
        // The "showShare=false" override must win over the loaded settings.
        start("46000", new SdkTestSupport.Recorder(), "showShare=false");
        SDKInner sdk = SDKInner.getInstance();

        assertEquals("10086001", sdk.getSGChannelId());
        assertEquals("200001", sdk.getSGAppId());
        assertFalse(sdk.shareEnabled());
        // No override is given, so this false comes from the loaded channel settings.
        assertFalse(sdk.doubleConfirmEnabled());
    }

    @Test
    public void orderConfirmationShowsTheOrderAndAnswersTheChoice() throws Exception {
        Activity activity = start("46000", new SdkTestSupport.Recorder());
        final List<String> chosen = new ArrayList<String>();
        DialogInterface.OnClickListener confirm = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                chosen.add("confirm");
            }
        };

        // The pay way name and price unit come from SecondConfirmUI, and the product name and
        // price are passed separately. The null argument leaves only the confirm listener in play.
        Service.dialog(activity, new SecondConfirmUI("话费支付", "元", confirm, null), "金币礼包", "6");

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The message lists product name, pay way, then price joined to its unit, one per line.
        assertEquals("产品名称：金币礼包\n支付方式：话费支付\n产品价格：6元", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The click's work is queued on the main looper, so it must be run before checking the
        // listener.
        SdkTestSupport.idle();
        assertEquals(Arrays.asList("confirm"), chosen);
    }
}
