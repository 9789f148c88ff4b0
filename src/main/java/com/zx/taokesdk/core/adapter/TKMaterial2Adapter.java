/*
 * Binds one ranking-list product into a two-column card. Margins alternate with the parity of the
 * position. The title is prefixed with a taobao or tmall icon span. The large price is Arith.sub
 * of the final price and the coupon amount, and the plain final price is shown struck through. A
 * gradient rebate badge appears only when the fcode amount converts to a string not starting with
 * "0.0". Colours and drawables are read from resources through getContext on each bind, and the
 * card is registered as the click target last.
 */
package com.zx.taokesdk.core.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.by.zhangying.adhelper.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zx.taokesdk.core.base.TKBaseAdapter;
import com.zx.taokesdk.core.bean.TKMaterialBean;
import com.zx.taokesdk.core.util.Arith;
import com.zx.taokesdk.core.util.RecyclerViewHolder;
import com.zx.taokesdk.core.util.Util;
import com.zx.taokesdk.core.util.widget.CenterAlignImageSpan;

import java.util.List;

/**
 * 榜单数据2
 *
 */
public class TKMaterial2Adapter extends TKBaseAdapter<TKMaterialBean> {

    private int height = icsize*2;

    /**
     * Card spacing in pixels; inner edges use half, so two neighbouring cards together leave the
     * same 20 as an outer edge.
     */
    public static final int default_spacing = 20;

    public TKMaterial2Adapter(int layoutResId, @Nullable List<TKMaterialBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void onConvert(RecyclerViewHolder helper, TKMaterialBean item) {
        // The parity of pos picks the margins: even gives 20 left and 10 right, odd gives 10 left
        // and 20 right.
        int pos = helper.getLayoutPosition() + getHeaderLayoutCount();
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = default_spacing;
        if (pos%2==0){
            layoutParams.leftMargin = default_spacing;
            layoutParams.rightMargin = default_spacing/2;
        }else {
            layoutParams.leftMargin = default_spacing/2;
            layoutParams.rightMargin = default_spacing;
        }
        helper.setLayoutParams(R.id.mt_item,layoutParams);
        // White background from tk_white with corner radius 15, applied through the holder.
        helper.setBackground(R.id.mt_item, getContext().getResources().getColor(R.color.tk_white),15);
        SimpleDraweeView image = helper.getView(R.id.mt_img);
        image.setImageURI(item.getPict_url());

        // The leading space is a placeholder at index 0 that the icon span replaces, so no title
        // character is covered.
        SpannableString spannableString = new SpannableString(" " + item.getTitle());
        Drawable drawable;
        // A user_type of 0 selects tk_taobao; any other value shows tk_tmall.
        if (item.getUser_type() == 0) {
            drawable = getContext().getResources().getDrawable(R.drawable.tk_taobao);
        } else {
            drawable = getContext().getResources().getDrawable(R.drawable.tk_tmall);
        }
        int w = icsize/3;
        // Bounds must be set before wrapping the drawable in a span, because the span measures by
        // those bounds; the icon is a third of icsize square, e.g. 40 for icsize 120.
        drawable.setBounds(0, 0, w,w);
        CenterAlignImageSpan imageSpan = new CenterAlignImageSpan(drawable);
        spannableString.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ((TextView)helper.getView(R.id.mt_name)).setText(spannableString);

        float finalPric = item.getZk_final_price();
        float couponPric = item.getCoupon_amount();
        // The large price uses this result, not the final price itself.
        float tprice = Arith.sub(finalPric, couponPric);
        // The coupon badge gets a 3 px theme-coloured outline on white; the else branch hides it
        // so recycled cards drop a previous coupon.
        if (couponPric>0f){
            LinearLayout layout = helper.getView(R.id.mt_cop_layout);
            layout.setVisibility(View.VISIBLE);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setStroke(3,getContext().getResources().getColor(R.color.tk_theme));
            gradientDrawable.setColor(Color.WHITE);
            layout.setBackground(gradientDrawable);
            helper.setText(R.id.mt_cop, Arith.toString(couponPric)+"元");
        }else {
            helper.getView(R.id.mt_cop_layout).setVisibility(View.GONE);
        }
        helper.setText(R.id.mt_sales, item.getVolume()+"人已买");
        SpannableString ss = new SpannableString("￥" + Arith.toString(tprice));
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(16, true);//第二个参数boolean dip
        // The span starts at 1, so the ￥ sign keeps its default size while the digits become 16
        // dip.
        ss.setSpan(absoluteSizeSpan, 1, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.mt_price, ss);
        TextView textView = helper.getView(R.id.mt_sprice);
        // This struck price carries no ￥ prefix, unlike the large price.
        textView.setText(Arith.toString(finalPric));
        // setFlags replaces all paint flags with only strike-through and anti-alias, rather than
        // adding to the current ones.
        textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG
                |Paint.ANTI_ALIAS_FLAG);

        // A reused row hides the rebate of the goods it showed before.
        helper.getView(R.id.mt_fanli).setVisibility(View.GONE);
        if (item.getFcode()>0){
            String broker_s = Util.convertMoneyStr(item.getFcode());
            // The check is on the formatted string: "0.05" keeps the badge hidden, while "0.12"
            // shows it.
            if (!broker_s.startsWith("0.0")) {
                TextView ftextView = helper.getView(R.id.mt_fanli);
                ftextView.setVisibility(View.VISIBLE);
                GradientDrawable
                        rebateBackground = new GradientDrawable();
                // A left-to-right gradient from theme to orange with radius icsize rounds the
                // badge ends.
                rebateBackground.setColors(new int[]{getContext().getResources().getColor(R.color.tk_theme), getContext().getResources().getColor(R.color.tk_orange)});
                rebateBackground.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
                rebateBackground.setCornerRadius(icsize);
                ftextView.setBackground(rebateBackground);
                // tk_fanli_hint is formatted with "￥" as its argument, and the amount string is
                // appended after it.
                String hint = getContext().getResources().getString(R.string.tk_fanli_hint,"￥");
                ftextView.setPadding(25,8,25,8);
                ftextView.setText(hint + broker_s);
            }
        }
        helper.addOnClickListener(R.id.mt_item);
    }




}
