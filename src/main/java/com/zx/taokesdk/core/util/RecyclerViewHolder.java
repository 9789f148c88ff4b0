package com.zx.taokesdk.core.util;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Item holder of TKBaseAdapter, with two setters BaseViewHolder lacks.
 */
public class RecyclerViewHolder extends BaseViewHolder {

    public RecyclerViewHolder(View view) {
        super(view);
    }

    /**
     * Replaces the view's layout params and returns this, so calls chain like BaseViewHolder's
     * setters.
     */
    public RecyclerViewHolder setLayoutParams(int viewId, ViewGroup.LayoutParams params) {
        getView(viewId).setLayoutParams(params);
        return this;
    }

    /**
     * A solid background of the colour with corners of the radius in px.
     */
    public RecyclerViewHolder setBackground(int viewId, int color, int radius) {
        // A new drawable on every call, so two views never share one background.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        getView(viewId).setBackground(drawable);
        return this;
    }
}
