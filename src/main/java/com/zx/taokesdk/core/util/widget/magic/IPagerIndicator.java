/*
 * Implemented by LinearIndicator, which MagicNavigator moves on every page scroll.
 */
package com.zx.taokesdk.core.util.widget.magic;

import android.view.View;

/**
 * 导航指示器：翻页时由 MagicNavigator 给出当前标题、下一个标题和滑过的比例
 */
public interface IPagerIndicator {

    void onPageScrolled(View from, View to, float offset);
}
