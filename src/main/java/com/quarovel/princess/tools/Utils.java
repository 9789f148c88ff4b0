package com.quarovel.princess.tools;

import android.content.Context;
import android.content.pm.PackageManager;

public class Utils {

    /** The versionName set in the manifest, or null if the package can't be read. */
    public static String getVersionName(Context context) {
        try {
            // versionName is itself null when the manifest sets none.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
