// Stand-in for the Pangle ad SDK's entry point: keeps the app id given at init; loads fail without it.
package com.bytedance.sdk.openadsdk;

public class TTAdSdk {
    static String appId;
    private static final TTAdManager manager = new TTAdManager();

    public static void init(String appId) {
        TTAdSdk.appId = appId;
    }

    public static TTAdManager getAdManager() {
        return manager;
    }
}
