/*
 * Shows prebuilt views as list items, one per position, with nothing to bind.
 */
package com.zx.taokesdk.core.util.widget.magic;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 按顺序把给定的视图各作为一项显示
 */
public class BaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<View> views;
    private int group;

    public BaseRecyclerAdapter(List<View> views) {
        this.views = views;
    }

    /**
     * 视图类型从 group 起按位置编号，每项一种类型，一个视图不会被别的位置复用
     */
    public void initGroup(int group) {
        this.group = group;
    }

    @Override
    public int getItemCount() {
        return views.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position has its own type, so onCreateViewHolder can find the view from the type
        // alone: with group 10, position 3 has type 13 and gets views.get(13 - 10).
        return group + position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(views.get(viewType - group)) {
        };
    }

    /**
     * The caller builds the views, so binding has nothing to set.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    }
}
