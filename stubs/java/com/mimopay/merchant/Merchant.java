/* Stand-in for the Mimopay SDK's Merchant, for tests and the example only. */
package com.mimopay.merchant;

public class Merchant {

    /**
     * The merchant's secret key for staging or the gateway; the stand-in keeps the stored value as
     * the key, and has none for an empty value.
     */
    public static String get(boolean isStaging, String encrypted) {
        return encrypted == null || encrypted.isEmpty() ? null : encrypted;
    }
}
