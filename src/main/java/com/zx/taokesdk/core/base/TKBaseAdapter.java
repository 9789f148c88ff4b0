package com.zx.taokesdk.core.base;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zx.taokesdk.TaoKeUtil;
import com.zx.taokesdk.core.util.RecyclerViewHolder;
import com.zx.taokesdk.core.util.SimpleDraweer;
import com.zx.taokesdk.core.util.Util;

import java.util.List;

/**
 * Base of the list adapters; items are bound in onConvert.
 */
public abstract class TKBaseAdapter<T> extends BaseQuickAdapter<T, RecyclerViewHolder> {

    /**
     * Icon size in px, already set when subclass fields are initialised.
     */
    protected int icsize = Util.getIconSize(TaoKeUtil.getContext());

    /**
     * A null data list is passed straight to BaseQuickAdapter.
     */
    public TKBaseAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(RecyclerViewHolder helper, T item) {
        onConvert(helper, item);
    }

    protected abstract void onConvert(RecyclerViewHolder helper, T item);

    @Override
    protected RecyclerViewHolder createBaseViewHolder(View view) {
        return new RecyclerViewHolder(view);
    }

    protected Context getContext() {
        // mContext comes from BaseQuickAdapter; setImageUrl loads through it.
        return mContext;
    }

    /**
     * Loads url into view, sized to w × h; a side of 0 or less follows the image's aspect ratio,
     * and with both unknown the view keeps its size.
     */
    protected void setImageUrl(SimpleDraweeView view, String url, boolean isGif, int w, int h) {
        SimpleDraweer.autoFill(getContext(), view, url, isGif, w, h);
    }
}
