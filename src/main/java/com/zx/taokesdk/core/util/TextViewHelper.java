package com.zx.taokesdk.core.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;

import com.by.zhangying.adhelper.R;
import com.zx.taokesdk.core.util.widget.CenterAlignImageSpan;

public class TextViewHelper {

    /**
     * The title with the shop badge in front: shop type "1" is Tmall, any other Taobao. The badge is
     * a third of the icon size square and sits on a leading space.
     */
    public static CharSequence setLeftImage(Context context, String shopType, String title) {
        // The leading space is the character the badge span covers, so the title text starts at
        // index 1.
        SpannableString ss = new SpannableString(" " + title);
        Drawable drawable = context.getResources().getDrawable("1".equals(shopType) ? R.drawable.tk_tmall : R.drawable.tk_taobao);
        // Integer division, e.g. a 40 px square badge for icon size 120.
        int w = Util.getIconSize(context) / 3;
        // ImageSpan draws within the drawable's bounds, so the bounds must be set before the span
        // is made.
        drawable.setBounds(0, 0, w, w);
        ss.setSpan(new CenterAlignImageSpan(drawable), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }
}
