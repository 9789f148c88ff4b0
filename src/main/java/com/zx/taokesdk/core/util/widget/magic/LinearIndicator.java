/*
 * Draws a rounded bar along its own bottom edge whose ends slide between the current and next
 * title as the pager scrolls. It lies over the titles in the same frame of MagicNavigator, so a
 * title's getLeft and getRight serve directly as x positions here.
 */
package com.zx.taokesdk.core.util.widget.magic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * 标题下的一条圆角线，翻页时从当前标题滑向下一个标题。mode 1 时线宽为标题内容区（去掉左右内边距），
 * 其余为整个标题宽
 */
public class LinearIndicator extends View implements IPagerIndicator {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF line = new RectF();
    private int mode;
    private float lineHeight, roundRadius;
    private View from, to;
    private float offset;

    public LinearIndicator(Context context) {
        super(context);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setColors(int color) {
        paint.setColor(color);
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    @Override
    public void onPageScrolled(View from, View to, float offset) {
        this.from = from;
        this.to = to;
        this.offset = offset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until onPageScrolled has supplied a title.
        if (from == null) return;
        // For example, with from spanning 100 to 200, to spanning 200 to 320 and an offset of 0.5,
        // the line runs from 150 to 260.
        float left = left(from) + (left(to) - left(from)) * offset;
        float right = right(from) + (right(to) - right(from)) * offset;
        // lineHeight starts at 0, so until it is set the bar has no height.
        line.set(left, getHeight() - lineHeight, right, getHeight());
        canvas.drawRoundRect(line, roundRadius, roundRadius, paint);
    }

    private float left(View v) {
        return v.getLeft() + (mode == 1 ? v.getPaddingLeft() : 0);
    }

    private float right(View v) {
        return v.getRight() - (mode == 1 ? v.getPaddingRight() : 0);
    }
}
