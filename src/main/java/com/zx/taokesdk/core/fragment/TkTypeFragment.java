/*
 * Shows the goods of one category: a grid of subcategories on top, a sort bar that pins in place
 * while scrolling, and a paged two-column goods list with pull-to-refresh and load-more. The three
 * parts are separate views placed in order as the rows of one outer recycler, and the goods list
 * is an inner recycler sized to fill the rest of the screen. On lazy load, arguments are read,
 * views are built, then the outer adapter is set and the subcategory grid is filled, which starts
 * the first goods request. Subcategory taps, sort taps, refresh and load-more all change the
 * shared page, keyword and sort code before calling the one request method. Its callback replaces
 * the list on page 1 and appends on later pages.
 */
package com.zx.taokesdk.core.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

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
import com.zx.taokesdk.core.activity.TKDetailActivity;
import com.zx.taokesdk.core.adapter.TKSubcatAdapter;
import com.zx.taokesdk.core.adapter.TKShopDataAdapter;
import com.zx.taokesdk.core.base.TKBaseLazyFragment;
import com.zx.taokesdk.core.bean.TKHdkGoodsItem;
import com.zx.taokesdk.core.bean.TKTaokeBean;
import com.zx.taokesdk.core.bean.TkCatBean;
import com.zx.taokesdk.core.bean.TkSubCatBean;
import com.zx.taokesdk.core.cb.TKGenericListCallback;
import com.zx.taokesdk.core.cb.impl.TKIRefreshCallback;
import com.zx.taokesdk.core.http.TkReqHelper;
import com.zx.taokesdk.core.util.BeanUtil;
import com.zx.taokesdk.core.util.ScreenUtil;
import com.zx.taokesdk.core.util.StatisCode;
import com.zx.taokesdk.core.util.Util;
import com.zx.taokesdk.core.util.widget.magic.AdsorbentListener;
import com.zx.taokesdk.core.util.widget.magic.BaseRecyclerAdapter;
import com.zx.taokesdk.core.util.widget.magic.ChildRecyclerView;
import com.zx.taokesdk.core.util.widget.magic.ParentRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the load-more listener for the goods list, the child-click listener for goods cells and
 * the touch listener for the three sort buttons.
 */
public class TkTypeFragment extends TKBaseLazyFragment implements OnLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener, View.OnTouchListener {
    FrameLayout moveTop;
    ParentRecyclerView mParentRecycler;
    private int position = 0;
    private TkCatBean mBean;

    private SmartRefreshLayout mRefreshLayout;
    /**
     * subAllData holds every subcategory of the category. subData is what the grid shows: the
     * first 7 plus an expand cell, or all of them plus a collapse cell, or just all of them when
     * there are 7 or fewer.
     */
    private List<TkSubCatBean> subAllData = new ArrayList<>();
    private List<TkSubCatBean> subData = new ArrayList<>();
    private RecyclerView subRecycler;
    private TKSubcatAdapter subAdapter;

    /**
     * Page sent with each request. Page 1 makes the response replace the list and higher pages
     * append to it. Refresh, a sort change and a subcategory tap reset it to 1.
     */
    private int mPage = 1;
    private int mPsize = 20;//单页数目
    /**
     * Sort code sent with each request, set in onTouch: 0 for 综合, 4 for 销量, and 1 or 2 for price
     * ascending or descending.
     */
    private int otype = 0;
    /**
     * Search text for the request. When it is empty, loadData puts in the category name and marks
     * the search as category-wide.
     */
    private String keyword = "";
    private TKShopDataAdapter mAdapter;
    /**
     * Goods shown by mAdapter. On page 1, loadData swaps this reference for the newly parsed list
     * and hands that same list to the adapter, so later appends and clears act on the adapter's
     * data.
     */
    private List<TKTaokeBean> mData = new ArrayList<>();
    private View header, content, empty;
    private ChildRecyclerView mChildRecycler;
    private String mid = StatisCode.getMid(0) + "002";
    /**
     * Rows of the outer recycler in the order header, pinLayout, content. The pin listener depends
     * on pinLayout being at index 1.
     */
    private List<View> viewlist;

    /**
     * Stores the position and category in the arguments bundle under the keys that initData reads
     * back.
     */
    public static TkTypeFragment create(int position, TkCatBean bean) {
        TkTypeFragment fragment = new TkTypeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putSerializable("bean", bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tk_fg_tk_type;
    }

    @Override
    protected View getMoveTopView() {
        return moveTop;
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        // The order matters. initView uses margin, pinheight and viewlist from initData, and
        // initAdapter needs the views from initView and mBean for the subcategory load.
        initData();
        initView();
        initAdapter();
    }

    @Override
    protected void initData() {
        super.initData();
        viewlist = new ArrayList<>();
        // Both sizes come from icsize: with icsize 160, margin is 20 and the sort row is 160 tall.
        margin = icsize / 8;
        pinheight = icsize;

        if (TkTypeFragment.this.getArguments() != null) {
            Bundle bundle = TkTypeFragment.this.getArguments();
            if (bundle.containsKey("position")) {
                position = bundle.getInt("position", 0);
            }
            if (bundle.containsKey("bean")) {
                mBean = (TkCatBean) bundle.getSerializable("bean");
            }
        }
    }

    private int margin;
    private int pinheight;

    @Override
    protected void initView() {
        super.initView();

        mParentRecycler = main.findViewById(R.id.tk_type_recycler);
        moveTop = main.findViewById(R.id.tk_type_movetop);
        // The back-to-top button scrolls both recyclers to the top and hides itself.
        moveTop.setOnClickListener(v -> onMovetop());

        /***********加载header view*******************/
                /* 分类/子分类 */
        header = getLayoutInflater().inflate(R.layout.tk_type_sub, null);
        viewlist.add(header);

        pinLayout = new RelativeLayout(getContext());
        viewlist.add(pinLayout);

        content = getLayoutInflater().inflate(R.layout.tk_type_content, null);
        viewlist.add(content);

        header.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        subRecycler = find(header, R.id.tk_type_subcat_recycler);
        subRecycler.setTag(0);
        subRecycler.setHasFixedSize(true);
        subRecycler.setNestedScrollingEnabled(false);

        // Four columns, so the collapsed layout of 7 subcategories plus the expand cell fills
        // exactly two rows.
        subRecycler.setLayoutManager(new GridLayoutManager(getContext(), 4));

        subAdapter = new TKSubcatAdapter(R.layout.tk_type_sub_item, subData);
        subAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        subAdapter.isFirstOnly(true);
        // Subcategory cells use their own click handler, separate from the goods handler this
        // fragment implements.
        subAdapter.setOnItemChildClickListener(subiconclick);
        subAdapter.setEnableLoadMore(false);
        subAdapter.setHeaderAndEmpty(false);
        subRecycler.setAdapter(subAdapter);

        /*************悬停相关*****************/
        RelativeLayout.LayoutParams pinparams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, pinheight);
        pinparams.setMargins(0, margin, 0, 0);
        // The pin row has a fixed height of pinheight and a top margin of margin, with the sort
        // bar at its bottom. This row is the parent handed to the pin listener.
        pinLayout.setLayoutParams(pinparams);
        pinLayout.setGravity(Gravity.BOTTOM);
        pinLayout.setBackgroundColor(getResources().getColor(R.color.tk_bgcolor));

        group = (RadioGroup) getLayoutInflater().inflate(R.layout.tk_type_sort, null);
        group.setLayoutParams(new RadioGroup.LayoutParams(width, pinheight));

        sortRenqi = find(group, R.id.tk_type_sort_tbrq);
        sortRenqi.setText("综合");
        sortRenqi.setOnTouchListener(this);

        sortSale = find(group, R.id.tk_type_sort_tbsale);
        sortSale.setText("销量");
        sortSale.setOnTouchListener(this);

        sortPrice = find(group, R.id.tk_type_sort_tbprice);
        sortPrice.setText("价格");
        sortPrice.setOnTouchListener(this);
        // The price button's tag holds its sort state (0 none, 1 ascending, 2 descending), and
        // that value is also the index into sortres for its arrow icon.
        sortPrice.setTag(0);
        setRbutton(sortPrice, 0);

        /**** 可内嵌的recycler ******/
        int cheight = height - statusbar * ((ScreenUtil.hasNotchScreen(getActivity())) ? 4 : 5) - pinheight - icsize + margin;
        content.setLayoutParams(new LinearLayout.LayoutParams(width, cheight));

        /*** 内嵌的recycler start*****/
        mRefreshLayout = find(content, R.id.tk_type_smart_recycler);
        setMoveTopViewLayoutParams();
        empty = getEmptyView(mRefreshLayout);

        mChildRecycler = find(content, R.id.tk_type_child_recycler);
        mChildRecycler.setHasFixedSize(true);
        mChildRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mChildRecycler.setNestedScrollingEnabled(false);
        mChildRecycler.setFadingEdgeLength(0);
        mChildRecycler.setHorizontalFadingEdgeEnabled(false);
        mChildRecycler.setHorizontalScrollBarEnabled(false);
        mChildRecycler.setVerticalFadingEdgeEnabled(false);
        mChildRecycler.setVerticalScrollBarEnabled(false);
        mChildRecycler.setOverScrollMode(View.OVER_SCROLL_NEVER);

        mAdapter = new TKShopDataAdapter(R.layout.tk_type_list_item, mData);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.isFirstOnly(true);
        mAdapter.setHeaderAndEmpty(true);
        mAdapter.setEmptyView(empty);
        mAdapter.setOnItemChildClickListener(this);
        mChildRecycler.setAdapter(mAdapter);

        mChildRecycler.addOnScrollListener(scrollListener);

        //设置是否启用上拉加载更多
        mRefreshLayout.setEnableLoadMore(true);
        //设置上拉加载更多监听器
        mRefreshLayout.setOnLoadMoreListener(this);
        //设置下拉刷新监听器
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // onRefresh calls this callback as soon as the request starts, so the pull-down
                // animation ends before the response arrives.
                TkTypeFragment.this.onRefresh(() -> refreshLayout.finishRefresh());
            }
        });

        /*** recycler end *******/
    }

    private BaseQuickAdapter.OnItemChildClickListener subiconclick = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int postion) {
            try {
                // The last cell of the subcategory grid is the expand/collapse control when more
                // than 7 subcategories exist, so its index is treated as that control rather than a
                // category.
                if (postion == subData.size() - 1 && subAllData.size() > 7) {
                    //点击了展开/折叠按钮
                    subRecycler.setTag(0);
                    // The expand cell has subcid "0" and the collapse cell "1". With 10
                    // subcategories, the collapsed grid shows 8 cells (indices 0 to 6, then expand
                    // at 7), and the expanded grid shows 11 cells (0 to 9, then collapse at 10).
                    if (subData.get(postion).getSubcid().equals("0")) {//打开
                        subData.clear();
                        subData.addAll(subAllData);
                        subData.add(getSubcatBean(1));//产生折叠
                    } else {//缩起
                        if (lastChecked >= subData.size()) {
                            subData.get(lastChecked).setSelected(false);
                        }
                        subData.clear();
                        for (int i = 0; i < 7 && i < subAllData.size(); i++) {
                            subData.add(i, subAllData.get(i));
                        }
                        if (subAllData.size() > 7) {
                            subData.add(7, getSubcatBean(0));//增加展开按钮
                        }
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // The list is cleared only when the selection actually changes, or on the very
                    // first pick; tapping the same subcategory again reloads page 1 without
                    // clearing.
                    if (firstChecked || lastChecked != postion) {
                        firstChecked = false;
                        if (lastChecked < subData.size()) {
                            subData.get(lastChecked).setSelected(false);
                        }
                        subData.get(postion).setSelected(true);
                        lastChecked = postion;
                        adapter.notifyDataSetChanged();

                        mData.clear();
                    }
                    mPage = 1;
                    // The search uses the subcategory name. Because the keyword is now non-empty,
                    // loadData uses it in place of the category name.
                    keyword = subData.get(postion).getSubcname();
                    loadData();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /* 排序选择 *****************/
    private RadioGroup group;
    private RadioButton sortRenqi, sortSale, sortPrice;
    /**
     * Index in subData of the selected subcategory cell. It stays 0 until the first tap.
     */
    private int lastChecked = 0;
    /**
     * Arrow icons indexed by the price button's tag: no sort, ascending, descending.
     */
    private static final int[] sortres = {
            R.drawable.tk_ic_sort_none,
            R.drawable.tk_ic_sort_aesc,
            R.drawable.tk_ic_sort_desc
    };

    private RelativeLayout pinLayout;
    /**
     * True until the first subcategory tap, so that a first tap on index 0 still clears the list
     * even though it matches the starting lastChecked.
     */
    private boolean firstChecked = true;

    /**
     * Set when loadData falls back to the category name. It allows one retry with a subcategory
     * name when the first page comes back short.
     */
    private boolean isSearchAll = false;

    @Override
    protected void initAdapter() {
        super.initAdapter();
        // The outer adapter shows the three views of viewlist as its rows.
        BaseRecyclerAdapter parentAdapter = new BaseRecyclerAdapter(viewlist);
        parentAdapter.initGroup(10);
        mParentRecycler.setHasFixedSize(true);

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);

        mParentRecycler.setLayoutManager(manager);
        mParentRecycler.setFadingEdgeLength(0);
        mParentRecycler.setHorizontalFadingEdgeEnabled(false);
        mParentRecycler.setHorizontalScrollBarEnabled(false);
        mParentRecycler.setVerticalFadingEdgeEnabled(false);
        mParentRecycler.setVerticalScrollBarEnabled(false);
        mParentRecycler.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mParentRecycler.setAdapter(parentAdapter);

        mParentRecycler.setEnableConflict(true);
        mParentRecycler.setEnableParentChain(false);
        mParentRecycler.setEnableChildChain(false);
        // The pin listener on the outer recycler gets the sort bar, its row container and its size
        // from the anonymous class below.
        mParentRecycler.addOnScrollListener(listener);
        // Filling the subcategory grid also triggers the first goods request. With no
        // subcategories, that method returns before making any request.
        loadSubData();
    }

    /**
     * 排序栏悬停
     */
    private AdsorbentListener listener = new AdsorbentListener() {

        @Override
        public ViewGroup getPinParent() {
            return pinLayout;
        }

        @Override
        public View getPinView() {
            return group;
        }

        @Override
        public int getPinWidth() {
            return width;
        }

        @Override
        public int getPinHeight() {
            // A little shorter than the row: with icsize 160, this gives 160 - 20/2 = 150.
            return pinheight - margin / 2;
        }

        @Override
        public int getPinViewIndex() {
            // Index of pinLayout in viewlist: header is 0, pinLayout 1, content 2.
            return 1;
        }

    };

    /**
     * 排序点击
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touch is used instead of a check-change listener so that tapping the already checked
        // price button still toggles its direction. Data is cleared and reloaded on release, so a
        // cancelled touch keeps the list; a new sort pages again from 1.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP: {
                mPage = 1;
                if (mData != null) {
                    mData.clear();
                    mAdapter.notifyDataSetChanged();
                }
                // An earlier empty page may have marked the list as having no more data. A new
                // sort must allow loading more again.
                mRefreshLayout.setNoMoreData(false);
                // The group is checked by hand before the checked id is read. The touch listener
                // runs before the button's own handling, so the new button would not be checked
                // yet.
                group.check(v.getId());
                int checkedId = group.getCheckedRadioButtonId();
                if (checkedId == R.id.tk_type_sort_tbprice) {//价格
                    // Price cycles on each tap: from none or descending to ascending (otype 1),
                    // and from ascending to descending (otype 2). Three taps in a row give 1, 2,
                    // 1.
                    switch ((int) sortPrice.getTag()) {
                        case 0://默认
                        case 2://降序
                            //设为升序
                            otype = 1;
                            sortPrice.setTag(1);
                            setRbutton(sortPrice, 1);
                            break;
                        case 1://升序
                            //设为降序
                            otype = 2;
                            sortPrice.setTag(2);
                            setRbutton(sortPrice, 2);
                            break;
                    }
                } else {
                    // Any other sort resets the price arrow to none, so the next price tap starts
                    // at ascending.
                    sortPrice.setTag(0);
                    setRbutton(sortPrice, 0);
                    if (checkedId == R.id.tk_type_sort_tbrq) {//人气
                        otype = 0;
                    } else if (checkedId == R.id.tk_type_sort_tbsale) {//销量
                        otype = 4;
                    }
                }
                loadData();
                break;
            }
        }
        // Returning false leaves the event unconsumed, so the RadioButton still runs its own touch
        // handling.
        return false;
    }

    /**
     * 下拉刷新
     *
     * @param ic 刷新成功与否回调接口
     */
    @Override
    public void onRefresh(TKIRefreshCallback ic) {
        try {
            /* 上滑移动 */
            onMovetop();
            // The list is emptied before the request, so the adapter shows no goods until the
            // response arrives.
            mData.clear();
            mAdapter.notifyDataSetChanged();
            mPage = 1;
            mRefreshLayout.setNoMoreData(false);
            loadData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Called whether or not the steps above threw, and before the request returns.
        ic.onSuccess();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Moves to the next page. loadData appends whenever mPage is above 1.
        mPage++;
        loadData();
    }

    /**
     * recycler item子 view点击
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        //淘客
        TKTaokeBean bean = null;
        if (mData != null) {
            // position is the adapter position of the tapped cell and is used directly as an index
            // into mData.
            bean = mData.get(position);
            if (bean != null) {
                // Opens the detail screen with the goods id under "sid", plus the "fcode" and
                // "shop_type" values of the tapped goods.
                Intent detail = new Intent(getActivity(), TKDetailActivity.class);
                detail.putExtra("sid", bean.getGoods_id());
                detail.putExtra("fcode", bean.getFcode());
                detail.putExtra("shop_type", bean.getShop_type());
                startActivity(detail);
            }
        }
    }

    private void onMovetop() {
        try {
            // Both recyclers scroll: the inner list to its first goods, and the outer list back to
            // the subcategory header.
            mChildRecycler.smoothScrollToPosition(0);
            mParentRecycler.smoothScrollToPosition(0);
            moveTop.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the toggle cell for the subcategory grid. subcid 0 gives the "展开" (expand) cell, and
     * any other value gives the "折叠" (collapse) cell. The click handler tells them apart by the
     * subcid "0".
     */
    private TkSubCatBean getSubcatBean(int subcid) {
        TkSubCatBean bean = new TkSubCatBean();
        bean.setSubcid(subcid + "");
        bean.setSubcname(subcid == 0 ? "展开" : "折叠");
        bean.setSelected(false);
        bean.setScpic("");
        return bean;
    }

    private void setRbutton(RadioButton button, int index) {
        Drawable icres = getResources().getDrawable(sortres[index]);
        // The arrow is a square of icsize/4, e.g. 40 px for icsize 160, drawn to the right of the
        // text with 10 px padding.
        icres.setBounds(0, 0, icsize / 4, icsize / 4);
        button.setCompoundDrawablePadding(10);
        button.setCompoundDrawables(null, null, icres, null);
    }

    /**
     * 加载子分类
     */
    private void loadSubData() {
        // Returns without any request when the category is missing or has no subcategories.
        if (mBean == null || mBean.getSubcategories() == null) return;
        List<TkSubCatBean> beans = mBean.getSubcategories();
        if (beans.size() <= 0) {
            return;
        }
        subAllData = beans;
        subData.clear();
        // Shows at most the first 7 subcategories. With more than 7, an expand cell goes at index
        // 7.
        for (int i = 0; i < 7 && i <= subAllData.size() - 1; i++) {
            subData.add(i, subAllData.get(i));
        }
        if (subAllData.size() > 7) {
            subData.add(7, getSubcatBean(0));//增加展开按钮
        }
        // lastChecked is 0 on the first load, so the first cell starts unselected.
        subData.get(lastChecked).setSelected(false);
        subAdapter.setNewData(subData);
        // keyword is still empty here, so this first request searches the whole category by its
        // name.
        loadData();
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // Without a category, cid "0" is sent.
        String cid = (mBean != null) ? mBean.getCid() : "0";
        // An empty keyword means no subcategory has been chosen yet. The category name is used,
        // and isSearchAll is set so that a short first page can retry.
        if (TextUtils.isEmpty(keyword)) {
            keyword = mBean.getCname();
            isSearchAll = true;
        }
        // Page, keyword and sort code are read when the call is made, before the callback runs.
        TkReqHelper.getHdkSubcatList(mPage, mPsize, keyword, cid, otype, new TKGenericListCallback() {
            @Override
            public void onSuccess(String response) {
                Util.loge("getHdkSubcatList() onSuccess:" + response);
                // The response is parsed as a JSON array of goods items and converted to the
                // list's item beans.
                List<TKHdkGoodsItem> items = JSON.parseArray(response, TKHdkGoodsItem.class);
                List<TKTaokeBean> list = BeanUtil.hdkGoodsItems2TaoKeBeans(items);
                if (list != null && list.size() > 0) {
                    // When the category-wide search returns fewer than 4 goods on the first page,
                    // the request is repeated with the currently selected subcategory name, if the
                    // category has any. The current short result is still shown below until that
                    // new request replaces it.
                    if (isSearchAll && mPage == 1 && list.size() < 4 && subData.size() > 0) {
                        keyword = subData.get(lastChecked).getSubcname();
                        subAdapter.notifyDataSetChanged();
                        loadData();
                        isSearchAll = false;
                    }
                    // Page 1 replaces the list with the new one; later pages append to it.
                    if (mPage == 1) {
                        mData = list;
                        mAdapter.setNewData(mData);//赋新值
                    } else {
                        mData.addAll(list);
                        mAdapter.notifyDataSetChanged();
                    }
                    if (mRefreshLayout != null) {
                        mRefreshLayout.setEnableLoadMore(true);
                        // Ends the load-more indicator after a 500 ms delay.
                        mRefreshLayout.finishLoadMore(500);
                    }
                } else {
                    // An empty or missing page goes through the error path below, which also ends
                    // paging.
                    onError("-1", null);
                }
            }

            @Override
            public void onError(String errCode, Exception e) {
                super.onError(errCode, e);
                Util.loge("getHdkSubcatList() onError:" + errCode + " " + (e != null ? e.getMessage() : null));
                // The error view appears only when no goods are listed yet, so a failed later page
                // keeps the goods already shown.
                if (mData == null || mData.size() <= 0)
                    onDataError("", 0, 1);
                if (mRefreshLayout != null) {
                    // With SmartRefreshLayout's arguments (delay, success, noMoreData), this ends
                    // loading after 500 ms and marks that no more data exists. Refresh and a sort
                    // change clear that flag with setNoMoreData(false).
                    mRefreshLayout.finishLoadMore(500, true, true);
                }
            }
        });
    }


}
