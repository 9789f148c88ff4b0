package com.zx.taokesdk.core.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.zx.taokesdk.core.cb.impl.TKIRefreshCallback;

/**
 * Fragment that builds its page only when first shown: the view is inflated empty, and onLazyLoad
 * runs once the page is both created and visible to the user (ViewPager pages get the visible
 * hint). A recreated view is loaded again when next shown. The subclass runs initData, initView
 * and initAdapter from onLazyLoad itself.
 */
public abstract class TKBaseLazyFragment extends TKBaseFragment {

    private boolean loaded;

    /**
     * Shows the move-to-top view while the list can scroll further up, and hides it at the top.
     */
    protected RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            View top = getMoveTopView();
            if (top != null) {
                // canScrollVertically(-1) is true while the list is not at its top.
                top.setVisibility(recyclerView.canScrollVertically(-1) ? View.VISIBLE : View.GONE);
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // super is not called, so initData and initView do not run here; onLazyLoad must call
        // them.
        main = inflater.inflate(getLayoutId(), container, false);
        // This is reset so that a recreated view is loaded again when it is next shown.
        loaded = false;
        return main;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pages outside a ViewPager keep the default visible hint of true, so they load on first
        // resume.
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onCreateView; with main still null, loading waits for
        // onResume.
        lazyLoad();
    }

    private void lazyLoad() {
        if (!loaded && main != null && getUserVisibleHint()) {
            // The flag is set before onLazyLoad so a second trigger during the load cannot run it
            // twice.
            loaded = true;
            onLazyLoad();
        }
    }

    protected void onLazyLoad() {
    }

    protected void initAdapter() {
    }

    /**
     * 下拉刷新
     *
     * @param ic 刷新成功与否回调接口
     */
    public abstract void onRefresh(TKIRefreshCallback ic);

    /**
     * Puts the "顶部" button into the move-to-top view and hides it until the list is scrolled.
     */
    protected void setMoveTopViewLayoutParams() {
        // This reads icsize, which stays 0 until initData has run, so call it after initData.
        TKBaseActivity.initMoveTop(getMoveTopView(), icsize);
    }
}
