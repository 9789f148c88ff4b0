/*
 * Shows each search-suggestion string as one clickable row whose height is 0.8 of icsize.
 */
package com.zx.taokesdk.core.adapter;

import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.by.zhangying.adhelper.R;
import com.zx.taokesdk.core.base.TKBaseAdapter;
import com.zx.taokesdk.core.util.RecyclerViewHolder;

import java.util.List;

/**
 * 联想搜索列表
 */
public class TKSrchAssocAdapter extends TKBaseAdapter<String> {

    public TKSrchAssocAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void onConvert(RecyclerViewHolder helper, String item) {
        helper.addOnClickListener(R.id.tk_srch_asso_text);
        helper.setText(R.id.tk_srch_asso_text, item);
        // The height is truncated to int, e.g. icsize 125 gives 100, and the width fills the
        // parent.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                (int) (icsize * 0.8));
        helper.setLayoutParams(R.id.tk_srch_asso_text, layoutParams);

    }
}
