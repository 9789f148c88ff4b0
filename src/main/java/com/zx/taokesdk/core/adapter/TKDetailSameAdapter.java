/*
 * Fills one cell of a two-column grid of similar goods from a TKSameBean. Whether the cell's index
 * is even or odd decides its margins, and the square image side comes from screen width. The cell
 * then shows the title, a coupon badge, an enlarged final price, a struck-through reference price
 * and the sales count.
 */
package com.zx.taokesdk.core.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.by.zhangying.adhelper.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zx.taokesdk.TaoKeUtil;
import com.zx.taokesdk.core.base.TKBaseAdapter;
import com.zx.taokesdk.core.bean.TKSameBean;
import com.zx.taokesdk.core.util.Arith;
import com.zx.taokesdk.core.util.RecyclerViewHolder;

import java.util.List;

/**
 * 相似推荐
 */
public class TKDetailSameAdapter extends TKBaseAdapter<TKSameBean> {

    /**
     * Screen width is read once when the adapter is created; it sizes every image in onConvert.
     */
    private int width = TaoKeUtil.getWidth();
    private int margin = 20;

    public TKDetailSameAdapter(int layoutResId, @Nullable List<TKSameBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void onConvert(RecyclerViewHolder helper, TKSameBean bean) {

        // Subtracting header views gives the index within the data, so the first product is 0
        // whatever headers precede it.
        int pos = helper.getLayoutPosition()-getHeaderLayoutCount();
        LinearLayout.LayoutParams LP =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        // Even indexes are left-column cells: the outer edge gets the full 20 and the inner edge
        // 10, so two neighbours leave 20 between them, matching the outer edges.
        if (pos%2==0){
            LP.leftMargin = margin;
            LP.rightMargin = margin/2;
        }else {
            LP.leftMargin = margin/2;
            LP.rightMargin = margin;
        }
        LP.topMargin = margin/2;
        LP.bottomMargin = margin/2;
        helper.setLayoutParams(R.id.tk_detail_same_layout, LP);
        helper.addOnClickListener(R.id.tk_detail_same_layout);
        helper.setBackground(R.id.tk_detail_same_layout, Color.WHITE, 15);
        // The three margins are the two outer edges plus the two inner halves; with width 1080 the
        // square image is (1080 - 60) / 2 = 510.
        int s = (width - margin * 3) / 2;
        SimpleDraweeView img = helper.getView(R.id.tk_detail_same_img);
        LinearLayout.LayoutParams imgLp = new LinearLayout.LayoutParams(s, s);
        img.setLayoutParams(imgLp);
        String url = bean.getWhite_image();
        //如果有白底图优先白底
        url = TextUtils.isEmpty(url) ? bean.getPict_url() : url;
        setImageUrl(img, url, false, -1, -1);
        helper.setText(R.id.tk_detail_same_title, bean.getTao_title());
        float finalPric = bean.getQuanhou_jiage();
        float originalPrice = bean.getSize();
        float couponPric = bean.getCoupon_info_money();
        // Both branches set visibility because a recycled cell may still show the previous item's
        // coupon.
        if (couponPric > 0) {
            helper.getView(R.id.tk_detail_same_coupon_layout).setVisibility(View.VISIBLE);
            helper.setText(R.id.tk_detail_same_coupon, Arith.toString(couponPric) + "元");
        } else {
            helper.getView(R.id.tk_detail_same_coupon_layout).setVisibility(View.GONE);
        }
        SpannableString ss = new SpannableString("￥" + Arith.toString(finalPric));
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(18, true);//第二个参数boolean dip
        // The span starts at index 1, so the ￥ sign keeps the layout's text size while the digits
        // grow to 18 dip.
        ss.setSpan(absoluteSizeSpan, 1, ss.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        helper.setText(R.id.tk_detail_same_price, ss);
        // With a coupon the struck price is the original price; without one it repeats the final
        // price.
        helper.setText(R.id.tk_detail_same_sprice, "￥" + Arith.toString(couponPric > 0 ? originalPrice : finalPric));
        TextView sprice = helper.getView(R.id.tk_detail_same_sprice);
        // OR keeps the view's existing paint flags and only adds strike-through.
        sprice.setPaintFlags(sprice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        helper.setText(R.id.tk_detail_same_sales, bean.getVolume() + "人已买");
    }


}
