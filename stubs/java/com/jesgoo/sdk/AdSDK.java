/* Stand-in for the Jesgoo ad SDK's AdSDK, for tests and the example only. */
package com.jesgoo.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.HashSet;
import java.util.Set;

/**
 * Has no ad unless a test hands it one for a slot and ad type; a handed ad is shown once as a
 * dialog, and closing the dialog closes the ad.
 */
public class AdSDK {

    private static String appId;
    private static final Set<String> ads = new HashSet<String>();

    /** Test hook: the next request for this slot and ad type gets an ad. */
    public static void handAd(String slotId, String adType) {
        ads.add(slotId + "/" + adType);
    }

    public static void init(Context context, String id) {
        appId = id;
    }

    public static void showAd(Activity activity, String slotId, String adType, int direction, final AdListener listener) {
        if (!ads.remove(slotId + "/" + adType)) {
            listener.onAdFailed("no " + adType + " ad for slot " + slotId);
            return;
        }
        listener.onAdReceived();
        AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(adType + " ad")
                .setMessage("app " + appId + ", slot " + slotId + ", direction " + direction).create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                listener.onAdClosed();
            }
        });
        dialog.show();
        listener.onAdShown();
    }
}
