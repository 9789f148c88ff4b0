package com.zx.taokesdk.core.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Exact decimal arithmetic on prices: each float is taken by its shortest decimal text, so
 * 59.9 - 10 gives 49.9 rather than a binary rounding error.
 */
public class Arith {

    /**
     * Ten decimals is well beyond the roughly 7 significant digits a float keeps.
     */
    private static final int DIV_SCALE = 10;

    private static BigDecimal dec(float v) {
        // Float.toString gives the shortest decimal text. new BigDecimal(0.1f) would carry
        // 0.100000001490116119384765625. NaN or infinity makes this throw NumberFormatException.
        return new BigDecimal(Float.toString(v));
    }

    /**
     * v1 less every value after it; with none, v1 itself.
     */
    public static float sub(float v1, float... vs) {
        BigDecimal r = dec(v1);
        for (float v : vs) {
            r = r.subtract(dec(v));
        }
        // The exact result is rounded back to the nearest float.
        return r.floatValue();
    }

    /**
     * v1 / v2 rounded half up to 10 decimals, e.g. 39.9 / 99 ≈ 0.403.
     */
    public static float div(float v1, float v2) {
        // If v2 is 0, divide throws ArithmeticException.
        return dec(v1).divide(dec(v2), DIV_SCALE, RoundingMode.HALF_UP).floatValue();
    }

    /**
     * Plain decimal text, never exponent notation: 4.0 → "4.0", 1.0E7 → "10000000".
     */
    public static String toString(float v) {
        return dec(v).toPlainString();
    }
}
