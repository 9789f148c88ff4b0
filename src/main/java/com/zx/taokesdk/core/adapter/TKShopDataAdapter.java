/*
 * Fills one cell of a two-column grid of shop goods from a TKTaokeBean. The parity of the cell's
 * index picks its margins, and a square image is sized from screen width. The title carries a left
 * icon that TextViewHelper builds from the shop type. Below it come the coupon badge, the enlarged
 * actual price, the struck reference price, monthly sales and the shop name.
 */
package com.zx.taokesdk.core.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.by.zhangying.adhelper.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zx.taokesdk.TaoKeUtil;
import com.zx.taokesdk.core.base.TKBaseAdapter;
import com.zx.taokesdk.core.bean.TKTaokeBean;
import com.zx.taokesdk.core.util.Arith;
import com.zx.taokesdk.core.util.RecyclerViewHolder;
import com.zx.taokesdk.core.util.TextViewHelper;

import java.util.List;

public class TKShopDataAdapter extends TKBaseAdapter<TKTaokeBean> {

    private int width = TaoKeUtil.getWidth();
    /**
     * Outer margin in pixels; inner edges use half, so two cells side by side leave 30 between
     * them.
     */
    private int margin = 30;

    public TKShopDataAdapter(int layoutResId, @Nullable List<TKTaokeBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void onConvert(RecyclerViewHolder helper, TKTaokeBean item) {
        // Header views are excluded, so the first product gets index 0 and lands in the left
        // column.
        int pos = helper.getLayoutPosition() - getHeaderLayoutCount();
        LinearLayout.LayoutParams LP =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        if (pos % 2 == 0) {
            LP.leftMargin = margin;
            LP.rightMargin = margin / 2;
        } else {
            LP.leftMargin = margin / 2;
            LP.rightMargin = margin;
        }
        LP.topMargin = margin / 2;
        LP.bottomMargin = margin / 2;
        helper.setLayoutParams(R.id.tk_my_same_layout, LP);
        helper.addOnClickListener(R.id.tk_my_same_layout);
        helper.setBackground(R.id.tk_my_same_layout, Color.WHITE, 15);
        // With width 1080 the side is (1080 - 90) / 2 = 495; the three margins are the two outer
        // edges plus the two inner halves.
        int s = (width - margin * 3) / 2;
        SimpleDraweeView img = helper.getView(R.id.tk_my_same_img);
        LinearLayout.LayoutParams imgLp = new LinearLayout.LayoutParams(s, s);
        img.setLayoutParams(imgLp);
        // The computed side s goes to setImageUrl as well as to the layout params.
        setImageUrl(img, item.getMain_pic(), false, s, s);
        ((TextView)helper.getView(R.id.tk_my_same_title))
                .setText(TextViewHelper.setLeftImage(getContext(), item.getShop_type() + "", item.getTitle()));
        float finalPric = item.getActual_price();
        float originalPrice = item.getOriginal_price();
        float couponPric = item.getCoupon_price();
        // Both branches set visibility, so a recycled cell does not keep a previous coupon.
        if (couponPric > 0) {
            helper.getView(R.id.tk_my_same_coupon_layout).setVisibility(View.VISIBLE);
            helper.setText(R.id.tk_my_same_coupon, Arith.toString(couponPric) + "元");
        } else {
            helper.getView(R.id.tk_my_same_coupon_layout).setVisibility(View.GONE);
        }
        SpannableString ss = new SpannableString("￥" + Arith.toString(finalPric));
        // The span starts at 1, so the ￥ sign stays at layout size and the digits become 18 dip.
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(18, true);//第二个参数boolean dip
        ss.setSpan(absoluteSizeSpan, 1, ss.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        helper.setText(R.id.tk_my_same_price, ss);
        // With a coupon the struck price is the original price; otherwise it repeats the actual
        // price.
        helper.setText(R.id.tk_my_same_sprice, "￥" + Arith.toString(couponPric > 0 ? originalPrice : finalPric));
        TextView sprice = helper.getView(R.id.tk_my_same_sprice);
        sprice.setPaintFlags(sprice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        helper.setText(R.id.tk_my_same_sales, item.getMonth_sales() + "人已买");
        helper.setText(R.id.tk_my_same_shop, item.getShopName());
    }
}
