package com.zx.taokesdk.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The price, rebate, date, title and colour rules the shop screens show their data with.
 */
public class FoundationUtilTest {

    @Test
    public void arithIsExactDecimal() {
        // Plain float subtraction gives 0.20000002 here; the shown price must be 0.2.
        assertEquals(0.2f, Arith.sub(0.3f, 0.1f), 0f);
        assertEquals("49.9", Arith.toString(Arith.sub(59.9f, 10f)));
        // One argument: the price itself (the detail page's post-coupon price).
        assertEquals(39.9f, Arith.sub(39.9f), 0f);
        // 39.9 / 99 is about 0.40303, so the 0.0005 delta accepts a result rounded to three
        // places.
        assertEquals(0.403f, Arith.div(39.9f, 99f), 0.0005f);
        assertEquals("4.0", Arith.toString(4.0f));
        // Large values print in full, not in Float.toString's 1.0E7 form.
        assertEquals("10000000", Arith.toString(1.0E7f));
    }

    @Test
    public void moneyIsFenToYuan() {
        assertEquals(12.34f, Util.convertMoney(1234), 0f);
        assertEquals("12.34", Util.convertMoneyStr(1234));
        assertEquals("1.00", Util.convertMoneyStr(100));
        // Rebates under 0.1 yuan start with "0.0", which the material list hides.
        assertTrue(Util.convertMoneyStr(5).startsWith("0.0"));
        assertEquals("0.10", Util.convertMoneyStr(10));
        // Like counts in 万.
        assertEquals("1.2", Util.convertTimes(12345));
        // 10001 / 10000 = 1.0001 still keeps one decimal, giving 1.0 rather than 1.
        assertEquals("1.0", Util.convertTimes(10001));
    }

    @Test
    public void timeIsRewrittenOrKept() {
        assertEquals("2020-01-05", Util.formatDT("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", "2020-01-05 10:00:00"));
        // A text that does not match the input pattern comes back unchanged.
        assertEquals("2020.01.05", Util.formatDT("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", "2020.01.05"));
    }

    @Test
    public void titlesAreCutByDisplayWidth() {
        assertEquals("Plain ascii title", Util.subStringCN("Plain ascii title", 42));
        StringBuilder cn = new StringBuilder();
        for (int i = 0; i < 30; i++) cn.append('商');
        // A Chinese character takes two columns: 42 columns keep 21 of them.
        assertEquals(21, Util.subStringCN(cn.toString(), 42).length());
        // At width 5, "a", "b" and "商" fill 4 columns. "品" would make 6, so it is dropped.
        assertEquals("ab商", Util.subStringCN("ab商品", 5));
        assertNull(Util.subStringCN(null, 42));
    }

    @Test
    public void coloursAreConverted() {
        assertEquals("FF0000", Util.toHexEncoding(0xFFFF0000));
        // The alpha byte is dropped, and each of the other channels keeps two hex digits.
        assertEquals("0A0B0C", Util.toHexEncoding(0x800A0B0C));
        assertEquals(1f, Util.formatAlpha(255), 0f);
        assertEquals(0f, Util.formatAlpha(0), 0f);
        assertEquals(100 / 255f, Util.formatAlpha(100), 0f);
    }
}
