package com.zx.taokesdk.core.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import com.zx.taokesdk.TaoKeUtil;
import com.zx.taokesdk.core.activity.TKH5Activity;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 工具类
 */
public class Util {

    private static final String TAG = "TaoKeSDK";
    private static final String TB_PACKAGE = "com.taobao.taobao";

    /**
     * Screen size in pixels: [0] is the width, [1] the height.
     */
    public static float[] getPixels(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new float[]{dm.widthPixels, dm.heightPixels};
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * Colour as six hex digits of red, green and blue, without "#" or alpha, e.g. 0xFFFF0000 → "FF0000",
     * so it can go into a url query.
     */
    public static String toHexEncoding(int color) {
        // Masking drops alpha, and %06X keeps leading zeros, e.g. 0xFF0000FF → "0000FF".
        return String.format("%06X", color & 0xFFFFFF);
    }

    /**
     * Base size of icons and bars: a ninth of the screen width, e.g. 120 px on a 1080 px screen.
     */
    public static int getIconSize(Context context) {
        return (int) (getPixels(context)[0] / 9);
    }

    public static int getStatusBarHeight(Context context) {
        // Looks the platform dimen up by name. The result is 0 when no such resource exists.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static void loge(String msg) {
        Log.e(TAG, msg);
    }

    public static void toast(String msg) {
        // Uses TaoKeUtil's context rather than a caller's. Toast needs a thread with a Looper,
        // normally the main thread.
        Toast.makeText(TaoKeUtil.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Cuts s to at most len display columns, a Chinese (non-ASCII) character counting two, e.g.
     * 30 Chinese characters cut to 42 keep 21. A null s is returned as is.
     */
    public static String subStringCN(String s, int len) {
        if (s == null) return null;
        int w = 0;
        for (int i = 0; i < s.length(); i++) {
            // Any char above 0x7F counts two, including accented Latin letters and each half of a
            // surrogate pair.
            w += s.charAt(i) > 0x7F ? 2 : 1;
            // Cuts before the character that overflows, so the result never exceeds len. A len of
            // 0 or less gives "", and an empty s is returned as is.
            if (w > len) return s.substring(0, i);
        }
        return s;
    }

    /**
     * Alpha 0..255 as the 0..1 fraction AlphaAnimation takes.
     */
    public static float formatAlpha(int alpha) {
        return alpha / 255f;
    }

    /**
     * fcode is a rebate in fen; this is the amount in yuan, e.g. 1234 → 12.34.
     */
    public static float convertMoney(int fcode) {
        // Float division, so the result is approximate. Use convertMoneyStr for exact text.
        return fcode / 100f;
    }

    /**
     * The rebate in yuan with two decimals, e.g. 1234 → "12.34", 5 → "0.05".
     */
    public static String convertMoneyStr(int fcode) {
        // Always keeps two decimals: 100 → "1.00", -5 → "-0.05".
        return new BigDecimal(fcode).movePointLeft(2).toPlainString();
    }

    /**
     * A count in units of 万 (10000) with one decimal, e.g. 12345 → "1.2".
     */
    public static String convertTimes(int count) {
        // HALF_UP rounding: 15000 → "1.5", 149999 → "15.0", 0 → "0.0".
        return new BigDecimal(count).divide(new BigDecimal(10000), 1, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Rewrites a date from one pattern to another; a value that does not match is returned as is.
     */
    public static String formatDT(String from, String to, String value) {
        try {
            // Both formats are created on every call, so calls on different threads share no
            // formatter. A bad pattern throws IllegalArgumentException and a null value throws;
            // neither is caught.
            return new SimpleDateFormat(to, Locale.CHINA).format(new SimpleDateFormat(from, Locale.CHINA).parse(value));
        } catch (ParseException e) {
            return value;
        }
    }

    /**
     * Opens the link in the Taobao app when it is installed (its http(s) scheme becomes taobao),
     * otherwise in TKH5Activity.
     */
    public static void openTb(Activity activity, String link) {
        Intent intent;
        try {
            // Throws NameNotFoundException when Taobao is absent, which selects the H5 page. From
            // Android 11 the lookup finds the package only if the manifest declares it visible.
            activity.getPackageManager().getPackageInfo(TB_PACKAGE, 0);
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link.replaceFirst("^https?://", "taobao://")));
        } catch (PackageManager.NameNotFoundException e) {
            intent = new Intent(activity, TKH5Activity.class);
            intent.putExtra("url", link);
        }
        activity.startActivity(intent);
    }
}
