package com.zx.taokesdk.core.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.by.zhangying.adhelper.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Grey placeholder previews over views whose data is still loading: show() swaps each registered
 * view's background for a grey block, clear() puts the backgrounds back and forgets the views.
 */
public class PreviewHolder {

    private final int color;
    private final List<View> views = new ArrayList<>();
    private final Map<View, Drawable> backgrounds = new LinkedHashMap<>();

    public PreviewHolder(Context context) {
        // The colour is read once here, so blocks created later by show() all use this value.
        color = context.getResources().getColor(R.color.tk_bgcolor);
    }

    public void add(View... vs) {
        views.addAll(Arrays.asList(vs));
    }

    public void show() {
        for (View v : views) {
            // Run show() once per clear(). A second call would save the grey block as the
            // background to restore.
            backgrounds.put(v, v.getBackground());
            GradientDrawable block = new GradientDrawable();
            block.setColor(color);
            // 15 px radius, not scaled by screen density.
            block.setCornerRadius(15);
            v.setBackground(block);
        }
    }

    public void clear() {
        for (Map.Entry<View, Drawable> e : backgrounds.entrySet()) {
            e.getKey().setBackground(e.getValue());
        }
        backgrounds.clear();
        // Both collections are emptied, so views must be added again before the next show().
        views.clear();
    }
}
