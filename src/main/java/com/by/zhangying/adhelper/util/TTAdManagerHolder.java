package com.by.zhangying.adhelper.util;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Holds the Pangolin SDK. init is run by ADHelper.init, once AD.JRTT_APP_ID is set.
 */
public class TTAdManagerHolder {
    public static void init() {
        TTAdSdk.init(AD.JRTT_APP_ID);
    }

    /**
     * Holds nothing itself; every call asks the SDK, which needs init to have run.
     */
    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }
}
