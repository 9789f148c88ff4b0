/*
 * Lists short videos for the id passed as "sid", titled with "dtitle", in a two-column grid with
 * pull-to-refresh and load-more. initData reads the extras, initView wires the header, refresh
 * layout and scroll-to-top button, and initAdapter binds the adapter and starts the first load.
 * loadData calls TkReqHelper.getDuoYinItems with sid and the current page, and the shared
 * dyCallback replaces the list on page 1 or appends later pages. Tapping an item opens the video
 * screen with the whole loaded list as JSON plus the tapped position.
 */
package com.zx.taokesdk.core.activity;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.by.zhangying.adhelper.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zx.taokesdk.core.adapter.TKDouYinListAdapter;
import com.zx.taokesdk.core.base.TKBaseActivity;
import com.zx.taokesdk.core.bean.TKDouYinVideoBean;
import com.zx.taokesdk.core.cb.TKReqCallback;
import com.zx.taokesdk.core.http.TkReqHelper;

import java.util.List;

public class TKDouYinListActivity extends TKBaseActivity implements BaseQuickAdapter.OnItemChildClickListener, OnRefreshListener, OnLoadMoreListener {
    private View empty;
    /**
     * Both stay empty strings when the Intent lacks the extras.
     */
    private String title = "";
    private String sid = "";
    private int page = 1;
    private int psize = 30;
    private int sex = 10;
    //Adapter
    private TKDouYinListAdapter mAdapter;
    /**
     * Null until the first non-empty page; the adapter starts with it and is then given the parsed
     * list through setNewData.
     */
    private List<TKDouYinVideoBean> mDouYinVideoBeans;

    ImageView mBack;
    TextView mTitle;
    SmartRefreshLayout mRefreshLayout;
    RecyclerView mRecyclerView;
    FrameLayout moveTop;

    @Override
    protected int getLayoutId() {
        return R.layout.tk_activity_douyin_list;
    }

    @Override
    protected View getMoveTopView() {
        return moveTop;
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("sid")) {
                sid = intent.getStringExtra("sid");
            }
            if (intent.hasExtra("dtitle")) {
                title = intent.getStringExtra("dtitle");
            }
        }
    }

    @Override
    protected void initView() {
        super.initView();
        mBack = findViewById(R.id.tk_douyin_list_back);
        mTitle = findViewById(R.id.tk_douyin_list_title);
        mRefreshLayout = findViewById(R.id.tk_douyin_list_smart_layout);
        mRecyclerView = findViewById(R.id.tk_douyin_list_recycler);
        moveTop = findViewById(R.id.tk_douyin_list_move_top);
        mBack.setOnClickListener(v -> finish());
        moveTop.setOnClickListener(v -> {
            // Jumps to the top, then runs a smooth scroll, and hides the button at once.
            mRecyclerView.scrollToPosition(0);
            mRecyclerView.smoothScrollToPosition(0);
            moveTop.setVisibility(View.GONE);
        });
        setBackButton(mBack);
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText(title);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        empty = getEmptyView(mRefreshLayout);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addOnScrollListener(scrollListener);
        setMoveTopView();
    }

    @Override
    protected void initAdapter() {
        super.initAdapter();
        mAdapter = new TKDouYinListAdapter(R.layout.tk_item_douyin_list, mDouYinVideoBeans);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.isFirstOnly(true);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
        mAdapter.setEnableLoadMore(false);
        mAdapter.setHeaderAndEmpty(true);
        mAdapter.setEmptyView(empty);
        // Replaces the linear manager set in initView, so the list shows two columns.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mRecyclerView.setAdapter(mAdapter);
        loadData();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The whole loaded list goes to the video screen as JSON, with position pointing into it.
        if (mDouYinVideoBeans != null && mDouYinVideoBeans.size() > 0) {
            Intent intent = new Intent(this, TKDouYinVideoActivity.class);
            intent.putExtra("data", JSON.toJSONString(mDouYinVideoBeans));
            intent.putExtra("position", position);
            startActivity(intent);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        // Only page is reset; the old items remain on screen until the new page 1 reply replaces
        // them.
        onDataLoading("", 1);
        loadData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        page++;
        loadData();
    }

    private void loadData() {
        onDataLoading("", 1);
        TkReqHelper.getDuoYinItems(sid, page, dyCallback);
    }

    /**
     * One callback serves every request, so a reply carries no page of its own: it reads page when
     * it arrives.
     */
    private TKReqCallback dyCallback = new TKReqCallback() {
        @Override
        public void onSuccess(String response) {
            try {
                List<TKDouYinVideoBean> list = JSON.parseArray(response, TKDouYinVideoBean.class);
                if (list != null && list.size() > 0) {
                    // Page 1 swaps in the parsed list; later pages go through the adapter's
                    // addData.
                    if (page == 1) {
                        mDouYinVideoBeans = list;
                        mAdapter.setNewData(mDouYinVideoBeans);
                    } else {
                        mAdapter.addData(list);
                    }
                    if (mRefreshLayout != null) {
                        // Load-more is enabled only after a non-empty page has arrived.
                        mRefreshLayout.setEnableLoadMore(true);
                        mRefreshLayout.finishRefresh(1500);
                        mRefreshLayout.finishLoadMore(1500);
                    }
                } else {
                    // An empty or null page is handled like a failure.
                    onError(-1, null);
                }
            } catch (Exception e) {
                // A parse failure is also routed to onError, so the refresh and footer animations
                // still finish.
                e.printStackTrace();
                onError(-1, e);
            }
        }

        @Override
        public void onError(int code, Exception e) {
            try {
                // When items are already shown, any failure, including an empty later page, ends
                // paging with no-more-data and keeps the list.
                if (mDouYinVideoBeans != null && mDouYinVideoBeans.size() > 0) {
                    if (mRefreshLayout != null) {
                        mRefreshLayout.finishRefresh(1500);
                        mRefreshLayout.finishLoadMore(1500);
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    // With nothing loaded, the error view is shown and load-more is turned off
                    // until a page succeeds.
                    onDataError("", 0, 1);
                    if (mRefreshLayout != null) {
                        mRefreshLayout.finishRefresh(1500);
                        mRefreshLayout.finishLoadMore(1500);
                        mRefreshLayout.setEnableLoadMore(false);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };
}
