/*
 * Checks the in-app web screen. It loads the url extra and applies the title and head colours, and
 * it shows progress only below 100. It also exposes an "activity" JavaScript bridge whose refresh
 * reloads the url. Back first walks the WebView history and then finishes with a result code.
 * ShadowWebView records loads and fakes the history state; the server and helpers come from
 * ShopDetailTest.
 */
package com.zx.taokesdk.core.activity;

import static com.zx.taokesdk.core.activity.ShopDetailTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.webkit.WebView;

import com.by.zhangying.adhelper.R;
import com.zx.taokesdk.HeadConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class ShopH5Test {

    @Before
    public void setUp() throws Exception {
        serve();
    }

    @Test
    public void pageLoadsUrlAndBackClosesWithResultCode() throws Exception {
        String url = base + "/item/1001";
        // Of the three HeadConfig colours, the first (BLUE) is expected as the head background.
        TKH5Activity a = open(TKH5Activity.class, new Intent().putExtra("url", url).putExtra("title", "商品")
                .putExtra("head", new HeadConfig(Color.BLUE, Color.RED, Color.WHITE))
                .putExtra("for_result", true).putExtra("resultCode", 7));
        WebView web = a.findViewById(R.id.tk_h5_webview);
        ShadowWebView sw = shadowOf(web);
        assertEquals(url, sw.getLastLoadedUrl());
        assertEquals("商品", text(a, R.id.tk_h5_title));
        assertEquals(Color.BLUE, ((ColorDrawable) a.findViewById(R.id.tk_h5_head_bg).getBackground()).getColor());
        sw.getWebChromeClient().onProgressChanged(web, 40);
        assertTrue(a.findViewById(R.id.tk_h5_progress).isShown());
        sw.getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, a.findViewById(R.id.tk_h5_progress).getVisibility());

        // The page's "activity" bridge reloads the url.
        web.loadUrl("about:blank");
        // After the about:blank load, only a reload can bring the last loaded url back to the item
        // page.
        Object js = sw.getJavascriptInterface("activity");
        // The bridge is called by reflection; setAccessible allows the call even if its class is
        // not public.
        Method refresh = js.getClass().getMethod("refresh");
        refresh.setAccessible(true);
        refresh.invoke(js);
        idle();
        assertEquals(url, sw.getLastLoadedUrl());

        // Back walks the page history first, then closes with the caller's result code.
        sw.setCanGoBack(true);
        a.onBackPressed();
        assertEquals(1, sw.getGoBackInvocations());
        assertFalse(a.isFinishing());
        sw.setCanGoBack(false);
        a.onBackPressed();
        assertTrue(a.isFinishing());
        assertEquals(7, shadowOf(a).getResultCode());

        // Opened with only a url, so no for_result or resultCode extras reach the screen.
        TKH5Activity plain = open(TKH5Activity.class, new Intent().putExtra("url", url));
        plain.onBackPressed();
        // Without a caller-given code, back finishes with 424.
        assertEquals(424, shadowOf(plain).getResultCode());
    }
}
