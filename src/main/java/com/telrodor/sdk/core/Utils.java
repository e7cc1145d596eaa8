/*
 * Converts yuan amount strings, with $, ￥ and commas removed, into whole fen or into a two-decimal
 * string, truncating extra decimals.
 */
package com.telrodor.sdk.core;

public class Utils {

    /**
     * Digits after the point are padded or cut to two, then the point is dropped: "12.5" gives
     * "1250", "12." gives "1200", "12.345" gives "1234".
     */
    public static String changeY2F(String amount) {
        String currency = amount.replaceAll("\\$|\\￥|\\,", "");
        int index = currency.indexOf(".");
        int length = currency.length();
        Long amLong = 0l;
        if (index == -1) {
            amLong = Long.valueOf(currency + "00");
        } else if (length - index >= 3) {
            amLong = Long.valueOf((currency.substring(0, index + 3)).replace(".", ""));
        } else if (length - index == 2) {
            amLong = Long.valueOf((currency.substring(0, index + 2)).replace(".", "") + 0);
        } else {
            amLong = Long.valueOf((currency.substring(0, index + 1)).replace(".", "") + "00");
        }
        return amLong.toString();
    }

    /**
     * Pads or cuts to two decimals without rounding: "12" gives "12.00", "12.5" gives "12.50",
     * "12.345" gives "12.34".
     */
    public static String changeY2Y00(String amount) {
        String currency = amount.replaceAll("\\$|\\￥|\\,", "");
        int index = currency.indexOf(".");
        int length = currency.length();
        if (index == -1) {
            currency = currency + ".00";
        } else if (length - index == 3) {
            // 已是两位小数.
        } else if (length - index == 2) {
            currency = currency + "0";
        } else if (length - index == 1) {
            currency = currency + "00";
        } else {
            currency = currency.substring(0, index + 3);
        }
        return currency;
    }
}
