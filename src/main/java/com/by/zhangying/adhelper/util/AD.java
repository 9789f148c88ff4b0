/*
 * Holds the ad-slot ids, switches and type constants that the rest of the helper library reads. It
 * also has density-based pixel conversions, screen-size lookups from the display metrics, and an
 * int key-value wrapper over SharedPreUtils. Every field except the final constants is public,
 * static and mutable. Ids start as "0", devceid_id starts empty and the boolean flags start true.
 * Each caller sees whatever value was assigned last.
 */
package com.by.zhangying.adhelper.util;

import android.content.Context;

public class AD {
    public static String JRTT_APP_ID = "0";
    public static String JRTT_INFO_FLOW_ID = "0";
    public static String JRTT_INFO_FLOW_LEFT_ID = "0";
    public static String JRTT_REWARD_VIDEO_ID = "0";

    public static  String JRTT_SCREEN_ID = "0" ;

    public static  String JRTT_COOPEN_ID = "0" ;
    public static  String JRTT_BANNER_ID = "0" ;
    /**
     * Starts at 1, the same value as the JRTT constant below.
     */
    public  static int AD_SHOW_ORDER = 1;
    //腾讯优量汇
    public static   String  TENCENT_APP_ID ="0";
    public static   String  TENCENT_INFO_FLOW_ID = "0";
    public static   String  TENCENT_BANNER_ID = "0";
    public static   String  TENCENT_REWARD_VIDEO_ID = "0";
    public static   String  Tencent_SCREEN_ID = "0" ;
    public static   String  TENCENT_COOPEN_ID = "0" ;
    public static   String  TENCENT_INFO_FLOW_LEFT_ID = "0";


    /**
     * Empty until something assigns it, unlike the slot ids, which default to "0".
     */
    public static String devceid_id = "";
    public static boolean AD_JRTT_OFF = true;
    public static boolean AD_Tencent_OFF = true;

    // 淘客SDK key
    public static String AD_TK_ID = "";

    // 淘客入口开关  true显示  false 不显示
    public static boolean AD_TK_OFF = true;

    public final static String INFO = "INFO";
    public final static String VIDEO = "VIDEO";
    public final static String BANNER = "BANNER";
    public final static String SCREEN = "SCREEN";
    public final static String Coopen = "COOPEN";
    public final static String InfoLeft = "InfoLeft";

    /**
     * Three distinct int codes, kept apart from the String slot-type keys above.
     */
    public final static int JRTT = 1;
    public final static int Tencent = 2;
    public final static int JRTT_DEFAULT = 3;

    /**
     * Divides by the density and adds 0.5 before truncating, so the result rounds to the nearest
     * value. For example, 300px at density 3.0 gives 100.5, which becomes 100.
     */
    public static int px2dip(Context context, float pxValue) {
        return (int) (pxValue / context.getResources().getDisplayMetrics().density + 0.5F);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
    /**
     * Returns 0 when the key was never stored, which the helpers read as "no turn yet".
     */
    public static int getShareValue(String key){
        return SharedPreUtils.getInstance().getInt(key,0);
    }

    /**
     * Writes through the same SharedPreUtils instance that getShareValue reads, so a stored value
     * comes back under the same key.
     */
    public static void setShareValue(String key ,int value){
        SharedPreUtils.getInstance().putInt(key ,value);
    }

    /**
     * This is the inverse of px2dip, with the same rounding. For example, 100dp at density 2.75
     * gives 275.5, which becomes 275.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }


}
