// Replacement for the 1.x banner's style constants (not served).
package com.youth.banner;

public class BannerConfig {
    public static final int NOT_INDICATOR = 0;
}
