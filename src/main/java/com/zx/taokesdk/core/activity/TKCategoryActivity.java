/*
 * Shows a two-column grid of goods for the category id and keyword passed in the launching Intent,
 * sorted by overall, sales or price. initData reads the extras, initView sizes the header and sort
 * bar from the base-class measures icsize, width and statusbar, and initAdapter binds the adapter
 * and starts the first loadData. Refresh, load-more and sort taps each reset or advance page and
 * otype, then call loadData. loadData asks TkReqHelper.getHdkSubcatList for a page and either
 * replaces or appends mData. The price button's tag holds its arrow state, which is also the index
 * into sortres.
 */
package com.zx.taokesdk.core.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.zx.taokesdk.core.adapter.TKShopDataAdapter;
import com.zx.taokesdk.core.base.TKBaseActivity;
import com.zx.taokesdk.core.bean.TKHdkGoodsItem;
import com.zx.taokesdk.core.bean.TKTaokeBean;
import com.zx.taokesdk.core.cb.TKGenericListCallback;
import com.zx.taokesdk.core.http.TkReqHelper;
import com.zx.taokesdk.core.util.BeanUtil;

import java.util.ArrayList;
import java.util.List;

public class TKCategoryActivity extends TKBaseActivity implements OnRefreshListener, OnLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener, View.OnTouchListener {
    View holderView;
    RelativeLayout mHeadBG;
    ImageView mBack;
    TextView mTitle;
    RadioGroup group;
    RadioButton sortRenqi;
    RadioButton sortSale;
    RadioButton sortPrice;
    SmartRefreshLayout mRefreshLayout;
    RecyclerView mRecyclerView;
    FrameLayout moveTop;
    private TKShopDataAdapter mAdapter;
    private View empty;
    private String cid;
    private String keyword;
    private int otype = 0; //otype =0综合，1：价格从低到高，2：价格从高到低，4：销量
    private int page = 1;
    private int psize = 20;

    /**
     * Backing list for the adapter; page 1 swaps in the freshly parsed list object, and later
     * pages append to it.
     */
    private List<TKTaokeBean> mData = new ArrayList<>();
    private HeadConfig mHeadConfig;
    /**
     * Indexed by setRbutton with the price tag value 0, 1 or 2; any other key would throw.
     */
    private static final int[] sortres = new int[]{
            R.drawable.tk_ic_sort_none,
            R.drawable.tk_ic_sort_aesc,
            R.drawable.tk_ic_sort_desc
    };

    @Override
    protected int getLayoutId() {
        return R.layout.tk_activity_category;
    }

    @Override
    protected View getMoveTopView() {
        return moveTop;
    }

    @Override
    protected void initData() {
        super.initData();
        // Missing extras leave cid and keyword null, and they are passed to the request as they
        // are; mHeadConfig stays null without a "head" extra, which initView checks.
        if (this.getIntent() != null) {
            cid = this.getIntent().getStringExtra("cid");
            keyword = this.getIntent().getStringExtra("keyword");
            if (this.getIntent().hasExtra("head")) {
                mHeadConfig = (HeadConfig) this.getIntent().getSerializableExtra("head");
            }
        }
    }

    @Override
    protected void initView() {
        super.initView();
        mHeadBG = findViewById(R.id.act_cate_head_bg);
        mBack = findViewById(R.id.act_cate_back);
        mTitle = findViewById(R.id.act_cate_title);
        holderView = findViewById(R.id.act_cate_holder_view);
        group = findViewById(R.id.tk_type_sort_layout);
        sortRenqi = findViewById(R.id.tk_type_sort_tbrq);
        sortSale = findViewById(R.id.tk_type_sort_tbsale);
        sortPrice = findViewById(R.id.tk_type_sort_tbprice);
        mRefreshLayout = findViewById(R.id.cate_smart);
        mRecyclerView = findViewById(R.id.cate_recycler);
        moveTop = findViewById(R.id.cate_move_top);
        mBack.setOnClickListener(v -> finish());
        moveTop.setOnClickListener(v -> {
            mRecyclerView.smoothScrollToPosition(0);
        });

        // The spacer takes the status bar height only for a full-screen head config, otherwise it
        // collapses to zero height.
        holderView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mHeadConfig != null && mHeadConfig.isFullScreen() ? statusbar : 0));
        // Back icon size and margin derive from icsize, e.g. icsize 96 gives margin 12 and a 57 by
        // 57 back button.
        int margin = icsize / 8;
        int backSize = (icsize * 3) / 5;
        if (mHeadConfig != null) {
            // A colour value of 0 is treated as not set, so the layout's own background and text
            // colours stay.
            if (mHeadConfig.getBgColor() != 0) {
                mHeadBG.setBackgroundColor(mHeadConfig.getBgColor());
            }
            if (mHeadConfig.getTextNormalColor() != 0) {
                mBack.setColorFilter(mHeadConfig.getTextNormalColor());
                mTitle.setTextColor(mHeadConfig.getTextNormalColor());
            }
        }
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(backSize, backSize);
        rl.setMargins(margin, margin, 0, margin);
        mBack.setLayoutParams(rl);
        mTitle.setText(keyword);

        group.setLayoutParams(new RadioGroup.LayoutParams(width, icsize));
        sortRenqi.setText("综合");
        sortRenqi.setOnTouchListener(this);
        sortSale.setText("销量");
        sortSale.setOnTouchListener(this);
        sortPrice.setText("价格");
        sortPrice.setOnTouchListener(this);
        // The tag must be set before any touch, because onTouch unboxes it as an int; starting at
        // 0 makes the first price tap sort ascending.
        sortPrice.setTag(0);
        setRbutton(sortPrice, 0);

        // Load-more stays off until a first page arrives successfully in loadData.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        empty = getEmptyView(mRefreshLayout);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setFadingEdgeLength(0);
        mRecyclerView.setHorizontalFadingEdgeEnabled(false);
        mRecyclerView.setHorizontalScrollBarEnabled(false);
        mRecyclerView.setVerticalFadingEdgeEnabled(false);
        mRecyclerView.setVerticalScrollBarEnabled(false);
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mRecyclerView.addOnScrollListener(scrollListener);
        setMoveTopView();
    }

    @Override
    protected void initAdapter() {
        super.initAdapter();
        mAdapter = new TKShopDataAdapter(R.layout.tk_type_list_item, mData);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.isFirstOnly(true);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
        mAdapter.setEnableLoadMore(false);
        mAdapter.setHeaderAndEmpty(true);
        mAdapter.setEmptyView(empty);
        mRecyclerView.setAdapter(mAdapter);
        // Runs only after the adapter exists, since the callback writes into mAdapter.
        loadData();
    }

    private void loadData() {
        // The list request runs asynchronously. An answer that arrives after page or otype has
        // moved on belongs to an older request and is dropped.
        final int reqPage = page, reqType = otype;
        TkReqHelper.getHdkSubcatList(page, psize, keyword, cid, otype, new TKGenericListCallback() {
            @Override
            public void onSuccess(String response) {
                if (reqPage != page || reqType != otype) {
                    return;
                }
                // A null or empty result goes through onError with "-1", so an empty first page
                // ends in the error/empty view rather than a blank grid.
                List<TKHdkGoodsItem> items = JSON.parseArray(response, TKHdkGoodsItem.class);
                List<TKTaokeBean> list = BeanUtil.hdkGoodsItems2TaoKeBeans(items);
                if (list == null || list.size() == 0) {
                    onError("-1", null);
                    return;
                }
                if (list != null && list.size() > 0) {
                    // Page 1 replaces the data with the new list object. Later pages add into that
                    // same object and only notify.
                    if (page == 1) {
                        mData = list;
                        mAdapter.setNewData(mData);
                    } else {
                        mData.addAll(list);
                        mAdapter.notifyDataSetChanged();
                    }
                    if (mRefreshLayout != null) {
                        // Enabled here on success; the 500 ms delay lets the refresh and load-more
                        // animations close smoothly.
                        mRefreshLayout.setEnableLoadMore(true);
                        mRefreshLayout.finishRefresh(500);
                        mRefreshLayout.finishLoadMore(500);
                    }
                    return;
                }
            }

            @Override
            public void onError(String code, Exception e) {
                super.onError(code, e);
                // The error view appears only when nothing is shown; a failing later page keeps
                // the items already loaded.
                if (mData == null || mData.size() <= 0) {
                    onDataError("", 0, 1);
                }
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishRefresh(500);
                    // The footer is marked as having no more data, which blocks further load-more
                    // until onTouch or onRefresh calls setNoMoreData(false).
                    mRefreshLayout.finishLoadMore(500, true, true);
                }
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_UP acts; returning false leaves the touch to the RadioButton so it still
        // shows as checked normally.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // The reset happens on release, with the request, so a cancelled touch keeps the
                // list. A new sort pages again from 1.
                page = 1;
                if (mData != null) {
                    mData.clear();
                    mAdapter.notifyDataSetChanged();
                }
                mRefreshLayout.setNoMoreData(false);
                // Checks the touched button first, then reads the group's checked id back to
                // choose the sort.
                group.check(v.getId());
                int id = group.getCheckedRadioButtonId();
                if (id == R.id.tk_type_sort_tbprice) {
                    // Each price tap toggles direction: tag 0 gives otype 1 and tag 1; the next
                    // tap gives otype 2 and tag 2; a third goes back to otype 1.
                    switch ((int) sortPrice.getTag()) {
                        case 0:
                        case 2:
                            otype = 1;
                            sortPrice.setTag(1);
                            setRbutton(sortPrice, 1);
                            break;
                        case 1:
                            otype = 2;
                            sortPrice.setTag(2);
                            setRbutton(sortPrice, 2);
                            break;
                    }
                } else {
                    // Leaving price resets its arrow, so the next price tap starts ascending
                    // again.
                    sortPrice.setTag(0);
                    setRbutton(sortPrice, 0);
                    if (id == R.id.tk_type_sort_tbrq) {
                        otype = 0;
                    } else if (id == R.id.tk_type_sort_tbsale) {
                        otype = 4;
                    }
                }
                // page and otype are already updated here, so any older reply still in flight
                // fails the check in loadData and is dropped.
                loadData();
                break;
        }
        return false;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull-to-refresh empties the list and clears the no-more-data flag so paging can run
        // again from page 1.
        onMovedTop();
        mData.clear();
        mAdapter.notifyDataSetChanged();
        page = 1;
        mRefreshLayout.setNoMoreData(false);
        loadData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Advanced before the request, so loadData captures the new page number for its
        // stale-reply check.
        page++;
        loadData();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (mData != null) {
            // position indexes mData directly, the same list the adapter shows.
            TKTaokeBean item = mData.get(position);
            if (item != null) {
                // The detail screen receives the goods id, fcode and shop type of the tapped item.
                Intent intent = new Intent(this, TKDetailActivity.class);
                intent.putExtra("sid", item.getGoods_id());
                intent.putExtra("fcode", item.getFcode());
                intent.putExtra("shop_type", item.getShop_type());
                startActivity(intent);
            }
        }
    }

    private void setRbutton(RadioButton button, int key) {
        // The drawable is drawn at a quarter of icsize, e.g. 24 by 24 for icsize 96, to the right
        // of the button text with 10 px padding.
        Drawable drawable = getResources().getDrawable(sortres[key]);
        drawable.setBounds(0, 0, icsize / 4, icsize / 4);
        button.setCompoundDrawablePadding(10);
        button.setCompoundDrawables(null, null, drawable, null);
    }
}
