/*
 * Holder that only wraps the item view, adding nothing to RecyclerView.ViewHolder.
 */
package com.zx.taokesdk.core.util;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder base of TKBaseRecAdapter.
 */
public class BaseRecViewHolder extends RecyclerView.ViewHolder {

    public BaseRecViewHolder(View itemView) {
        super(itemView);
    }
}
