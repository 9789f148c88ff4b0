/*
 * Checks two shop-entry views inside a Robolectric activity. TKImage's visibility follows the
 * static AD.AD_TK_OFF flag, and a click on it starts TKShopHomeActivity. TaokeTab builds a
 * ViewPager adapter from an ordered fragment-to-icon map and inserts the shop search page into it.
 * The flag is static and shared by every test in the run, so tearDown sets it back after each
 * test.
 */
package com.by.zhangying.adhelper.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.by.zhangying.adhelper.R;
import com.by.zhangying.adhelper.util.AD;
import com.zx.taokesdk.core.activity.TKShopHomeActivity;
import com.zx.taokesdk.core.fragment.TKSearchBarH5Fragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

/** The views an app puts in its layouts to reach the shop. */
@RunWith(RobolectricTestRunner.class)
public class AdViewsTest {

    @After
    public void tearDown() {
        // Restores the flag to true, so a test that left it false cannot change the outcome of
        // later tests.
        AD.AD_TK_OFF = true;
    }

    @Test
    public void tkImageFollowsSwitchAndOpensShopHome() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        AD.AD_TK_OFF = false;
        // A fresh TKImage is built for each flag value: it is expected to be GONE while the flag
        // is false and VISIBLE once it is true.
        assertEquals(View.GONE, new TKImage(a).getVisibility());
        AD.AD_TK_OFF = true;
        TKImage image = new TKImage(a);
        assertEquals(View.VISIBLE, image.getVisibility());
        image.performClick();
        assertEquals(TKShopHomeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void taokeTabPutsShopBeforeLastTabAndTapShowsPage() {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TaokeTab tabs = new TaokeTab(a);
        ViewPager pager = new ViewPager(a);
        pager.setId(View.generateViewId());
        LinearLayout root = new LinearLayout(a);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(tabs);
        root.addView(pager, -1, 600);
        a.setContentView(root);
        Fragment fa = new Fragment(), fb = new Fragment(), fc = new Fragment();
        // LinkedHashMap keeps insertion order, and the tabs follow that order. Three fragments
        // give four pages, with the shop page at index 2, just before the last one.
        Map<Fragment, Integer> map = new LinkedHashMap<>();
        map.put(fa, R.drawable.tk_ic_tb);
        map.put(fb, R.drawable.tk_ic_tmall);
        map.put(fc, R.drawable.tk_ic_tj);
        tabs.init(a, map, pager);

        ViewPagerAdapter pages = (ViewPagerAdapter) pager.getAdapter();
        assertEquals(4, pages.getCount());
        assertSame(fa, pages.getItem(0));
        assertSame(fb, pages.getItem(1));
        assertTrue(pages.getItem(2) instanceof TKSearchBarH5Fragment);
        assertSame(fc, pages.getItem(3));
        int[] icons = {R.drawable.tk_ic_tb, R.drawable.tk_ic_tmall, R.drawable.selector_shopping, R.drawable.tk_ic_tj};
        for (int i = 0; i < 4; i++) {
            ImageView iv = (ImageView) tabs.getTabAt(i).getCustomView();
            // The shadow drawable reports which resource id created it, so each tab icon is
            // matched in order, with the shop tab using selector_shopping.
            assertEquals(icons[i], shadowOf(iv.getDrawable()).getCreatedFromResId());
        }

        tabs.getTabAt(3).view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, pager.getCurrentItem());
        assertTrue(fc.isResumed());
        // Page 2 sits next to the current page 3, so under ViewPager's default offscreen limit of
        // one it stays added.
        assertTrue(pages.getItem(2).isAdded());
    }
}
