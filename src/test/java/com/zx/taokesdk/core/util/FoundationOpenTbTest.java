/*
 * Checks under Robolectric both routes of Util.openTb: with no Taobao package installed it opens
 * TKH5Activity carrying the link as the url extra, and once one is installed it sends an
 * ACTION_VIEW intent.
 */
package com.zx.taokesdk.core.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.zx.taokesdk.core.activity.TKH5Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FoundationOpenTbTest {

    @Test
    public void opensTheTaobaoAppOnlyWhenInstalled() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String link = "https://uland.taobao.com/coupon/e?id=1";

        Util.openTb(activity, link);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(TKH5Activity.class.getName(), web.getComponent().getClassName());
        assertEquals(link, web.getStringExtra("url"));

        PackageInfo taobao = new PackageInfo();
        taobao.packageName = "com.taobao.taobao";
        // Registering the package with the shadow package manager is what switches openTb to the
        // app route.
        shadowOf(activity.getPackageManager()).installPackage(taobao);
        Util.openTb(activity, link);
        Intent app = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, app.getAction());
        // The https scheme becomes taobao while the host, path and query stay as given.
        assertEquals("taobao://uland.taobao.com/coupon/e?id=1", app.getDataString());
    }
}
