/*
 * Shows a goods detail screen. It takes a goods id, a rebate code and optionally a JSON detail
 * bean from the launching intent, and fetches the detail through TkReqHelper when no usable bean
 * was passed. refreshUI fills a header view (image banner, prices, coupon row, short-video strip,
 * shop scores) and then starts paged loading of similar goods into a two-column grid below it.
 * initAdapter attaches headers built in initView and uses mHolder from initData, so both must have
 * run first. The bottom buttons and the coupon row all go through checkOauth and convert, which
 * request a converted link and open it with Util.openTb.
 */
package com.zx.taokesdk.core.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.by.zhangying.adhelper.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.github.ybq.android.spinkit.SpinKitView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.zx.taokesdk.HeadConfig;
import com.zx.taokesdk.core.adapter.TKDetailDouYinAdapter;
import com.zx.taokesdk.core.adapter.TKDetailSameAdapter;
import com.zx.taokesdk.core.base.TKBaseActivity;
import com.zx.taokesdk.core.bean.TKConvertBean;
import com.zx.taokesdk.core.bean.TKDetailBean;
import com.zx.taokesdk.core.bean.TKDouYinVideoBean;
import com.zx.taokesdk.core.bean.TKHdkGoodsItem;
import com.zx.taokesdk.core.bean.TKSameBean;
import com.zx.taokesdk.core.cb.TKGenericDataCallback;
import com.zx.taokesdk.core.cb.TKGenericListCallback;
import com.zx.taokesdk.core.http.TkReqHelper;
import com.zx.taokesdk.core.util.Arith;
import com.zx.taokesdk.core.util.BeanUtil;
import com.zx.taokesdk.core.util.ImageLoader;
import com.zx.taokesdk.core.util.PreviewHolder;
import com.zx.taokesdk.core.util.SimpleDraweer;
import com.zx.taokesdk.core.util.TextViewHelper;
import com.zx.taokesdk.core.util.Util;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for the coupon row and video block, the child click listener for the
 * similar-goods grid, the page listener for the image banner and the load-more listener for the
 * refresh layout.
 */
public class TKDetailActivity extends TKBaseActivity implements
        View.OnClickListener,
        BaseQuickAdapter.OnItemChildClickListener,
        ViewPager.OnPageChangeListener,
        OnLoadMoreListener {
    /**
     * Its load-more callback drives paging of similar goods, and initAdapter gives it a bottom
     * margin of bheight so the fixed bottom bar does not cover the list.
     */
    SmartRefreshLayout mRefreshLayout;
    RecyclerView mRecyclerView;

    /**
     * mBack floats over the banner and fades out while mHeadLayout fades in; both alphas are
     * driven together by onAppear.
     */
    ImageView mBack;
    LinearLayout mHeadLayout;
    View phView;
    ImageView mBackb;
    /**
     * Title tabs in the head bar, checked from the scroll position in onScrolled rather than by
     * the user.
     */
    RadioButton mTitlea, mTitleb, mTitlec;

    FrameLayout moveTop;

    /**
     * Bottom bar of height bheight: either the split spLayout/pLayout pair when a rebate exists,
     * or the single btmBtnLayout button otherwise, chosen in refreshUI.
     */
    FrameLayout mBottomLayout;
    TextView mCollect;
    LinearLayout spLayout;
    LinearLayout pLayout;
    TextView mShare, mShHint;
    TextView mPrice, mPHint;

    private HeadConfig mHeadConfig;
    /**
     * Views are registered with add during setup; show runs before the first load, and clear runs
     * once real data is shown and again on destroy.
     */
    private PreviewHolder mHolder;

    LinearLayout btmBtnLayout;
    TextView btmBtmCop;
    TextView mPriceWithoutCop;

    private RelativeLayout loopLayout;
    private Banner loopBanner;
    private TextView loopInds;
    private LinearLayout titleLayout;
    private TextView infoOriginalPrice;
    private TextView infoSpecialText;
    private TextView infoReservePrice;
    private TextView infoTitle;
    private TextView infoExpress;
    private TextView infoAddress;
    private LinearLayout infoCouponLayout;
    private TextView infoPrice;
    private TextView infoDiscount;
    private TextView infoSales;
    private RelativeLayout infoFcodeLayout;
    private TextView infoFcode;
    private RelativeLayout infoCopLayout;
    private TextView infoCoupon;
    private TextView infoCouponTime;
    private TextView infoCouponBtn;

    private LinearLayout infoVideoLayout;
    private TextView infoVideoMore;
    private RecyclerView infoVideoRecycler;

    private RelativeLayout infoShopLayout;
    private SimpleDraweeView infoShopIcon;
    private TextView infoShopTitle;
    private TextView infoShopLevel;
    private LinearLayout infoShopScoreLayout;
    private TextView infoShopDescScore;
    private TextView infoShopSellerScore;
    private TextView infoShopLogisticsScore;

    private RelativeLayout sameTitleLayout;

    private View baseinfo;
    private View empty;
    private TextView imgEmptyView;


    private TKDetailSameAdapter mAdapter;
    /**
     * Null until the first page of similar goods arrives; page 1 replaces it and later pages
     * append to it, and onItemChildClick indexes into it by the tapped position.
     */
    private List<TKSameBean> mData;

    /**
     * Goods id used for the detail, similar-list and convert requests; an empty value makes
     * loadData and convert stop early.
     */
    private String sid = "";
    /**
     * Read from the "fcode" extra with default 0 and turned into a rebate amount by
     * Util.convertMoney in refreshUI; a positive amount switches on the rebate UI.
     */
    private int fcode = 0;
    /**
     * Set either from the intent's "bean" extra or from the detail response; click handlers and
     * refreshUI dereference it, so they run only once it is set.
     */
    private TKDetailBean mBean;

    private TKDetailDouYinAdapter dyAdapter;
    private List<TKDouYinVideoBean> mDyData;
    /**
     * Starts as an empty list so onPageScrolled can report a total before refreshUI replaces it.
     */
    private List<String> loopImgs = new ArrayList<>();

    /**
     * One-based page index of the similar list, raised by onLoadMore before each request; psize
     * asks for 30 items per page.
     */
    private int page = 1;
    private int psize = 30;
    /**
     * Bottom bar height, icsize * 1.1; also reused as the corner radius of the bar backgrounds
     * and, divided by 3, as the collect icon size.
     */
    private int bheight;

    /**
     * Turns false when the detail request fails, after which toTaobao closes this screen once the
     * link is opened.
     */
    private boolean isLoadDataSuccess = true;

    @Override
    protected int getLayoutId() {
        return R.layout.tk_activity_detail;
    }

    @Override
    protected View getMoveTopView() {
        // Hands moveTop to the base class; it is only assigned in initView, so this returns null
        // before then.
        return moveTop;
    }

    @Override
    protected void initData() {
        super.initData();

        // Created before initView, which registers views with it.
        mHolder = new PreviewHolder(this);

        Intent intent = getIntent();
        if (intent != null) {
            // Only read when present, so sid keeps its empty default otherwise.
            if (intent.hasExtra("sid")) {
                sid = intent.getStringExtra("sid");
            }
            fcode = intent.getIntExtra("fcode", 0);
            if (intent.hasExtra("bean")) {
                // The bean arrives as a JSON string; fastjson's InitStringFieldAsEmpty makes
                // string fields missing from the JSON empty strings rather than null.
                mBean = JSON.parseObject(intent.getStringExtra("bean"), TKDetailBean.class, Feature.InitStringFieldAsEmpty);
                // The bean's own goods id wins over any "sid" extra, so every later request uses
                // the bean's id.
                sid = mBean.getGoodsId();
            }
            if (intent.hasExtra("head")) {
                mHeadConfig = (HeadConfig) intent.getSerializableExtra("head");
            }
        }
    }

    @Override
    protected void initView() {
        super.initView();
        mRefreshLayout = findViewById(R.id.tk_detail_smart_refresh);
        mRecyclerView = findViewById(R.id.tk_detail_recycler);
        mBack = findViewById(R.id.tk_detail_back);
        mHeadLayout = findViewById(R.id.tk_detail_head_layout);
        phView = findViewById(R.id.tk_detail_head_pholder);
        mBackb = findViewById(R.id.tk_detail_backb);
        mTitlea = findViewById(R.id.tk_detail_head_titlea);
        mTitleb = findViewById(R.id.tk_detail_head_titleb);
        mTitlec = findViewById(R.id.tk_detail_head_titlec);
        moveTop = findViewById(R.id.tk_detail_move_top);
        mBottomLayout = findViewById(R.id.tk_detail_bottom_layout);
        mCollect = findViewById(R.id.tk_detail_collect);
        spLayout = findViewById(R.id.tk_detail_btm_shlayout);
        pLayout = findViewById(R.id.tk_detail_btm_playout);
        mShare = findViewById(R.id.tk_detail_share);
        mShHint = findViewById(R.id.tk_detail_share_hint);
        mPrice = findViewById(R.id.tk_detail_price);
        mPHint = findViewById(R.id.tk_detail_price_hint);

        btmBtnLayout = findViewById(R.id.tk_detail_btm_btn_layout);
        btmBtmCop = findViewById(R.id.tk_detail_btm_btncop);
        mPriceWithoutCop = findViewById(R.id.tk_detail_btm_price);

        mLoadingLayout = findViewById(R.id.tk_detail_loading_view);
        mLoadingView = findViewById(R.id.tk_detail_spinkit);

        // Both back arrows (over the banner and in the head bar) close the screen.
        mBack.setOnClickListener(v -> finish());
        mBackb.setOnClickListener(v -> finish());

        moveTop.setOnClickListener(v -> mRecyclerView.smoothScrollToPosition(0));

        // Both bottom-bar variants start the same link conversion as the coupon row.
        pLayout.setOnClickListener(v -> checkOauth());
        btmBtnLayout.setOnClickListener(v -> checkOauth());

        // The loading overlay stays up until refreshUI or a failure path hides it.
        onLoading(true);

        mHolder.add(mBack, mCollect, spLayout, pLayout);

        // Sizes derive from icsize: with icsize 100 the arrows are 60px and the padding 16px (100
        // / 6 with integer division). mBack sits under the status bar over the banner, so its top
        // margin adds statusbar; mBackb sits in the head bar below phView, so it does not.
        int imgSize = icsize * 3 / 5;
        int imgPadding = icsize / 6;
        RelativeLayout.LayoutParams tmpLp = new RelativeLayout.LayoutParams(imgSize, imgSize);
        tmpLp.setMargins(imgPadding * 2, imgPadding + statusbar, 0, imgPadding);
        mBack.setLayoutParams(tmpLp);

        // phView reserves the status-bar height at the top of the head bar.
        phView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusbar));

        RelativeLayout.LayoutParams tmpLp1 = new RelativeLayout.LayoutParams(imgSize, imgSize);
        tmpLp1.setMargins(imgPadding * 2, imgPadding, 0, imgPadding);
        mBackb.setLayoutParams(tmpLp1);

        setMoveTopView();

        // With icsize 100, bheight is 110px.
        bheight = (int) (icsize * 1.1);
        FrameLayout.LayoutParams tmpFlp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, bheight);
        tmpFlp.gravity = Gravity.BOTTOM;
        mBottomLayout.setLayoutParams(tmpFlp);

        int btmSize = bheight / 3;

        mCollect.setText("收藏");
        // setCollectBtn shows the collected state in the icon and keeps it in the tag, 0 for not
        // collected and 1 for collected.
        setCollectBtn(false);

        // Corner radii run in x,y pairs for top-left, top-right, bottom-right and bottom-left, so
        // spLayout is rounded only on its left and pLayout only on its right; side by side they
        // form one pill.
        GradientDrawable countDrawable = new GradientDrawable();
        countDrawable.setColor(getResources().getColor(R.color.tk_yellow));
        countDrawable.setCornerRadii(new float[]{bheight, bheight, 0, 0, 0, 0, bheight, bheight});
        spLayout.setBackground(countDrawable);

        GradientDrawable countDrawable1 = new GradientDrawable();
        countDrawable1.setColor(getResources().getColor(R.color.tk_theme));
        countDrawable1.setCornerRadii(new float[]{0, 0, bheight, bheight, bheight, bheight, 0, 0});
        pLayout.setBackground(countDrawable1);

        // A radius of bheight is larger than half the button height, so the ends come out fully
        // round; the fill runs orange to red from left to right.
        GradientDrawable btnDrawable = new GradientDrawable();
        btnDrawable.setCornerRadius(bheight);
        btnDrawable.setColors(new int[]{getResources().getColor(R.color.tk_orange), getResources().getColor(R.color.tk_red)});
        btnDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        btmBtnLayout.setBackground(btnDrawable);

        // With icsize 100 the spinner is 80px with 40px margins on every side inside the dark
        // rounded overlay.
        int lbmSize = (int) (icsize * 0.8);
        int lbmp = lbmSize / 2;
        FrameLayout.LayoutParams tmpLp5 = new FrameLayout.LayoutParams(lbmSize, lbmSize);
        tmpLp5.gravity = Gravity.CENTER;
        tmpLp5.setMargins(lbmp, lbmp, lbmp, lbmp);
        mLoadingView.setLayoutParams(tmpLp5);

        GradientDrawable dkBg = new GradientDrawable();
        dkBg.setCornerRadius(15);
        dkBg.setColor(getResources().getColor(R.color.tk_dark_p70));
        mLoadingLayout.setBackground(dkBg);

        // initInfoView must come first: initDetailView uses infoVideoRecycler found there, and
        // initSameView builds the empty view and section title that initAdapter attaches.
        initInfoView();
        initDetailView();
        initSameView();
    }

    private void initInfoView() {
        // Inflated against mRefreshLayout only for layout params and not attached; initAdapter
        // adds it as the first list header.
        baseinfo = getLayoutInflater().inflate(R.layout.tk_detail_info, mRefreshLayout, false);

        loopLayout = find(baseinfo, R.id.tk_detail_loop_layout);
        loopBanner = find(baseinfo, R.id.tk_detail_loop_banner);
        loopInds = find(baseinfo, R.id.tk_detail_loop_inds);
        titleLayout = find(baseinfo, R.id.tk_detail_info_title_layout);
        infoOriginalPrice = find(baseinfo, R.id.tk_detail_info_original_price);
        infoSpecialText = find(baseinfo, R.id.tk_detail_info_special_text);
        infoReservePrice = find(baseinfo, R.id.tk_detail_info_reserve_price);
        infoTitle = find(baseinfo, R.id.tk_detail_info_title);
        infoExpress = find(baseinfo, R.id.tk_detail_info_express);
        infoAddress = find(baseinfo, R.id.tk_detail_info_address);
        infoCouponLayout = find(baseinfo, R.id.tk_detail_info_coupon_layout);
        infoPrice = find(baseinfo, R.id.tk_detail_info_price);
        infoDiscount = find(baseinfo, R.id.tk_detail_info_discount);
        infoSales = find(baseinfo, R.id.tk_detail_info_sales);
        infoFcodeLayout = find(baseinfo, R.id.tk_detail_info_fcode_layout);
        infoFcode = find(baseinfo, R.id.tk_detail_info_fcode);
        infoCopLayout = find(baseinfo, R.id.tk_detail_info_coplayout);
        infoCoupon = find(baseinfo, R.id.tk_detail_info_coupon);
        infoCouponTime = find(baseinfo, R.id.detail_info_coupon_time);
        infoCouponBtn = find(baseinfo, R.id.tk_detail_info_coupon_btn);

        infoVideoLayout = find(baseinfo, R.id.tk_detail_info_video_layout);
        infoVideoMore = find(baseinfo, R.id.tk_detail_info_video_more);
        infoVideoRecycler = find(baseinfo, R.id.tk_detail_info_video_recycler);

        infoShopLayout = find(baseinfo, R.id.tk_detail_info_shop_layout);
        infoShopIcon = find(baseinfo, R.id.tk_detail_info_shop_logo);
        infoShopTitle = find(baseinfo, R.id.tk_detail_info_shop_title);
        infoShopLevel = find(baseinfo, R.id.tk_detail_info_shop_level);
        infoShopScoreLayout = find(baseinfo, R.id.tk_detail_info_shop_score_layout);
        infoShopDescScore = find(baseinfo, R.id.tk_detail_info_shop_score_desc);
        infoShopSellerScore = find(baseinfo, R.id.tk_detail_info_shop_score_seller);
        infoShopLogisticsScore = find(baseinfo, R.id.tk_detail_info_shop_score_logistics);

        mHolder.add(loopInds, titleLayout, infoReservePrice, infoExpress, infoSales);
        mHolder.add(infoCouponLayout, infoPrice, infoDiscount, infoFcodeLayout, infoFcode,
                infoCopLayout, infoVideoLayout, infoVideoMore, infoVideoRecycler,
                infoShopLayout, infoShopIcon, infoShopTitle, infoShopLevel, infoShopScoreLayout,
                infoShopDescScore, infoShopSellerScore, infoShopLogisticsScore);

        // Banner height is set equal to width, making the image area square.
        loopLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, width));

        // The banner's own indicator is off; loopInds shows "position/total" instead, updated
        // through onPageScrolled since this activity is the page listener.
        loopBanner.setBannerStyle(BannerConfig.NOT_INDICATOR);
        loopBanner.setImageLoader(new LoopBannerLoader());
        loopBanner.setBannerAnimation(Transformer.Default);
        loopBanner.setOnPageChangeListener(this);

        // Page counter pill of icsize by icsize / 2 at the banner's bottom right, on a translucent
        // black background with radius icsize / 2.
        RelativeLayout.LayoutParams tmpLp = new RelativeLayout.LayoutParams(icsize, icsize / 2);
        tmpLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        tmpLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        tmpLp.setMargins(0, 0, icsize / 2, icsize / 2);
        loopInds.setLayoutParams(tmpLp);
        GradientDrawable ovBg1 = new GradientDrawable();
        ovBg1.setColor(Color.parseColor("#50000000"));
        ovBg1.setCornerRadius(icsize / 2);
        loopInds.setBackground(ovBg1);

        GradientDrawable ovBg2 = new GradientDrawable();
        ovBg2.setColor(Color.WHITE);
        ovBg2.setCornerRadius(15);
        titleLayout.setBackground(ovBg2);

        GradientDrawable ovBg3 = new GradientDrawable();
        ovBg3.setColor(Color.WHITE);
        ovBg3.setCornerRadius(15);
        infoCouponLayout.setBackground(ovBg3);

        // Rebate badge of 2 * icsize by 1.5 * icsize on an orange background.
        infoFcodeLayout.setLayoutParams(new LinearLayout.LayoutParams(icsize * 2, (int) (icsize * 1.5)));
        GradientDrawable ovBg4 = new GradientDrawable();
        ovBg4.setColor(Color.parseColor("#FF7701"));
        ovBg4.setCornerRadius((float) (icsize / 2.5));
        infoFcodeLayout.setBackground(ovBg4);

        GradientDrawable ovBg5 = new GradientDrawable();
        ovBg5.setColor(Color.WHITE);
        ovBg5.setCornerRadius(15);
        infoVideoLayout.setBackground(ovBg5);
        // Tapping the video block opens the full video list through onClick.
        infoVideoLayout.setOnClickListener(this);

        RelativeLayout.LayoutParams tmpLp2 = new RelativeLayout.LayoutParams(icsize / 2, icsize / 2);
        tmpLp2.addRule(RelativeLayout.CENTER_VERTICAL);
        tmpLp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        infoVideoMore.setLayoutParams(tmpLp2);

        GradientDrawable ovBg6 = new GradientDrawable();
        ovBg6.setColor(Color.WHITE);
        ovBg6.setCornerRadius(15);
        infoShopLayout.setBackground(ovBg6);
    }

    private void initDetailView() {
        // mDyData is still null here, so the strip starts empty until refreshUI calls setNewData.
        dyAdapter = new TKDetailDouYinAdapter(R.layout.tk_item_detail_douyin, mDyData);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // Videos scroll sideways in a single row inside the vertical page.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        infoVideoRecycler.setLayoutManager(manager);
        infoVideoRecycler.setAdapter(dyAdapter);
        dyAdapter.setOnItemChildClickListener(douYinVideoListener);
    }

    /**
     * Opens the video player with every entry of mBean.getDouYinData() serialized to JSON plus the
     * tapped position; refreshUI hides the block when that list is empty.
     */
    BaseQuickAdapter.OnItemChildClickListener douYinVideoListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
            Intent intent = new Intent(TKDetailActivity.this, TKDouYinVideoActivity.class);
            intent.putExtra("data", JSON.toJSONString(mBean.getDouYinData()));
            intent.putExtra("position", position);
            startActivity(intent);
        }
    };

    private void initSameView() {
        // The empty view shows when no similar goods load; sameTitleLayout is the centred "为您推荐"
        // heading placed between the info header and the grid.
        empty = getEmptyView(mRefreshLayout);
        sameTitleLayout = new RelativeLayout(this);
        sameTitleLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        TextView tmpView = new TextView(this);
        tmpView.setGravity(Gravity.CENTER);
        tmpView.setTextColor(getResources().getColor(R.color.tk_gray));
        tmpView.setTextSize(14);
        tmpView.setText("为您推荐");
        Drawable tmpDrawable = getResources().getDrawable(R.drawable.tk_ic_tj);
        // setCompoundDrawables draws nothing without bounds, so the icon is given a
        // statusbar-sized square first.
        tmpDrawable.setBounds(0, 0, statusbar, statusbar);
        tmpView.setCompoundDrawablePadding(20);
        tmpView.setCompoundDrawables(tmpDrawable, null, null, null);
        RelativeLayout.LayoutParams tmpLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tmpLp.setMargins(0, 30, 0, 30);
        tmpLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        sameTitleLayout.addView(tmpView, tmpLp);
        mHolder.add(tmpView);
    }

    @Override
    protected void initAdapter() {
        super.initAdapter();

        // Runs before the first load; refreshUI calls clear once the detail is shown.
        mHolder.show();

        // Load-more stays off until the first page of similar goods arrives, where loadSameData
        // turns it on.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnLoadMoreListener(this);

        FrameLayout.LayoutParams tmpLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // Keeps the last grid row above the bottom bar, which is bheight tall.
        tmpLp.bottomMargin = bheight;
        mRefreshLayout.setLayoutParams(tmpLp);

        // The grid refuses vertical scrolling until refreshUI sets canScroll, so the page cannot
        // be scrolled while still empty.
        mRecyclerView.setLayoutManager(new MyGridManager(this, 2));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.addOnScrollListener(scroll);

        mAdapter = new TKDetailSameAdapter(R.layout.tk_detail_same_item, mData);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.isFirstOnly(true);
        // Paging is handled by SmartRefreshLayout, so the adapter's own load-more is switched off.
        mAdapter.setEnableLoadMore(false);
        mAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
        mAdapter.setOnItemChildClickListener(this);
        // With this flag the info header and section heading stay visible above the empty view;
        // headers show in the order they are added.
        mAdapter.setHeaderAndEmpty(true);
        mAdapter.addHeaderView(baseinfo);
        mAdapter.addHeaderView(sameTitleLayout);
        mAdapter.setEmptyView(empty);

        mRecyclerView.setAdapter(mAdapter);

        loadData();
    }

    /**
     * canScroll is read by MyGridManager and set once by refreshUI; mScrollY is a running sum of
     * every vertical delta, used as the offset from the top.
     */
    private boolean canScroll = false;
    private int mScrollY;
    private RecyclerView.OnScrollListener scroll = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // The jump-to-top button appears only past two screen heights, checked whenever the
            // scroll state changes; with height 2000 it shows after 4000px.
            if (mScrollY < height * 2) {
                moveTop.setVisibility(View.GONE);
            } else {
                moveTop.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            mScrollY += dy;

            // Head-bar alpha grows at a quarter of the scroll distance: 200px gives 50, and 980px
            // gives 245, which onAppear snaps to 255.
            onAppear(mScrollY / 4);
            // Once the scroll passes the info header's measured height less two icon sizes the
            // third tab is checked, e.g. header 1500px and icsize 100 gives 1300px; the isChecked
            // tests skip setChecked on a button already checked.
            if (mScrollY >= baseinfo.getMeasuredHeight() - icsize * 2) {
                if (!mTitlec.isChecked()) {
                    mTitlec.setChecked(true);
                }
            } else if (mScrollY >= baseinfo.getMeasuredHeight() - icsize * 2) {
                if (!mTitleb.isChecked()) {
                    mTitleb.setChecked(true);
                }
            } else {
                if (!mTitlea.isChecked()) {
                    mTitlea.setChecked(true);
                }
            }
        }
    };

    /**
     * Last applied head-bar alpha, used as the start value of the next animation.
     */
    private int lastAlpha = 0;

    /**
     * Values within 10 of either end snap to 0 or 255 so the bars reach fully clear or fully
     * opaque. The back arrow gets the inverse of the head bar: at alpha 50 the arrow animates to
     * 205 while the head bar goes to 50.
     */
    private void onAppear(int alpha) {
        if (alpha >= 245) {
            alpha = 255;
        } else if (alpha <= 10) {
            alpha = 0;
        }

        if (alpha != 0 || alpha != 255) {
            mBack.startAnimation(getAnimation(255 - lastAlpha, 255 - alpha));
            mHeadLayout.startAnimation(getAnimation(lastAlpha, alpha));
        }

        lastAlpha = alpha;
    }

    /**
     * Zero duration with fillAfter applies the new alpha at once and keeps it after the animation
     * ends; the 0–255 values pass through Util.formatAlpha before reaching AlphaAnimation, whose
     * range is 0 to 1.
     */
    private AlphaAnimation getAnimation(int fromAlpha, int toAlpha) {
        AlphaAnimation animation = new AlphaAnimation(Util.formatAlpha(fromAlpha), Util.formatAlpha(toAlpha));
        animation.setDuration(0);
        animation.setFillAfter(true);
        return animation;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initData created the holder.
        if (mHolder != null) {
            mHolder.clear();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The coupon row starts link conversion, and the video block opens the video list for this
        // goods id and short title.
        if (id == R.id.tk_detail_info_coplayout) {
            checkOauth();
        } else if (id == R.id.tk_detail_info_flsm) {

        } else if (id == R.id.tk_detail_info_video_layout) {
            Intent intent = new Intent(this, TKDouYinListActivity.class);
            intent.putExtra("sid", mBean.getGoodsId());
            intent.putExtra("dtitle", mBean.getDtitle());
            startActivity(intent);
        }
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // Opens another copy of this screen for the tapped similar item, passing its tao id as the
        // goods id and 0 as fcode.
        TKSameBean item = mData.get(position);
        if (item != null) {
            Intent intent = new Intent(this, TKDetailActivity.class);
            intent.putExtra("sid", item.getTao_id());
            intent.putExtra("fcode", 0);
            intent.putExtra("butie", 0);
            startActivity(intent);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (loopInds != null) {
            // Shows a one-based counter, e.g. the first of five images reads "1/5".
            loopInds.setText((position + 1) + "/" + (loopImgs == null ? 0 : loopImgs.size()));
        }
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is raised before the request, so the first load-more asks for page 2 of 30
        // items.
        ++page;
        loadSameData();
    }

    /**
     * Gates vertical scrolling on canScroll and otherwise defers to GridLayoutManager.
     */
    private class MyGridManager extends GridLayoutManager {
        public MyGridManager(Context context, int spanCount) {
            super(context, spanCount);
        }

        @Override
        public boolean canScrollVertically() {
            if (canScroll) {
                return super.canScrollVertically();
            } else {
                return false;
            }
        }
    }

    private class LoopBannerLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, SimpleDraweeView sdv) {
            // Banner entries are used as image URIs via their string form, so a null entry cannot
            // be displayed.
            sdv.setImageURI(path.toString());
        }
    }

    private void refreshUI() {
        // Drops the holder views and the overlay, then enables nested and vertical scrolling now
        // that content exists.
        mHolder.clear();
        onLoading(false);
        mRecyclerView.setNestedScrollingEnabled(true);
        canScroll = true;

        mBean.getId();
        float originalPrice = mBean.getOriginalPrice();
        float actualPrice = mBean.getActualPrice();
        // discount is the actual price over the original price through Arith.div; fl is the rebate
        // from fcode and bt comes from Arith.sub on the actual price, and both feed the price
        // labels below.
        float discount = Arith.div(actualPrice, originalPrice);
        float coupon = mBean.getCouponPrice();
        String couponStartTime = mBean.getCouponStartTime();
        String couponEndTime = mBean.getCouponEndTime();
        float fl = Util.convertMoney(fcode);
        float bt = Arith.sub(actualPrice);

        // A positive rebate keeps the split bar and shows the rebate amount; otherwise the single
        // button shows the price after coupon, with any bt of zero or less written as 0.
        if (fl > 0) {
            mPHint.setText("￥" + fl);
            mShare.setText(R.string.tk_dtl_btm_share1);
            mShHint.setText("￥" + fl);
            mPrice.setText(R.string.tk_dtl_btm_order_return);
        } else {
            pLayout.setVisibility(View.GONE);
            spLayout.setVisibility(View.GONE);
            btmBtnLayout.setVisibility(View.VISIBLE);
            btmBtmCop.setText(R.string.tk_dtl_btm_without_cop);
            mPriceWithoutCop.setText("券后价￥" + (bt <= 0 ? "0" : Arith.toString(bt)));
        }

        // A null image list becomes empty, and an empty one gets the main picture, so the banner
        // always has at least one image.
        loopImgs = mBean.getImages();
        if (loopImgs == null) {
            loopImgs = new ArrayList<>();
        }
        if (loopImgs.size() <= 0) {
            loopImgs.add(mBean.getMainPic());
        }
        loopBanner.setImages(loopImgs);
        loopBanner.start();

        // The 20dp size span starts at index 1, so the leading ￥ keeps the default size and only
        // the amount is enlarged.
        String oPrice = "￥" + Arith.toString(actualPrice);
        Spannable spannable = new SpannableString(oPrice);
        AbsoluteSizeSpan styleSizeSpan = new AbsoluteSizeSpan(20, true);
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        spannable.setSpan(styleSizeSpan, 1, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        infoOriginalPrice.setText(spannable);

        // Only the first special text entry is shown; the label hides when the list is null or
        // empty.
        if (mBean.getSpecialText() != null && !mBean.getSpecialText().isEmpty()) {
            infoSpecialText.setVisibility(View.VISIBLE);
            infoSpecialText.setText(mBean.getSpecialText().get(0));
        } else {
            infoSpecialText.setVisibility(View.GONE);
        }

        // Falls back to the original price when no reserve price is given. "价格:" is three
        // characters, so the strikethrough from index 3 covers the ￥ and amount but not the label.
        String ori = mBean.getReservePrice();
        if (TextUtils.isEmpty(ori)) ori = Arith.toString(originalPrice);
        SpannableString intoSc = new SpannableString("价格:￥" + ori);
        StrikethroughSpan deleteSpan = new StrikethroughSpan();
        intoSc.setSpan(deleteSpan, 3, intoSc.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        infoReservePrice.setText(intoSc);

        // The shop type, as a string, picks the image placed before the title.
        infoTitle.setText(TextViewHelper.setLeftImage(this, mBean.getShopType() + "", mBean.getTitle()));
        infoExpress.setText("快递: " + mBean.getFreeShipmentText());
        infoAddress.setText(mBean.getProvcity());

        infoSales.setText("月销量" + mBean.getMonthSales() + "件");

        // Same clamp as the bottom button: a bt of zero or less shows as ￥0; the amount after the
        // sign is 22dp and bold.
        String pt = "￥" + (bt <= 0 ? "0" : Arith.toString(bt));
        Spannable spannable1 = new SpannableString(pt);
        AbsoluteSizeSpan styleSizeSpan1 = new AbsoluteSizeSpan(22, true);
        StyleSpan styleSpan1 = new StyleSpan(Typeface.BOLD);
        spannable1.setSpan(styleSizeSpan1, 1, spannable1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable1.setSpan(styleSpan1, 1, spannable1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        infoPrice.setText(spannable1);

        // The ratio is scaled to the tenths scale and rounded half-up to one decimal: 63 over 90
        // gives 0.7, times 10 gives 7.0, which Arith.toString formats before 折 is added.
        BigDecimal bd = new BigDecimal(discount * 10);
        bd = bd.setScale(1, BigDecimal.ROUND_HALF_UP);
        infoDiscount.setText(Arith.toString(bd.floatValue()) + "折");
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColors(new int[]{getResources().getColor(R.color.tk_theme_start), getResources().getColor(R.color.tk_theme)});
        gradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        gradientDrawable.setCornerRadius(icsize / 3);
        infoDiscount.setBackground(gradientDrawable);

        // The badge reads "下单后约返" over ￥ and the rebate amount, with only the amount enlarged to
        // 20dp and bold.
        if (fl > 0) {
            infoFcodeLayout.setVisibility(View.VISIBLE);

            SpannableString sc = new SpannableString(Arith.toString(fl));
            AbsoluteSizeSpan styleSizeSpan2 = new AbsoluteSizeSpan(20, true);
            StyleSpan styleSpan2 = new StyleSpan(Typeface.BOLD);
            sc.setSpan(styleSizeSpan2, 0, sc.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sc.setSpan(styleSpan2, 0, sc.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            infoFcode.setText("下单后约返\n￥");
            infoFcode.append(sc);
        } else {
            infoFcodeLayout.setVisibility(View.GONE);
        }

        // The coupon row, and its click handler, exist only when there is a rebate or a coupon.
        if (fl > 0 || coupon > 0) {
            infoCopLayout.setOnClickListener(this);

            infoCoupon.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            String couponPer = "￥" + Arith.toString(coupon);
            String timePer = "---";

            // A start time longer than 11 characters is taken as yyyy-MM-dd HH:mm:ss and cut to
            // yyyy.MM.dd; the end time is converted by the same test on the start time. Shorter
            // values are joined as they are, and a null start leaves "---".
            if (couponStartTime != null) {
                if (couponStartTime.length() > 11) {
                    couponStartTime = Util.formatDT("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", couponStartTime).replace('-', '.');
                    couponEndTime = Util.formatDT("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", couponEndTime).replace('-', '.');
                }
                timePer = couponStartTime + "-" + couponEndTime;
            }

            // The coupon amount after the ￥ is enlarged to 30dp.
            SpannableStringBuilder builder = new SpannableStringBuilder(couponPer);
            AbsoluteSizeSpan styleSizeSpan3 = new AbsoluteSizeSpan(30, true);
            builder.setSpan(styleSizeSpan3, 1, couponPer.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            infoCouponTime.setText(timePer);
            infoCoupon.setText(builder);

            // With a rebate but no coupon, the row turns into a rebate purchase button with no
            // validity period.
            if (coupon <= 0) {
                infoCouponBtn.setText("返利购买");
                infoCouponTime.setText("---");
            }
        } else {
            infoCopLayout.setVisibility(View.GONE);
        }

        // The video strip is filled only when video data exists; otherwise the block is hidden and
        // the adapter is emptied.
        if (mBean.getDouYinData() != null && mBean.getDouYinData().size() > 0) {
            mDyData = mBean.getDouYinData();
            dyAdapter.setNewData(mDyData);
        } else {
            infoVideoLayout.setVisibility(View.GONE);
            dyAdapter.setNewData(null);
        }

        // The shop block is filled only when a shop name exists. A missing logo falls back to
        // tk_ic_tmall for shop type 1 and tk_ic_tb for any other type.
        if (!TextUtils.isEmpty(mBean.getShopName())) {
            LinearLayout.LayoutParams tmpLps = new LinearLayout.LayoutParams(icsize, icsize);
            tmpLps.setMargins(5, 5, 10, 5);
            infoShopIcon.setLayoutParams(tmpLps);

            if (!TextUtils.isEmpty(mBean.getShopLogo())) {
                SimpleDraweer.loadRound(infoShopIcon, mBean.getShopLogo(), true, 10);
            } else {
                infoShopIcon.setImageResource(mBean.getShopType() == 1 ? R.drawable.tk_ic_tmall : R.drawable.tk_ic_tb);
            }

            infoShopTitle.setText(mBean.getShopName());

            String level = "";
            level += "等级: ";
            // A level or score that begins with "-" is treated as having no value and shown as
            // dashes.
            if (mBean.getShopLevel().startsWith("-")) {
                level += "- - -    ";
            } else {
                level += mBean.getShopLevel() + "    ";
            }

            infoShopLevel.setText(level);

            infoShopDescScore.setText("宝贝描述: " + (mBean.getDsrScore().startsWith("-") ? "-" : mBean.getDsrScore()));
            infoShopSellerScore.setText("卖家服务: " + (mBean.getShipScore().startsWith("-") ? "-" : mBean.getShipScore()));
            infoShopLogisticsScore.setText("物流服务: " + (mBean.getServiceScore().startsWith("-") ? "-" : mBean.getServiceScore()));
        }

        // Puts the list into its loading state, then requests the first page of similar goods.
        onDataLoading("", 1);
        loadSameData();
    }

    private void setCollectBtn(boolean isCollected) {
        Drawable drawable1 = getResources().getDrawable(isCollected ? R.drawable.tk_ic_collect_red : R.drawable.tk_ic_collect_gray);
        // With bheight 110 the icon is a 36px square drawn above the label.
        drawable1.setBounds(0, 0, bheight / 3, bheight / 3);
        mCollect.setCompoundDrawables(null, drawable1, null, null);
        mCollect.setCompoundDrawablePadding(10);
        mCollect.setTag(isCollected ? 1 : 0);
    }

    private void loadData() {
        // A bean from the intent that carries a goods id is rendered directly without a network
        // request.
        if (mBean != null && !TextUtils.isEmpty(mBean.getGoodsId())) {
            refreshUI();
            return;
        }
        // With neither a usable bean nor a goods id there is nothing to request, so the overlay is
        // hidden and a failure toast shown.
        if (TextUtils.isEmpty(sid)) {
            Util.toast("数据加载失败");
            onLoading(false);
            return;
        }

        Util.loge("goodsId=" + sid);
        getTaoBaoGoodsDetail();
    }


    /**
     * 商品详情
     */
    private void getTaoBaoGoodsDetail() {
        // A non-empty response that parses into a bean is stored and rendered; an empty body, a
        // null bean or a parse exception all end in onError with code "-1".
        TkReqHelper.getDetail(sid, new TKGenericDataCallback() {
            @Override
            public void onSuccess(String data) {
                try {
                    Util.loge("getTaoBaoGoodsDetail() 商品详情:" + data);
                    if (!TextUtils.isEmpty(data)) {
                        TKDetailBean bean = JSON.parseObject(data, TKDetailBean.class, Feature.InitStringFieldAsEmpty);
                        if (bean != null) {
                            mBean = bean;
                            Util.loge("详情:" + data);
                            Util.loge("优惠券开始时间:" + mBean.getCouponStartTime());
                            Util.loge("优惠券结束时间:" + mBean.getCouponEndTime());
                            refreshUI();
                            return;
                        }
                    }
                    onError("-1", null);
                } catch (Exception e) {
                    e.printStackTrace();
                    onError("-1", e);
                }
            }

            @Override
            public void onError(String code, Exception e) {
                // After a failed detail load the overlay is hidden, the failure is recorded and
                // link conversion starts at once; toTaobao then closes this screen once a link is
                // opened.
                super.onError(code, e);
                Util.loge("getTaoBaoGoodsDetail() 详情onError:" + (e == null ? "" : e.getMessage()));
                onLoading(false);
                isLoadDataSuccess = false;
                checkOauth();
            }
        });
    }

    /**
     * 同款商品
     */
    private void loadSameData() {
        // Maps the response items to TKSameBean through BeanUtil. Page 1 replaces the list and
        // later pages append, after which load-more is enabled and the load finishes with a 1500ms
        // delay; an empty page is handled as an error.
        TkReqHelper.samelist(page, psize, sid, new TKGenericListCallback() {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                Util.loge("loadSameData() onSuccess:" + data);
                try {
                    List<TKHdkGoodsItem> items = JSON.parseArray(data, TKHdkGoodsItem.class);
                    List<TKSameBean> list = BeanUtil.hdkGoodsItems2SameBeans(items);
                    if (list != null && list.size() > 0) {
                        if (page == 1) {
                            mData = list;
                            mAdapter.setNewData(mData);
                        } else {
                            mData.addAll(list);
                            mAdapter.notifyDataSetChanged();
                        }
                        mRefreshLayout.setEnableLoadMore(true);
                        mRefreshLayout.finishLoadMore(1500);
                        return;
                    }
                    onError("-1", null);
                } catch (Exception e) {
                    e.printStackTrace();
                    onError("-1", e);
                }
            }

            @Override
            public void onError(String code, Exception e) {
                super.onError(code, e);
                Util.loge("loadSameData() onError:" + code + " " + (e == null ? "" : e.getMessage()));
                // With items already shown, an error or empty page marks the end of the list; with
                // none, the empty state is shown and load-more is turned off.
                if (mData != null && mData.size() > 0) {
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    onDataError("", 0, 1);
                    if (mRefreshLayout != null) {
                        mRefreshLayout.setEnableLoadMore(false);
                    }
                    mRefreshLayout.finishLoadMore(1500);
                }
            }
        });
    }

    private void checkOauth() {
        // The overlay is shown before the request and hidden again by convert: with no goods id,
        // and in both the success and error paths.
        onLoading(true);
        convert();
    }

    /**
     * 获取高佣链接
     */
    private void convert() {
        // Without a goods id no request is made and only the overlay is hidden.
        if (TextUtils.isEmpty(sid)) {
            onLoading(false);
            return;
        }
        TkReqHelper.convert(sid, new TKGenericDataCallback() {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                Util.loge("convert() data:" + data);
                try {
                    TKConvertBean bean = JSON.parseObject(data, TKConvertBean.class, Feature.InitStringFieldAsEmpty);
                    Util.loge("convert() TKConvertBean:" + data);
                    if (bean != null) {
                        // The first non-empty of the coupon click URL, coupon short URL, sclick
                        // URL and item URL is opened.
                        String url = bean.getCoupon_click_url();
                        if (TextUtils.isEmpty(url)) {
                            url = bean.getCoupon_short_url();
                        }
                        if (TextUtils.isEmpty(url)) {
                            url = bean.getSclick_url();
                        }

                        if (TextUtils.isEmpty(url)) {
                            url = bean.getItem_url();
                        }
                        // 获取到高佣链转淘宝
                        toTaobao(url);
                        onLoading(false);
                        return;
                    }
                    onError("-1", null);
                } catch (Exception e) {
                    e.printStackTrace();
                    onError("0", e);
                }
            }

            @Override
            public void onError(String code, Exception e) {
                super.onError(code, e);
                Util.loge("高佣转链onError:" + code + "/" + (e == null ? "未知错误" : e.getMessage()));
                onLoading(false);
                // When conversion fails, the bean's coupon link is opened instead, provided the
                // bean and that link are non-null.
                if (mBean != null && mBean.getCouponLink() != null) {
                    // 转链接失败，打开原链接
                    toTaobao(mBean.getCouponLink());
                }
            }
        });
    }


    private void toTaobao(String link) {
        // Opens the link through Util.openTb; after a failed detail load this screen has no
        // content, so it is closed as well.
        Util.openTb(this, link);
        if (!isLoadDataSuccess) {
            finish();
        }
    }

    FrameLayout mLoadingLayout;

    SpinKitView mLoadingView;

    private void onLoading(boolean isLoading) {
        // The null check makes this a no-op until initView has assigned the overlay.
        if (mLoadingLayout != null) {
            mLoadingLayout.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        }
    }

}
