package com.zx.taokesdk.core.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.by.zhangying.adhelper.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle2.components.support.RxFragment;
import com.zx.taokesdk.TaoKeUtil;
import com.zx.taokesdk.core.util.Util;

/**
 * Base of the shop fragments: the view is inflated from getLayoutId into main, then initData and
 * initView run.
 */
public abstract class TKBaseFragment extends RxFragment {

    /**
     * The inflated layout.
     */
    protected View main;
    protected int icsize;
    protected int width;
    protected int height;
    protected int statusbar;

    private View stateView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false: container only supplies layout params, and the fragment manager
        // adds the view itself.
        main = inflater.inflate(getLayoutId(), container, false);
        // initData runs before initView so width, height, icsize and statusbar are set while views
        // are built.
        initData();
        initView();
        return main;
    }

    protected abstract int getLayoutId();

    /**
     * The move-to-top view, or null when the page has none.
     */
    protected View getMoveTopView() {
        return null;
    }

    /**
     * Subclasses that override this should call super, or these sizes stay 0.
     */
    protected void initData() {
        width = TaoKeUtil.getWidth();
        height = TaoKeUtil.getHeight();
        icsize = Util.getIconSize(getContext());
        statusbar = Util.getStatusBarHeight(getContext());
    }

    protected void initView() {
    }

    protected <T extends View> T find(View parent, int id) {
        return parent.findViewById(id);
    }

    /**
     * The loading / error view for a list's empty view; onDataError switches it to the error state.
     */
    protected View getEmptyView(SmartRefreshLayout parent) {
        // Only the view made by the latest call is kept, so onDataError switches only that one. It
        // is inflated against parent for layout params but not attached.
        stateView = getLayoutInflater().inflate(R.layout.tk_base_empty, parent, false);
        return stateView;
    }

    /**
     * Shows the error state with msg (or "暂无数据").
     *
     * @param code the caller's error code, only logged
     * @param type 0 full-screen page, 1 page with a title bar; a fragment never closes its host, so
     *             it shows no 返回 either way
     */
    protected void onDataError(String msg, int code, int type) {
        Util.loge("onDataError code=" + code + " msg=" + msg);
        TKBaseActivity.showState(stateView, false, msg);
    }
}
