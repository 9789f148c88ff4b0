/*
 * Binds a short-video item into a grid card that is half the screen wide minus 18, with a cover
 * six times icsize tall. It loads the video's first frame into the cover. The like count is shown
 * in a semi-transparent rounded badge and shortened with 万 when it is large.
 */
package com.zx.taokesdk.core.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.by.zhangying.adhelper.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zx.taokesdk.TaoKeUtil;
import com.zx.taokesdk.core.base.TKBaseAdapter;
import com.zx.taokesdk.core.bean.TKDouYinVideoBean;
import com.zx.taokesdk.core.util.RecyclerViewHolder;
import com.zx.taokesdk.core.util.Util;

import java.util.List;

public class TKDouYinListAdapter extends TKBaseAdapter<TKDouYinVideoBean> {

    /**
     * Screen width comes from TaoKeUtil and is read once per adapter; every card width is derived
     * from it.
     */
    private int width = TaoKeUtil.getWidth();
    private int margin = 30;

    public TKDouYinListAdapter(int layoutResId, @Nullable List<TKDouYinVideoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void onConvert(RecyclerViewHolder helper, TKDouYinVideoBean item) {
        helper.addOnClickListener(R.id.tk_detail_dy_layout);

        LinearLayout linearLayout = helper.getView(R.id.tk_detail_dy_layout);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(15);
        gradientDrawable.setColor(Color.WHITE);
        linearLayout.setBackground(gradientDrawable);

        // Subtracting 18 from half the width leaves spacing between the two columns; with width
        // 1080 the cover is 522 wide.
        RelativeLayout.LayoutParams imgLP = new RelativeLayout.LayoutParams(
                width / 2 -18,
                icsize * 6
        );

        LinearLayout.LayoutParams layoutLP = new LinearLayout.LayoutParams(
                width / 2 -18,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout relativeLayout = helper.getView(R.id.tk_detail_dy_video_layout);
        relativeLayout.setLayoutParams(layoutLP);
        SimpleDraweeView simpleDraweeView = helper.getView(R.id.tk_detail_dy_img);
        simpleDraweeView.setLayoutParams(imgLP);
        setImageUrl(simpleDraweeView, item.getFirstFrame(),true,-1,-1);
        // Side of the square like icon, a third of icsize, e.g. 40 for icsize 120.
        int layoutWH = icsize / 3;


        GradientDrawable gradientDrawable1Like = new GradientDrawable();
        gradientDrawable1Like.setCornerRadius(icsize/5);
        gradientDrawable1Like.setColor(Color.parseColor("#80000000"));

        TextView like_count_text = helper.getView(R.id.tk_detail_dy_like_count);
        LinearLayout linearLayout_like_count = helper.getView(R.id.tk_detail_dy_like_count_layout);
        ImageView like_count_img = helper.getView(R.id.tk_detail_dy_like_count_img);
        LinearLayout.LayoutParams linearLayoutParams1 = new LinearLayout.LayoutParams(
                layoutWH,
                layoutWH);
        like_count_img.setLayoutParams(linearLayoutParams1);
        linearLayout_like_count.setBackground(gradientDrawable1Like);
        // Integer.parseInt throws NumberFormatException on an empty or non-numeric like-count
        // string.
        int count = Integer.parseInt(item.getVideoLikeCount());
        // Above 10000 the count goes through Util.convertTimes with 万 appended; 10000 and below
        // prints as digits.
        like_count_text.setText(count>10000?Util.convertTimes(count) + "万":count + "");
    }
}
