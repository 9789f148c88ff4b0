package com.zx.taokesdk.core.util;

import android.app.Activity;
import android.os.Build;
import android.view.WindowInsets;

public class ScreenUtil {

    /**
     * True when the screen has a cutout (notch). Cutouts are reported from Android 9; before the
     * window is attached there are no insets and this is false.
     */
    public static boolean hasNotchScreen(Activity activity) {
        // getDisplayCutout exists only from API 28, so older devices always report no notch.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return false;
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }
}
