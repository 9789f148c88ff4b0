package com.zx.taokesdk.core.util.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * Image span drawn centred on the text line instead of sitting on the baseline.
 */
public class CenterAlignImageSpan extends ImageSpan {

    public CenterAlignImageSpan(Drawable drawable) {
        super(drawable);
    }

    /**
     * top and bottom are ignored, so the badge centres on the glyphs rather than on the line box.
     */
    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable d = getDrawable();
        // Example: ascent -30, descent 8 and a 20 px image put the image top 21 px above the
        // baseline.
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Middle of the text between ascent and descent, less half the image height.
        int transY = y + (fm.ascent + fm.descent) / 2 - d.getBounds().height() / 2;
        // save and restore keep the translation from leaking into later drawing on the canvas.
        canvas.save();
        canvas.translate(x, transY);
        d.draw(canvas);
        canvas.restore();
    }
}
