/*
 * Shows a two-column grid of material items fetched page by page through TkReqHelper.material,
 * with pull-to-refresh and load-more handled by SmartRefreshLayout. One callback handles every
 * page: page 1 replaces the list, and later pages are added to it. The shared page counter moves
 * forward before each load-more and is rolled back when a request fails. Tapping a child view of
 * an item opens TKDetailActivity with that item's id.
 */
package com.zx.taokesdk.core.activity;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.by.zhangying.adhelper.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zx.taokesdk.HeadConfig;
import com.zx.taokesdk.core.adapter.TKMaterial2Adapter;
import com.zx.taokesdk.core.base.TKBaseActivity;
import com.zx.taokesdk.core.bean.TKMaterialBean;
import com.zx.taokesdk.core.cb.TKGenericListCallback;
import com.zx.taokesdk.core.http.TkReqHelper;
import com.zx.taokesdk.core.util.Util;

import java.util.List;

public class TKMaterialActivity extends TKBaseActivity implements BaseQuickAdapter.OnItemChildClickListener, OnRefreshListener, OnLoadMoreListener {

    ImageView mBack;
    RelativeLayout mHeadBG;
    TextView mTitle;
    SmartRefreshLayout mRefreshLayout;
    RecyclerView mRecyclerView;
    FrameLayout moveTop;

    View vholder;

    /**
     * Only type 0 sends a request; any other value leaves the list in its loading state.
     */
    private int type;
    /**
     * Default material id, used when the intent carries no "mid".
     */
    private String mid = "3756";
    private String title = "";

    /**
     * The page number is 1-based and is sent with a page size of 30 and a sex value of 10.
     */
    private int page = 1;
    private int psize = 30;
    private int sex = 10;

    private View empty;

    private TKMaterial2Adapter mAdapter;
    private List<TKMaterialBean> mData;
    private HeadConfig mHeadConfig;

    @Override
    protected int getLayoutId() {
        return R.layout.tk_activity_material;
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
            if (intent.hasExtra("type")) {
                type = intent.getIntExtra("type", 0);
            }
            if (intent.hasExtra("mid")) {
                mid = intent.getStringExtra("mid");
            }
            if (intent.hasExtra("title")) {
                title = intent.getStringExtra("title");
            }
            if (intent.hasExtra("head")) {
                mHeadConfig = (HeadConfig) intent.getSerializableExtra("head");
            }
        }
        Util.loge("MaterialActivity: type=" + type + " mid=" + mid + " title=" + title);
    }

    @Override
    protected void initView() {
        super.initView();
        mHeadBG = findViewById(R.id.mat_head_bg);
        mBack = findViewById(R.id.mat_back);
        mTitle = findViewById(R.id.mat_title);
        mRefreshLayout = findViewById(R.id.mat_smart_layout);
        mRecyclerView = findViewById(R.id.mat_recycler);
        moveTop = findViewById(R.id.mat_move_top);
        vholder = findViewById(R.id.mat_vholder);

        //返回
        mBack.setOnClickListener(v -> finish());

        //移动到顶部
        moveTop.setOnClickListener(v -> {
            mRecyclerView.scrollToPosition(0);
            // The instant jump followed by the smooth scroll brings even a long list to the top at
            // once, and the button hides until the scroll listener shows it again.
            mRecyclerView.smoothScrollToPosition(0);
            moveTop.setVisibility(View.GONE);
        });

        if (mHeadConfig != null) {
            if (mHeadConfig.getBgColor() != 0) {
                mHeadBG.setBackgroundColor(mHeadConfig.getBgColor());
            }
            if (mHeadConfig.getTextNormalColor() != 0) {
                mTitle.setTextColor(mHeadConfig.getTextNormalColor());
                mBack.setColorFilter(mHeadConfig.getTextNormalColor());
            }
        }
        setBackButton(mBack);
        vholder.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        mTitle.setText(title);
        // Load-more stays off until a first page arrives, so an empty screen cannot page forward.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        empty = getEmptyView(mRefreshLayout);
        mRecyclerView.setHasFixedSize(true);
        // With fixed size set, changes to the adapter do not make the RecyclerView measure itself
        // again.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mRecyclerView.addOnScrollListener(scrollListener);
        setMoveTopView();
    }

    @Override
    protected void initAdapter() {
        super.initAdapter();
        mAdapter = new TKMaterial2Adapter(R.layout.tk_mate_item2, mData);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.isFirstOnly(true);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
        // The adapter's own load-more is off because the refresh layout drives paging.
        mAdapter.setEnableLoadMore(false);
        mAdapter.setHeaderAndEmpty(true);
        // The empty view is shown while mData holds no items, and setHeaderAndEmpty keeps headers
        // visible alongside it.
        mAdapter.setEmptyView(empty);
        mRecyclerView.setAdapter(mAdapter);
        // Starts the first request as soon as the adapter is attached.
        loadData();

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes mData directly, and the item's id is passed on as "sid".
        TKMaterialBean item = mData.get(position);
        if (item != null) {
            Intent intent = new Intent(this, TKDetailActivity.class);
            intent.putExtra("sid", item.getItem_id());
            startActivity(intent);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting to page 1 makes the next success replace the list instead of adding to it.
        page = 1;
        onDataLoading("", 1);
        loadData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Page moves forward before the request; a failed request rolls it back in onError.
        page++;
        loadData();
    }

    private void loadData() {
        onDataLoading("", 1);
        if (type == 0) {
            TkReqHelper.material(page, psize, sex, mid, callback);
        }
    }


    private TKGenericListCallback callback = new TKGenericListCallback() {
        @Override
        public void onSuccess(String result) {
            Util.loge("material() onSuccess:" + result);
            try {
                List<TKMaterialBean> list = JSON.parseArray(result, TKMaterialBean.class);
                // An empty page is reported as an error with no exception, which onError reads as
                // the end of the data.
                if (list == null || list.size() == 0) {
                    onError("-1", null);
                    return;
                }
                // Page 1, whether first load or refresh, swaps in the new list; later pages are
                // added to the shared mData and the adapter is told to redraw.
                if (page == 1) {
                    mData = list;
                    mAdapter.setNewData(mData);
                } else {
                    mData.addAll(list);
                    mAdapter.notifyDataSetChanged();
                }
                if (mRefreshLayout != null) {
                    // Load-more turns on after the first non-empty page; the 1500 passed to the
                    // finish calls is a delay in milliseconds before the header or footer closes.
                    mRefreshLayout.setEnableLoadMore(true);
                    mRefreshLayout.finishRefresh(1500);
                    mRefreshLayout.finishLoadMore(1500);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Passing the exception marks this as a real failure, so onError rolls the page
                // back.
                onError("-1", e);
            }
        }

        @Override
        public void onError(String code, Exception e) {
            Util.loge("material() onError: code=" + code + " e=" + (e == null ? null : e.getMessage()));
            try {
                // With items already shown, an empty page marks no more data and a failed request
                // only ends loading, to ask for the same page again; with none, the error view is
                // shown and load-more is disabled.
                if (mData != null && mData.size() > 0) {
                    if (mRefreshLayout != null) {
                        mRefreshLayout.finishRefresh(1500);
                        mRefreshLayout.finishLoadMore(1500);
                        // For example, a failure on page 3 brings page back to 2, so the next
                        // load-more asks for page 3 again; an empty page 3 instead shows the
                        // no-more-data footer.
                        if (e == null) {
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else if (page > 1) {
                            page--;
                        }
                    }
                } else {
                    // With nothing shown yet, the base class's error state replaces the list.
                    onDataError("", 0, 1);
                    if (mRefreshLayout != null) {
                        mRefreshLayout.finishRefresh(1500);
                        mRefreshLayout.finishLoadMore(1500);
                        mRefreshLayout.setEnableLoadMore(false);
                    }
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }

        }
    };

}
