/*
 * Small static helpers: log a stack trace under the TelroDorSDK tag, turn hex text into bytes, and
 * build random strings from one shared Random.
 */
package com.telrodor.pluginx.utils;

import android.util.Log;

import java.util.Random;

public class TelrodorUtils {

    private static final String DIGITS = "0123456789";
    private static final String LETTERS_AND_DIGITS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final Random RANDOM = new Random();

    public static void printExceptionLog(Throwable e) {
        // This is the same tag ExampleRunner.idle filters its printed log lines by.
        Log.e("TelroDorSDK", Log.getStackTraceString(e));
    }

    /**
     * "0aff" gives {0x0a, (byte) 0xff}.
     */
    public static byte[] hex2Byte(String hex) {
        // Each two characters make one byte, and an odd trailing character is dropped: "abc" gives
        // the single byte 0xab. A non-hex pair makes parseInt throw NumberFormatException.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    public static String genRandString(int length, boolean digitsOnly) {
        String chars = digitsOnly ? DIGITS : LETTERS_AND_DIGITS;
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // Each character is drawn from the chosen alphabet: 10 symbols when digitsOnly, 62
            // otherwise. Length 0 gives "", and a negative length makes the StringBuilder
            // constructor throw.
            builder.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return builder.toString();
    }
}
