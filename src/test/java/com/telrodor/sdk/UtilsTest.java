/*
 * Checks how Utils turns yuan strings into fen and into two-decimal yuan.
 */
package com.telrodor.sdk;

import static org.junit.Assert.assertEquals;

import com.telrodor.sdk.core.Utils;

import org.junit.Test;

public class UtilsTest {

    @Test
    public void yuanToFenCutsExtraDecimals() {
        assertEquals("1200", Utils.changeY2F("12"));
        assertEquals("1230", Utils.changeY2F("12.3"));
        // Digits beyond two decimals are cut, not rounded: "12.345" gives 1234.
        assertEquals("1234", Utils.changeY2F("12.345"));
        assertEquals("1200", Utils.changeY2F("12."));
        // The currency sign and thousands comma are dropped first: 1234.5 yuan gives 123450.
        assertEquals("123450", Utils.changeY2F("￥1,234.5"));
    }

    @Test
    public void yuanToTwoDecimals() {
        assertEquals("5.00", Utils.changeY2Y00("5"));
        assertEquals("5.10", Utils.changeY2Y00("5.1"));
        // Cut to two decimals as well: 5.123 gives 5.12.
        assertEquals("5.12", Utils.changeY2Y00("5.123"));
        assertEquals("5.00", Utils.changeY2Y00("$5."));
    }
}
