package com.zx.taokesdk.core.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.by.zhangying.adhelper.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zx.taokesdk.TaoKeUtil;
import com.zx.taokesdk.core.util.Util;

/**
 * Base of the shop screens. onCreate sets the layout, then runs initData, initView and initAdapter
 * in that order: initData reads the extras and sizes, initView finds the views, initAdapter fills
 * the lists and starts loading.
 */
public abstract class TKBaseActivity extends AppCompatActivity {

    /**
     * Icon size, screen width and height, status bar height, all in px; set by initData.
     */
    protected int icsize;
    protected int width;
    protected int height;
    protected int statusbar;

    private View stateView;
    private RecyclerView scrolledList;

    /**
     * Shows the move-to-top view while the list can scroll further up, and hides it at the top.
     */
    protected RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            // Remembers the list last scrolled for onMovedTop; it stays null until some list has
            // moved.
            scrolledList = recyclerView;
            View top = getMoveTopView();
            if (top != null) {
                // canScrollVertically(-1) is true while content remains above, that is, away from
                // the top.
                top.setVisibility(recyclerView.canScrollVertically(-1) ? View.VISIBLE : View.GONE);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout comes first so initView can find views. initData runs before initView so the
        // sizes are ready.
        setContentView(getLayoutId());
        initData();
        initView();
        initAdapter();
    }

    protected abstract int getLayoutId();

    /**
     * The move-to-top view, or null when the screen has none.
     */
    protected abstract View getMoveTopView();

    protected void initData() {
        width = TaoKeUtil.getWidth();
        height = TaoKeUtil.getHeight();
        icsize = Util.getIconSize(this);
        statusbar = Util.getStatusBarHeight(this);
    }

    protected void initView() {
    }

    protected void initAdapter() {
    }

    protected <T extends View> T find(View parent, int id) {
        return parent.findViewById(id);
    }

    /**
     * Sizes the back button to three fifths of the icon size square.
     */
    protected void setBackButton(ImageView back) {
        ViewGroup.LayoutParams lp = back.getLayoutParams();
        // For example, icsize 99 gives 297 / 5 = 59 px. Dividing first would give 19 * 3 = 57.
        lp.width = icsize * 3 / 5;
        lp.height = icsize * 3 / 5;
        back.setLayoutParams(lp);
    }

    /**
     * Puts the "顶部" button into the move-to-top view and hides it until the list is scrolled.
     */
    protected void setMoveTopView() {
        initMoveTop(getMoveTopView(), icsize);
    }

    /**
     * Jumps the list last scrolled back to its top and hides the move-to-top view.
     */
    protected void onMovedTop() {
        if (scrolledList != null) {
            scrolledList.scrollToPosition(0);
        }
        View top = getMoveTopView();
        if (top != null) {
            top.setVisibility(View.GONE);
        }
    }

    /**
     * The loading / error view for a list's empty view; onDataLoading and onDataError switch it.
     */
    protected View getEmptyView(SmartRefreshLayout parent) {
        // onDataLoading and onDataError work on the view returned last, so this must be called
        // before them.
        stateView = getLayoutInflater().inflate(R.layout.tk_base_empty, parent, false);
        return stateView;
    }

    /**
     * @param msg  text to show, or "" for the default
     * @param type 0 full-screen page, 1 page with a title bar
     */
    protected void onDataLoading(String msg, int type) {
        // type is not used; loading looks the same on both kinds of page.
        showState(stateView, true, msg);
    }

    /**
     * Shows the error state with msg (or "暂无数据"). A full-screen page (type 0) has no title bar,
     * so there the error view also offers 返回.
     *
     * @param code the caller's error code, only logged
     * @param type 0 full-screen page, 1 page with a title bar
     */
    protected void onDataError(String msg, int code, int type) {
        Util.loge("onDataError code=" + code + " msg=" + msg);
        showState(stateView, false, msg);
        View back = stateView.findViewById(R.id.tk_base_back);
        back.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        // Set on every error call; each call replaces the previous listener.
        back.setOnClickListener(v -> finish());
    }

    /**
     * Shared with TKBaseLazyFragment: a size × size "顶部" button in top (a ViewGroup), hidden.
     */
    static void initMoveTop(View top, int size) {
        // A screen without a move-to-top view passes null, and nothing happens.
        if (top == null) return;
        // Inflated against top for its layout params but not attached; addView then sizes it. top
        // must be a ViewGroup, or the cast throws.
        View button = LayoutInflater.from(top.getContext()).inflate(R.layout.tk_base_move_top, (ViewGroup) top, false);
        ((ViewGroup) top).addView(button, size, size);
        top.setVisibility(View.GONE);
    }

    /**
     * Shared with TKBaseFragment: switches the tk_base_empty view to loading or error.
     */
    static void showState(View state, boolean loading, String msg) {
        state.findViewById(R.id.tk_base_loading).setVisibility(loading ? View.VISIBLE : View.GONE);
        TextView text = state.findViewById(R.id.tk_base_state_text);
        // An empty or null msg falls back to the state's default text.
        text.setText(!TextUtils.isEmpty(msg) ? msg : loading ? "加载中…" : "暂无数据");
        // The error icon sits above the text only in the error state; 0 removes it.
        text.setCompoundDrawablesWithIntrinsicBounds(0, loading ? 0 : R.drawable.tk_base_error, 0, 0);
    }
}
