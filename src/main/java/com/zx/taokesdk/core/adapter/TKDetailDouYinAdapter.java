/*
 * Binds one short-video item to a card on the goods detail screen. It gives the card a rounded
 * white background and sizes the cover as a fixed box derived from icsize. It then loads the
 * video's first frame into the cover. The video flag and the like-count badge each get a
 * semi-transparent black rounded background. The like count is parsed from a string and shortened
 * with a 万 suffix when it is large.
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

public class TKDetailDouYinAdapter extends TKBaseAdapter<TKDouYinVideoBean> {

    private int width = TaoKeUtil.getWidth();
    private int margin = 30;

    public TKDetailDouYinAdapter(int layoutResId, @Nullable List<TKDouYinVideoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void onConvert(RecyclerViewHolder helper, TKDouYinVideoBean item) {
        // The whole card is the click target; it is registered through the holder on every bind.
        helper.addOnClickListener(R.id.tk_detail_dy_layout);

        LinearLayout linearLayout = helper.getView(R.id.tk_detail_dy_layout);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(15);
        gradientDrawable.setColor(Color.WHITE);
        linearLayout.setBackground(gradientDrawable);

        // Multiplication runs before division, so with icsize 100 the cover is 300 by 400, a 3:4
        // frame.
        RelativeLayout.LayoutParams imgLP = new RelativeLayout.LayoutParams(
                icsize * 6 / 2,
                icsize * 8 / 2);

        // The container takes the cover's width and wraps its height, so it matches the cover
        // exactly.
        LinearLayout.LayoutParams layoutLP = new LinearLayout.LayoutParams(
                icsize * 6 / 2,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout relativeLayout = helper.getView(R.id.tk_detail_dy_video_layout);
        relativeLayout.setLayoutParams(layoutLP);
        SimpleDraweeView simpleDraweeView = helper.getView(R.id.tk_detail_dy_img);
        simpleDraweeView.setLayoutParams(imgLP);
        setImageUrl(simpleDraweeView, item.getFirstFrame(), true, -1, -1);

        ImageView imageView = helper.getView(R.id.tk_detail_dy_video_img);

        LinearLayout linearLayout1 = helper.getView(R.id.tk_detail_dy_video_flag_layout);
        GradientDrawable gradientDrawable1 = new GradientDrawable();
        // The corner radius is a fifth of icsize, e.g. 20 for icsize 100.
        gradientDrawable1.setCornerRadius(icsize/5);
        gradientDrawable1.setColor(Color.parseColor("#80000000"));
        linearLayout1.setBackground(gradientDrawable1);

        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                icsize / 3,
                icsize / 3);
        imageView.setLayoutParams(linearLayoutParams);

        // A second drawable instance is built instead of reusing the flag's, since a Drawable
        // keeps its own bounds and one instance serves one view.
        GradientDrawable gradientDrawable1Like = new GradientDrawable();
        gradientDrawable1Like.setCornerRadius(icsize/5);
        gradientDrawable1Like.setColor(Color.parseColor("#80000000"));

        TextView like_count_text = helper.getView(R.id.tk_detail_dy_like_count);
        LinearLayout linearLayout_like_count = helper.getView(R.id.tk_detail_dy_like_count_layout);
        ImageView like_count_img = helper.getView(R.id.tk_detail_dy_like_count_img);
        LinearLayout.LayoutParams linearLayoutParams1 = new LinearLayout.LayoutParams(
                icsize / 3,
                icsize / 3);
        like_count_img.setLayoutParams(linearLayoutParams1);
        linearLayout_like_count.setBackground(gradientDrawable1Like);
        // getVideoLikeCount is a string; Integer.parseInt throws NumberFormatException when it is
        // empty or not a whole number, and the bind then fails.
        int count = Integer.parseInt(item.getVideoLikeCount());
        // Counts above 10000 go through Util.convertTimes with 万 appended; 10000 or less prints as
        // plain digits, e.g. 9876 shows "9876".
        like_count_text.setText(count>10000?Util.convertTimes(count) + "万":count + "");
    }
}
