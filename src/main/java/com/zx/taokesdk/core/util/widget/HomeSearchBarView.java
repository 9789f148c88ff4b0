package com.zx.taokesdk.core.util.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zx.taokesdk.core.util.Util;

/**
 * Search bar: a white rounded box with a hint on the bar's background colour. The whole view is the
 * click target; it carries the Integer tag 2 that TKHomeFragment.onClick reads as "open search".
 */
public class HomeSearchBarView extends LinearLayout {

    private final int barHeight;

    public HomeSearchBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // TKHomeFragment.onClick dispatches on this Integer tag. Changing it, or reusing 2
        // elsewhere, changes what a click opens.
        setTag(2);
        int icsize = Util.getIconSize(context);
        // The box is three fifths of the icon size tall, e.g. 72 px for icsize 120.
        barHeight = icsize * 3 / 5;
        // An eighth of icsize, e.g. 15 px for 120, so the box needs barHeight plus two margins of
        // height.
        int margin = icsize / 8;
        TextView box = new TextView(context);
        box.setText("搜索商品");
        box.setTextColor(Color.GRAY);
        box.setGravity(Gravity.CENTER_VERTICAL);
        box.setPadding(margin * 2, 0, margin * 2, 0);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        // A radius of half the height gives fully round ends.
        bg.setCornerRadius(barHeight / 2f);
        box.setBackground(bg);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, barHeight);
        lp.setMargins(margin, margin, margin, margin);
        addView(box, lp);
    }

    /**
     * Height of the white box alone, without its margins.
     */
    public int getSearchBarHeight() {
        return barHeight;
    }
}
