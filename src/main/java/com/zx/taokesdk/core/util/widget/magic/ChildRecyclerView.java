/*
 * Inner list that, when attached, walks up its ancestors and registers itself with the nearest
 * ParentRecyclerView. That outer list then splits each scroll step between the two lists.
 */
package com.zx.taokesdk.core.util.widget.magic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewParent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 内层列表，显示时登记到外层的 ParentRecyclerView，由它带着滑动
 */
public class ChildRecyclerView extends RecyclerView {

    public ChildRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The walk stops at the first ParentRecyclerView found; with none among the ancestors,
        // nothing is registered.
        for (ViewParent p = getParent(); p != null; p = p.getParent()) {
            if (p instanceof ParentRecyclerView) {
                ((ParentRecyclerView) p).setChild(this);
                return;
            }
        }
    }
}
