package com.by.zhangying.adhelper.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the ads' rotation values in SharedPreferences. ADHelper.init hands over the context, so
 * getInstance() is usable from then on.
 */
public class SharedPreUtils {
    private static SharedPreUtils instance;
    private final SharedPreferences preferences;

    private SharedPreUtils(Context context) {
        preferences = context.getSharedPreferences("ad", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        // Each call replaces the instance; before the first call getInstance returns null.
        instance = new SharedPreUtils(context);
    }

    public static SharedPreUtils getInstance() {
        return instance;
    }

    /**
     * Returns defValue for a key never stored.
     */
    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        // apply writes to disk in the background, but getInt sees the new value at once.
        preferences.edit().putInt(key, value).apply();
    }
}
