package com.zx.taokesdk.core.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Plain RecyclerView adapter: the subclass makes holders in onCreateHolder (inflating with
 * getViewByRes) and binds them in onHolder. A null list shows no items.
 */
public abstract class TKBaseRecAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * Context of the RecyclerView, set when the first holder is made.
     */
    protected Context context;
    /**
     * The parent from the latest onCreateViewHolder, used by getViewByRes.
     */
    private ViewGroup parent;
    private final List<T> data;
    private onItemClickListener listener;

    public interface onItemClickListener {
        void onItemClick(TKBaseRecAdapter adapter, View v, int position);
    }

    public TKBaseRecAdapter(List<T> data) {
        this.data = data;
    }

    public void setItemClickListener(onItemClickListener listener) {
        this.listener = listener;
    }

    public abstract void onHolder(VH holder, T item, int position);

    public abstract VH onCreateHolder();

    /**
     * Inflates the item layout with the RecyclerView as parent, so the root gets its layout params.
     */
    protected View getViewByRes(int layoutRes) {
        // Call only from onCreateHolder: before the first holder is made, context and parent are
        // null.
        return LayoutInflater.from(context).inflate(layoutRes, parent, false);
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        this.parent = parent;
        context = parent.getContext();
        return onCreateHolder();
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // The listener is read at click time, so one set after binding still takes effect.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The current position is passed, not the bound one, because the item may have
                // moved; it is -1 if the item was removed.
                listener.onItemClick(this, v, holder.getAdapterPosition());
            }
        });
        // With a null list, getItemCount is 0, so this is never reached.
        onHolder(holder, data.get(position), position);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }
}
