/*
 * Outer list that scrolls as one with a registered ChildRecyclerView once setEnableConflict(true)
 * is on. dispatchNestedPreScroll splits every scroll step. Going down, the child takes the part
 * the outer list has no room for; going back up, the child takes all of the step while it can
 * still move up. The outer list then scrolls what is left.
 */
package com.zx.taokesdk.core.util.widget.magic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 外层列表，与其中的 ChildRecyclerView 连成一体滑动：手指在哪都由外层接管，每一步滑动先分好——
 * 往下翻时外层滑到底后余下的交给内层，往回翻时内层先回到顶再滑外层；惯性滑动同样接续。
 */
public class ParentRecyclerView extends RecyclerView {

    ChildRecyclerView child;
    private boolean conflict, childChain;

    public ParentRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 是否与内层列表接续滑动
     */
    public void setEnableConflict(boolean enable) {
        conflict = enable;
    }

    /**
     * 外层的滑动是否再传给它自己的嵌套滑动父布局
     */
    public void setEnableParentChain(boolean enable) {
        setNestedScrollingEnabled(enable);
    }

    /**
     * 内层的滑动是否再传给它自己的嵌套滑动父布局
     */
    public void setEnableChildChain(boolean enable) {
        childChain = enable;
        // childChain is kept so that a child registering later gets the same setting in setChild.
        if (child != null) child.setNestedScrollingEnabled(enable);
    }

    void setChild(ChildRecyclerView child) {
        this.child = child;
        child.setNestedScrollingEnabled(childChain);
    }

    /**
     * 触摸和惯性滑动的每一步都先经过这里，内层该滑的部分在此滑掉，其余外层自己滑
     */
    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow, int type) {
        if (conflict && child != null) {
            // For example, dy 50 with 20 px of outer room left gives a take of 30 for the child
            // and leaves 20 for the outer list. While the last item is not laid out, the room is
            // unlimited and take is 0.
            int take = dy > 0 ? dy - Math.min(dy, rest()) : child.canScrollVertically(-1) ? dy : 0;
            if (take != 0 && child.canScrollVertically(take)) {
                child.scrollBy(0, take);
                consumed[0] = 0;
                consumed[1] = take;
                if (offsetInWindow != null) {
                    offsetInWindow[0] = 0;
                    offsetInWindow[1] = 0;
                }
                return true;
            }
        }
        return super.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type);
    }

    /**
     * 外层还能往下滑多远：最后一项露在底边外的部分；最后一项还没排出来时不限
     */
    private int rest() {
        View last = getChildAt(getChildCount() - 1);
        if (last == null || getChildAdapterPosition(last) != getAdapter().getItemCount() - 1) return Integer.MAX_VALUE;
        OrientationHelper helper = OrientationHelper.createVerticalHelper(getLayoutManager());
        // For example, a last item ending at 1300 with the content end at 1200 leaves 100. Once
        // that item is fully in view this is 0, and every downward step goes to the child.
        return Math.max(0, helper.getDecoratedEnd(last) - helper.getEndAfterPadding());
    }
}
