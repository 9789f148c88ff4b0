/*
 * Horizontally scrolling row of titles with the indicator laid over them in one frame. rebuild
 * runs from setAdapter and from the adapter's notifyDataSetChanged; it replaces every title and
 * the indicator, then reapplies the selection. MagicIndicator passes page scrolls to
 * onPageScrolled, which gives the indicator the two titles it moves between, and selections to
 * onPageSelected. onPageScrolled needs the indicator that rebuild creates, so setAdapter must come
 * before any page scroll.
 */
package com.zx.taokesdk.core.util.widget.magic;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * 一行可横向滑动的标题，指示器线画在标题之上
 */
public class MagicNavigator extends HorizontalScrollView {

    private MagicNavAdapter adapter;
    private final FrameLayout frame;
    private final LinearLayout titles;
    private IPagerIndicator indicator;
    private int selected = 0;

    public MagicNavigator(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
        frame = new FrameLayout(context);
        titles = new LinearLayout(context);
        frame.addView(titles, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT));
        addView(frame, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(MagicNavAdapter adapter) {
        this.adapter = adapter;
        adapter.navigator = this;
        rebuild();
    }

    void rebuild() {
        titles.removeAllViews();
        if (indicator != null) {
            frame.removeView((View) indicator);
        }
        Context context = getContext();
        for (int i = 0; i < adapter.getCount(); i++) {
            titles.addView((View) adapter.getTitleView(context, i), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        indicator = adapter.getIndicator(context);
        frame.addView((View) indicator, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // 重建后保持原来选中的页，超出范围时回到第一页
        onPageSelected(selected < titles.getChildCount() ? selected : 0);
        // With no titles, both views passed on are null and LinearIndicator draws nothing.
        onPageScrolled(selected, 0);
    }

    void onPageScrolled(int position, float offset) {
        View from = titles.getChildAt(position);
        // On the last title, from and to are the same view, so the line stays put whatever the
        // offset.
        View to = position + 1 < titles.getChildCount() ? titles.getChildAt(position + 1) : from;
        indicator.onPageScrolled(from, to, offset);
    }

    void onPageSelected(int position) {
        selected = position;
        for (int i = 0; i < titles.getChildCount(); i++) {
            ((IPagerTitleView) titles.getChildAt(i)).onSelectChanged(i == position);
        }
        // 选中的标题滚到中间
        View title = titles.getChildAt(position);
        if (title != null) {
            // For example, with a width of 1000 and a title 200 wide at left 1200, the target is
            // 1200 - 400 = 800, which puts the title's centre, 1300, at 500.
            smoothScrollTo(title.getLeft() - (getWidth() - title.getWidth()) / 2, 0);
        }
    }
}
