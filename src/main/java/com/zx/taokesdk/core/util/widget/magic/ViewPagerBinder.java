/*
 * Makes a MagicIndicator follow a ViewPager by adding a listener that forwards the scroll fraction
 * and the selected page.
 */
package com.zx.taokesdk.core.util.widget.magic;

import androidx.viewpager.widget.ViewPager;

/**
 * 标题栏跟随 ViewPager 滑动和选页；点标题切页由标题自己的点击事件调 setCurrentItem
 */
public class ViewPagerBinder {

    public static void bind(final MagicIndicator indicator, ViewPager pager) {
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The pixel offset is dropped; the indicator works from the fraction alone.
                indicator.onPageScrolled(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
            }
        });
    }
}
