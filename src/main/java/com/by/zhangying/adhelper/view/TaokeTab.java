/*
 * A tab bar that builds one icon tab per fragment from a map, can insert a TaoKe shop fragment,
 * and keeps a ViewPager in step with the selected tab. Call init once after construction, and only
 * after setIvShopping if a custom icon is wanted. initShopping fills the parallel fragment and
 * icon lists and the tab count. The adapter takes the fragment list, initTabLyout inflates one tab
 * per entry, and a listener plus selectTab(0) tie tab selection to the pager.
 */
package com.by.zhangying.adhelper.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.by.zhangying.adhelper.R;
import com.by.zhangying.adhelper.util.AD;
import com.google.android.material.tabs.TabLayout;
import com.zx.taokesdk.HeadConfig;
import com.zx.taokesdk.TaoKeSDK;
import com.zx.taokesdk.TaoKeUtil;

import java.util.ArrayList;
import java.util.Map;

public class TaokeTab extends TabLayout {
    /**
     * Icon resource for the shop tab. It is read only while initShopping runs.
     */
    private int iv_shopping;
    private ArrayList<Fragment> mFragmentList;
    private ArrayList<Integer> mIvList;
    /**
     * Number of tabs and pager pages. It is set once by initShopping and used by initTabLyout.
     */
    private int size;

    public TaokeTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        iv_shopping =R.drawable.selector_shopping;
    }

    public TaokeTab(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        iv_shopping =R.drawable.selector_shopping;
    }

    public TaokeTab(Context context) {
        this(context, null);
    }

    /**
     * 导航条+viewpage初始化
     * @param activity
     * @param map
     * @param viewPager
     */

    public void init(FragmentActivity activity,Map<Fragment,Integer> map,ViewPager viewPager){

        // The lists must be filled first, because both the adapter and the tab builder read them.
        initShopping(activity,map);
        FragmentManager fm = activity.getSupportFragmentManager();
        ViewPagerAdapter adapter = new ViewPagerAdapter(fm);
        adapter.setFragmentList(mFragmentList);
        viewPager.setAdapter(adapter);
        initTabLyout();
        initTabListener(viewPager);
        // Selects the first tab and page. With zero tabs, getTabAt(0) returns null and select()
        // throws.
        selectTab(0,viewPager);
    }

    /**
     * 自定义导航条时使用
     * @param activity
     * @param map
     */
    protected void initShopping(Activity activity, Map<Fragment,Integer> map) {
        mFragmentList = new ArrayList<>();
        mIvList = new ArrayList<>();
        // Tab order follows the map's iteration order, so a map without a defined order gives tabs
        // in no fixed order.
        for (Map.Entry<Fragment,Integer> fragmentEntry :
                map.entrySet()) {
            Fragment fragment = fragmentEntry.getKey();
            Integer iconRes = fragmentEntry.getValue();
            mFragmentList.add(fragment);
            mIvList.add(iconRes);
        }
        // Duplicates the last entry, then overwrites the second-to-last slot with the shop
        // fragment and icon. This places the shop just before the original last tab: [A,B,C]
        // becomes [A,B,C,C], then [A,B,Shop,C]. An empty map makes get(-1) throw.
        if(AD.AD_TK_OFF){
            mFragmentList.add(mFragmentList.get(mFragmentList.size()-1));
            mIvList.add(mIvList.get(mIvList.size()-1));
            TaoKeSDK.initSDK(activity.getApplication(), AD.AD_TK_ID, "FRESCO");
            Fragment fragment = TaoKeUtil.getTKFragment(TaoKeUtil.TK_FRAGMENT_FIRST, new HeadConfig(Color.WHITE, Color.RED, Color.RED));
            mFragmentList.set(mFragmentList.size()-2,fragment);
            // Uses the fragment list's size as the index, which is valid because both lists always
            // have the same length.
            mIvList.set(mFragmentList.size()-2,iv_shopping);
        }
        size = mFragmentList.size();
    }

    /**
     * 修改购物图标时使用(可选)
     * @param ivShopping
     */
    public void setIvShopping(int ivShopping) {

        // Only tabs built after this call use the new icon.
        this.iv_shopping = ivShopping;
    }

    //初始化tab
    protected void initTabLyout(){
        for(int i = 0;i<size;i++){
            TabLayout.Tab tab = newTab();
            // Each tab inflates its own copy of the layout, so every tab gets a separate
            // ImageView.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.tab_item, null);
            ImageView iv = view.findViewById(R.id.mTab_item_iv);
            iv.setImageResource(mIvList.get(i));
            tab.setCustomView(view);
            addTab(tab);
        }
    }
    private void initTabListener(ViewPager viewPager) {
        addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                // Jumps without animation, then selectTab selects the same position again and
                // syncs the pager to it.
                viewPager.setCurrentItem(tab.getPosition(),false);
                selectTab(tab.getPosition(),viewPager);
            }

            @Override
            public void onTabUnselected(Tab tab) {
                // Restores a tab layout view if the tab has lost its custom view.
                if(tab.getCustomView() == null){
                    tab.setCustomView(R.layout.tab_item);
                }
            }

            @Override
            public void onTabReselected(Tab tab) {
            }
        });
    }

    private void selectTab(int position ,ViewPager viewPager) {
        // getTabAt returns null for an out-of-range position, so the position must be below the
        // tab count.
        getTabAt(position).select();
        viewPager.setCurrentItem(getSelectedTabPosition(),false);
    }


}
