/*
 * Reads telephony state. The SIM operator code is matched against three fixed lists to pick a
 * Constants SIM type, and the device id is read. Both return "" instead of null when nothing
 * usable is available.
 */
package com.telrodor.pluginx.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.telrodor.sdk.core.Constants;

import java.util.Arrays;
import java.util.List;

public class ContextUtils {

    /**
     * Matching is by exact string through List.contains. The three lists share no code, so the
     * order of the checks does not change the result.
     */
    private static final List<String> CMCC = Arrays.asList("46000", "46002", "46004", "46007", "46008");
    private static final List<String> UNICOM = Arrays.asList("46001", "46006", "46009");
    private static final List<String> TELECOM = Arrays.asList("46003", "46005", "46011");

    /**
     * By the SIM operator's MCC+MNC: "00" China Mobile, "01" China Unicom, "02" China Telecom,
     * "03" another operator, "" with no SIM ready.
     */
    public static String getSimCardType(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = telephonyManager.getSimOperator();
        // A SIM that is not ready, or a null or empty operator, gives "" before any list is
        // checked. So a ready SIM reporting "" still gives "".
        if (telephonyManager.getSimState() != TelephonyManager.SIM_STATE_READY || operator == null
                || operator.isEmpty()) {
            return "";
        } else if (CMCC.contains(operator)) {
            return Constants.SIM_TYPE_CMCC;
        } else if (UNICOM.contains(operator)) {
            return Constants.SIM_TYPE_UNICOM;
        } else if (TELECOM.contains(operator)) {
            return Constants.SIM_TYPE_TELECOM;
        }
        // A ready SIM whose operator string is in none of the three lists falls through to "03".
        return "03";
    }

    /**
     * The device id, or "" where the system does not give it.
     */
    public static String getIMEI(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            String imei = telephonyManager.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            TelrodorUtils.printExceptionLog(e);
            return "";
        }
    }
}
