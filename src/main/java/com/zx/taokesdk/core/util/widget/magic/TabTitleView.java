/*
 * Text title restyled by onSelectChanged, which switches colour, size in sp and typeface between
 * the normal and selected values. The setters only store values, so nothing shows until the next
 * onSelectChanged, and an unset size is 0.
 */
package com.zx.taokesdk.core.util.widget.magic;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 文字标题：选中和未选中各有颜色、字号（sp），选中时用 selectedStyle（如 Typeface.BOLD）
 */
public class TabTitleView extends AppCompatTextView implements IPagerTitleView {

    private int normalColor, selectedColor;
    private float normalSize, selectedSize;
    private int selectedStyle;

    public TabTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // This is 10 dp of padding, for example 30 px at density 3, with half of it, 15 px, on
        // top.
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding / 2, padding, padding);
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public void setNormalSize(float normalSize) {
        this.normalSize = normalSize;
    }

    public void setSelectedSize(float selectedSize) {
        this.selectedSize = selectedSize;
    }

    public void setSelectedStyle(int selectedStyle) {
        this.selectedStyle = selectedStyle;
    }

    @Override
    public void onSelectChanged(boolean selected) {
        setTextColor(selected ? selectedColor : normalColor);
        setTextSize(selected ? selectedSize : normalSize);
        // A null family means the default typeface in that style; an unselected title always goes
        // back to NORMAL.
        setTypeface(null, selected ? selectedStyle : Typeface.NORMAL);
    }
}
