/*
 * Pins a bar above a vertical list once its placeholder row scrolls up to the list's top, and
 * returns the bar to the placeholder when the row comes back. Each scroll event picks the bar's
 * parent and moves the bar only when that parent changes.
 */
package com.zx.taokesdk.core.util.widget.magic;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 悬停：列表第 getPinViewIndex 项是占位的 getPinParent，getPinView 平时放在占位里；
 * 它滑到列表顶上时移到列表的父布局顶端悬停，滑回来再放回占位。大小都是 getPinWidth × getPinHeight。
 */
public abstract class AdsorbentListener extends RecyclerView.OnScrollListener {

    public abstract ViewGroup getPinParent();

    public abstract View getPinView();

    public abstract int getPinWidth();

    public abstract int getPinHeight();

    public abstract int getPinViewIndex();

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
        // This is null when the row is not laid out; the first visible position then tells whether
        // the row lies above or below.
        View holder = lm.findViewByPosition(getPinViewIndex());
        // 占位里的排序栏顶到列表顶时悬停；占位已滑出上方时也悬停
        boolean pin = holder == null ? lm.findFirstVisibleItemPosition() > getPinViewIndex()
                : holder.getBottom() - getPinHeight() <= 0;
        // For example, with a pin height of 100, a placeholder bottom at 80 pins the bar, while a
        // bottom at 120 leaves it in the placeholder.
        ViewGroup target = pin ? (ViewGroup) recyclerView.getParent() : getPinParent();
        View view = getPinView();
        if (view.getParent() != target) {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            target.addView(view, new ViewGroup.LayoutParams(getPinWidth(), getPinHeight()));
        }
    }
}
