/*
 * Builds a home screen with a colored header above a ViewPager of category pages; the header holds
 * a search bar, a horizontal tab strip and a button. One list, cats, drives both the tab strip
 * adapter and the page adapter. Both report cats.size() + 1 items, because index 0 is a fixed
 * first tab showing a web page. initData restores the head config and starts an asynchronous
 * category request; on success the list is replaced and both adapters are notified, so tabs and
 * pages grow together. The head config sets the header and tab colors and is also passed to the
 * web pages opened from here.
 */
package com.zx.taokesdk.core.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.by.zhangying.adhelper.R;
import com.trello.rxlifecycle2.components.support.RxFragment;
import com.zx.taokesdk.HeadConfig;
import com.zx.taokesdk.core.activity.TKH5Activity;
import com.zx.taokesdk.core.activity.TKSearchActivity;
import com.zx.taokesdk.core.base.TKBaseFragment;
import com.zx.taokesdk.core.bean.TKHdkSuperCategory;
import com.zx.taokesdk.core.bean.TkCatBean;
import com.zx.taokesdk.core.cb.TKGenericListCallback;
import com.zx.taokesdk.core.http.TkReqHelper;
import com.zx.taokesdk.core.util.BeanUtil;
import com.zx.taokesdk.core.util.Util;
import com.zx.taokesdk.core.util.widget.HomeSearchBarView;
import com.zx.taokesdk.core.util.widget.magic.IPagerIndicator;
import com.zx.taokesdk.core.util.widget.magic.IPagerTitleView;
import com.zx.taokesdk.core.util.widget.magic.LinearIndicator;
import com.zx.taokesdk.core.util.widget.magic.MagicIndicator;
import com.zx.taokesdk.core.util.widget.magic.MagicNavAdapter;
import com.zx.taokesdk.core.util.widget.magic.MagicNavigator;
import com.zx.taokesdk.core.util.widget.magic.TabTitleView;
import com.zx.taokesdk.core.util.widget.magic.ViewPagerBinder;

import java.util.ArrayList;
import java.util.List;

public class TKHomeFragment extends TKBaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {
    /**
     * Header height in pixels, derived in initView from the status bar height and the search bar
     * height.
     */
    private int head_height = 0;
    LinearLayout headerLayout;
    HomeSearchBarView searchLayout;
    ImageView scrollMoreBtm;
    ScrollView scrollView;
    MagicIndicator magicIndicator;
    ViewPager viewPager;
    /**
     * Shared by both adapters; the tab and the page at index i, for i of 1 or more, show element i
     * - 1.
     */
    List<TkCatBean> cats;
    private MagicAdapter magicAdapter;
    HeadConfig mHeadConfig;

    public TKHomeFragment() {super();}

    public TKHomeFragment(HeadConfig head) {
        super();
        // A null head becomes a default config with a red background and white text colors before
        // it is stored in the arguments.
        if(head == null) {
            this.mHeadConfig = new HeadConfig(Color.RED, Color.WHITE, Color.WHITE);
        } else {
            this.mHeadConfig = head;
        }
        setArguments(new Bundle());
        getArguments().putSerializable("head", mHeadConfig);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tk_fg_home;
    }

    @Override
    protected void initData() {
        super.initData();
        // The head comes back from the arguments when the system recreates the fragment.
        if(getArguments() != null) {mHeadConfig = (HeadConfig) getArguments().getSerializable("head");}
        // Both adapters count this list, so it must exist before either one asks for a count;
        // while it is empty, only the fixed first tab shows.
        cats  = new ArrayList<>();
        initCatData();
    }

    @Override
    protected void initView() {
        super.initView();
        headerLayout = main.findViewById(R.id.tk_main_header);
        searchLayout = main.findViewById(R.id.tk_home_main_search_layout);
        scrollMoreBtm = main.findViewById(R.id.tk_main_scroll_btn);
        scrollView = main.findViewById(R.id.tk_main_scroll_view);
        magicIndicator = main.findViewById(R.id.tk_main_magic_indicator);
        viewPager = main.findViewById(R.id.tk_main_view_pager);

        // The button opens the category overview page in a separate web activity, not in full
        // screen.
        scrollMoreBtm.setOnClickListener((view) -> openPage("https://mall.example/mall/classify/classify?", "超级分类", false));
        searchLayout.setBackgroundColor(mHeadConfig.getBgColor());
        searchLayout.setOnClickListener(this);

        // Example: with an 80 px status bar, the text height is 104 and the extra is 20, so
        // head_height = 104 + search bar height + 40.
        int statusTextHeight = (int)(statusbar * 1.30);
        int statusAppendHeight = (statusbar/4);
        headerLayout.setBackgroundColor(mHeadConfig.getBgColor());
        head_height = statusTextHeight + searchLayout.getSearchBarHeight() + (statusAppendHeight*2);
        LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        headerLayout.setLayoutParams(headerParams);
        int pheight = 0;
        // The header is padded down by the status bar height only in full-screen mode, so its
        // content starts below the status bar.
        if(mHeadConfig != null && mHeadConfig.isFullScreen()) {
            pheight = this.statusbar;
        }
        headerLayout.setPadding(0, pheight, 0, 0);

        Drawable drawable = getResources().getDrawable(R.drawable.tk_ic_load_more);
        // The icon is drawn as a square of icsize / 2.5; for example, an icsize of 100 gives 40
        // px.
        drawable.setBounds(0, 0, (int)(icsize/2.5), (int)(icsize/2.5));
        // setTint needs API 21, so on older devices the icon keeps its own color.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawable.setTint(mHeadConfig.getTextNormalColor());
        }
        scrollMoreBtm.setImageDrawable(drawable);
        RelativeLayout.LayoutParams btnParams = new RelativeLayout.LayoutParams((int)(icsize/2.5), (int)(icsize/2.5));
        btnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        btnParams.setMargins(6, 3, 8, 0);
        scrollMoreBtm.setLayoutParams(btnParams);

        scrollView.setHorizontalFadingEdgeEnabled(false);
        scrollView.setHorizontalScrollBarEnabled(false);
        scrollView.setVerticalFadingEdgeEnabled(false);
        scrollView.setVerticalScrollBarEnabled(false);

        RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The scroll view ends where the button begins, so the two do not overlap.
        scrollParams.addRule(RelativeLayout.LEFT_OF, R.id.tk_main_scroll_btn);
        scrollView.setLayoutParams(scrollParams);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, 8);
        // Centers the tab strip horizontally at the bottom of its frame, with an 8 px gap below
        // it.
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        magicIndicator.setLayoutParams(params);

        // Using the child fragment manager makes the page fragments belong to this fragment rather
        // than to the activity.
        magicAdapter = new MagicAdapter(getChildFragmentManager());
        viewPager.setAdapter(magicAdapter);
        viewPager.addOnPageChangeListener(this);
        viewPager.setCurrentItem(0);

        MagicNavigator magicNavigator = new MagicNavigator(getContext());
        magicNavigator.setAdapter(navAdapter);
        magicIndicator.setNavigator(magicNavigator);

        ViewPagerBinder.bind(magicIndicator, viewPager);

        // Makes the pager read the count again from cats as it stands now.
        magicAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {}

    @Override
    public void onPageScrollStateChanged(int state) {}

    @Override
    public void onClick(View v) {
        // The clicked view's tag must hold an Integer. Only tag 2 acts, opening the search screen;
        // tags 0 and 1 do nothing.
        int id = (int)v.getTag();
        if(((int)v.getTag()) == 0) {}
        else if(id == 1) {
        } else if(id == 2) {
            //  搜索框点击事件
            Intent intent = new Intent(getContext(), TKSearchActivity.class);
            getActivity().startActivity(intent);
        }
    }

    @Override
    protected View getMoveTopView() {
        return null;
    }

    private void initCatData() {
        // Skips the request when categories are already present.
        if(cats != null && cats.size() > 0) {return;}
        TkReqHelper.getHdkCatList(new TKGenericListCallback() {
            @Override
            public void onSuccess(String result) {
                Util.loge("initCatData() onSuccess:" +result);
                super.onSuccess(result);
                try {
                    if(!TextUtils.isEmpty(result)) {
                        // fastjson reads the response as a JSON array of categories. An empty
                        // result, a null or empty list, or a parse exception leaves the current
                        // list and adapters unchanged.
                        List<TKHdkSuperCategory> sources = JSON.parseArray(result, TKHdkSuperCategory.class);
                        if(sources != null && sources.size() > 0) {
                            // The list is replaced rather than filled, and both adapters are
                            // notified so the tab count and page count follow the new size.
                            cats = BeanUtil.hdkCategoryToTkCatList(sources);
                            magicAdapter.notifyDataSetChanged();
                            navAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {e.printStackTrace();}
            }

            @Override
            public void onError(String code, Exception e) {
                super.onError(code, e);
                Util.loge("initCatData() onError:" +code +" " + e.getMessage());
            }
        });
    }

    private MagicNavAdapter navAdapter = new MagicNavAdapter() {
        @Override
        public int getCount() {
            // Example: 3 categories give 4 tabs, and tab 2 is titled from cats.get(1).
            return cats.size() + 1;
        }
        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {
            TabTitleView titleView = new TabTitleView(context);
            titleView.setNormalColor(mHeadConfig.getTextNormalColor());
            titleView.setSelectedColor(mHeadConfig.getTextSelectColor());
            titleView.setNormalSize(16);
            titleView.setSelectedSize(16);
            titleView.setSelectedStyle(Typeface.BOLD);
            if(index == 0) {
                titleView.setText("精选");
            } else {
                titleView.setText(cats.get(index - 1).getCname());
            }
            // Tapping a tab moves the pager to the same index.
            titleView.setOnClickListener((view) -> viewPager.setCurrentItem(index));
            titleView.setBackgroundColor(Color.TRANSPARENT);
            return titleView;
        }
        @Override
        public IPagerIndicator getIndicator(Context context) {
            LinearIndicator indicator = new LinearIndicator(context);
            indicator.setMode(1);
            // The indicator line uses the selected text color; its line height and its corner
            // radius are both 8.
            indicator.setColors(mHeadConfig.getTextSelectColor());
            indicator.setLineHeight(8);
            indicator.setRoundRadius(8);
            return indicator;
        }
    };

    /**
     * Creates one page per tab: a web page at position 0 and a category page at each later
     * position.
     */
    private class MagicAdapter extends FragmentPagerAdapter {
        /**
         * Holds each page built by getItem, keyed by its position.
         */
        private SparseArray<RxFragment> fragments = new  SparseArray<>();
        public MagicAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            RxFragment fragment = null;
            if(position == 0) {
                fragment = new TKH5Fragment("https://sdk.example/tkSdk/", mHeadConfig);
            } else {
                // Position p shows cats.get(p - 1), which matches the tab titles.
                fragment = TkTypeFragment.create(position, cats.get(position - 1));
            }
            fragments.append(position, fragment);
            return fragment;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getCount() {
            return cats.size() + 1;
        }
    }

    /**
     * Starts the web activity with the url, the title, the full-screen flag and for_result set to
     * true; the head config is added only when one is present.
     */
    private void openPage(String url, String title, boolean fullScreen) {
        Intent intent = new Intent(getActivity(), TKH5Activity.class);
        Util.loge(title +":" +url);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("fullScreen", fullScreen);
        intent.putExtra("for_result", true);
        if(mHeadConfig != null) {
            intent.putExtra("head", mHeadConfig);
        }
        startActivity(intent);
    }
}
