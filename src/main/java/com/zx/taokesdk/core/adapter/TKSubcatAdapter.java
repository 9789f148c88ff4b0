/*
 * Binds subcategory icons. Each icon is a square one eighth of the screen wide on a rounded
 * background, and subcid decides how it is drawn. Ordinary entries get a circular image with a
 * border ring, and a name coloured by whether the item is selected. Entries with subcid "0" or "1"
 * instead load the local expand or fold drawable.
 */
package com.zx.taokesdk.core.adapter;

import android.graphics.drawable.GradientDrawable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.by.zhangying.adhelper.R;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zx.taokesdk.TaoKeUtil;
import com.zx.taokesdk.core.base.TKBaseAdapter;
import com.zx.taokesdk.core.bean.TkSubCatBean;
import com.zx.taokesdk.core.util.RecyclerViewHolder;

import java.util.List;

/**
 * 子分类
 */
public class TKSubcatAdapter extends TKBaseAdapter<TkSubCatBean> {

    private int width = TaoKeUtil.getWidth();
    /**
     * With width 1080 each icon is 135 px square.
     */
    private int size = width / 8;
    private int margin = icsize / 6;
    /**
     * Width in pixels of the ring drawn by the circular rounding.
     */
    private int border = 3;

    public TKSubcatAdapter(int layoutResId, @Nullable List<TkSubCatBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void onConvert(RecyclerViewHolder helper, TkSubCatBean item) {
        helper.addOnClickListener(R.id.tk_type_sub_layout);
        SimpleDraweeView drawee = helper.getView(R.id.tk_type_sub_icon);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
        lp.setMargins(0, margin, 0, margin);
        drawee.setLayoutParams(lp);
        GradientDrawable gradientDrawable = new GradientDrawable();
        // With width 1080 the radius is 216, more than half of the 135 px icon side.
        gradientDrawable.setCornerRadius(width / 5);
        gradientDrawable.setColor(getContext().getResources().getColor(R.color.tk_bgcolor));
        drawee.setBackground(gradientDrawable);
        String cid = item.getSubcid();
        // subcid must be non-null, since equals is called on it.
        if (!cid.equals("0") && !cid.equals("1")) {
            // Selected items get a theme-coloured ring; others get a transparent ring of the same
            // 3 px.
            int bcolor = item.isSelected() ? R.color.tk_theme : R.color.tk_transparent;
            RoundingParams mRoundingParams = RoundingParams.asCircle();
            mRoundingParams.setBorder(getContext().getResources().getColor(bcolor), border);
            drawee.getHierarchy()
                    .setRoundingParams(mRoundingParams);
            drawee.setImageURI(item.getScpic());
            TextView textView = helper.getView(R.id.tk_type_sub_name);
            textView.setText(item.getSubcname());
            if (item.isSelected()) {
                textView.setTextColor(getContext().getResources()
                        .getColor(R.color.tk_theme));
            } else {
                textView.setTextColor(getContext().getResources()
                        .getColor(R.color.tk_darkgray));
            }
        } else {
            drawee.setImageURI("res:///" +( cid.equals("0") ? R.drawable.tk_ic_sub_expn : R.drawable.tk_ic_sub_fold));
            helper.setText(R.id.tk_type_sub_name, item.getSubcname());
        }
    }
}
