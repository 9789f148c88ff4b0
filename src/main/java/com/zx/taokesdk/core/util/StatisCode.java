package com.zx.taokesdk.core.util;

/**
 * 统计码
 */
public class StatisCode {

    /**
     * Statistics id prefix of a page group, e.g. 0 → "tk0".
     */
    public static String getMid(int group) {
        // No range check: a negative group gives e.g. "tk-1".
        return "tk" + group;
    }
}
