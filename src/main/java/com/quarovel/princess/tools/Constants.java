/*
 * Holds placement identifiers for two ad providers, their on/off switches, a display-order value,
 * two key names and an activity URL. The non-final fields can be reassigned at runtime, and getID
 * reads whatever values they hold when it is called.
 */
package com.quarovel.princess.tools;

public class Constants {
    public static final String JRTT_APP_ID = "YOUR_JRTT_APP_ID";
    public static String JRTT_BANNER_ID = "YOUR_JRTT_BANNER_ID";
    public static String JRTT_COOPEN_ID = "YOUR_JRTT_COOPEN_ID";
    public static String JRTT_INFO_FLOW_ID = "YOUR_JRTT_INFO_FLOW_ID";
    public static String JRTT_INFO_FLOW_LEFT_ID = "BuildConfig.JRTT_INFO_FLOW_LEFT_ID";
    public static String JRTT_SCREEN_ID = "YOUR_JRTT_SCREEN_ID";
    public static String JRTT_VIDEO_ID = "YOUR_JRTT_VIDEO_ID";

    public static final String TencentAppId = "YOUR_TENCENT_APP_ID";
    public static final String Tencent_Banner_ID = "YOUR_TENCENT_BANNER_ID";
    public static final String Tencent_COOPEN_ID = "YOUR_TENCENT_COOPEN_ID";
    public static String Tencent_INFO_FLOW_ID = "YOUR_TENCENT_INFO_FLOW_ID";
    public static final String Tencent_INFO_FLOW_LEFT_ID = "BuildConfig.Tencent_INFO_FLOW_LEFT_ID";
    public static final String Tencent_SCREEN_ID = "YOUR_TENCENT_SCREEN_ID";
    public static final String Tencent_VIDEO_ID = "YOUR_TENCENT_VIDEO_ID";
    public static boolean AD_JRTT_OFF = true;
    public static boolean AD_Tencent_OFF = true;
    public static int AD_SHOW_ORDER = 0;
    /**
     * These two fields hold key names, not the flag values themselves.
     */
    public static String IS_FIRST_START = "IS_FIRST_START";
    public static String IS_FIRST_ENTER = "IS_FIRST_ENTER";
    public static final String ZYAPPID = "YOUR_ZY_APP_ID";

    public static final String Url_TUIA = "https://engine.raisinsta.com/index/activity?appKey=YOUR_TUIA_APP_KEY&adslotId=YOUR_TUIA_ADSLOT_ID";

    /**
     * Joins fourteen IDs with "-": the seven Tencent values first, then the seven JRTT values, in
     * this fixed order rather than declaration order. An ID that itself contains "-" makes the
     * result impossible to split back into its parts.
     */
    public static String getID() {
        return TencentAppId + "-" + Tencent_COOPEN_ID + "-" + Tencent_Banner_ID + "-" + Tencent_SCREEN_ID + "-" + Tencent_VIDEO_ID + "-" + Tencent_INFO_FLOW_ID + "-" + Tencent_INFO_FLOW_LEFT_ID + "-" + JRTT_APP_ID + "-" + JRTT_COOPEN_ID + "-" + JRTT_BANNER_ID + "-" + JRTT_SCREEN_ID + "-" + JRTT_VIDEO_ID + "-" + JRTT_INFO_FLOW_ID + "-" + JRTT_INFO_FLOW_LEFT_ID;
    }
}
