/*
 * Supplies a navigator's titles and indicator. MagicNavigator.setAdapter fills navigator, so
 * notifyDataSetChanged does nothing before that call.
 */
package com.zx.taokesdk.core.util.widget.magic;

import android.content.Context;

/**
 * 导航数据：标题个数、每个标题和指示器
 */
public abstract class MagicNavAdapter {

    MagicNavigator navigator;

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);

    /**
     * 数据变化后重建导航的标题
     */
    public void notifyDataSetChanged() {
        if (navigator != null) {
            navigator.rebuild();
        }
    }
}
