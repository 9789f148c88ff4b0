package com.by.zhangying.adhelper.util;

import android.content.Context;
import android.widget.Toast;

public class TToast {
    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * duration is in seconds: a toast shows about 2 s (short) or 3.5 s (long), so anything over 2
     * is shown long.
     */
    public static void show(Context context, String text, int duration) {
        // For example, 2 gives short and 3 gives long; zero or negative durations are short.
        Toast.makeText(context, text, duration > 2 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
