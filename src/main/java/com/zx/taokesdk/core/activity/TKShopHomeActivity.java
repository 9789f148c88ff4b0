/*
 * Hosts TKHomeFragment full screen and passes it the HeadConfig read from the "headConfig" extra,
 * a key unlike the "head" key the other screens read.
 */
package com.zx.taokesdk.core.activity;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.by.zhangying.adhelper.R;
import com.trello.rxlifecycle2.components.support.RxFragment;
import com.zx.taokesdk.HeadConfig;
import com.zx.taokesdk.core.base.TKBaseActivity;
import com.zx.taokesdk.core.fragment.TKHomeFragment;

public class TKShopHomeActivity extends TKBaseActivity {

    private TKHomeFragment mHomeFragment;
    private HeadConfig mHeadConfig;

    @Override
    protected int getLayoutId() {
        return R.layout.tk_activity_tk_shop_home;
    }

    @Override
    protected void initData() {
        super.initData();
        if (getIntent() != null && getIntent().hasExtra("headConfig")) {
            mHeadConfig = (HeadConfig) getIntent().getSerializableExtra("headConfig");
        }
    }

    @Override
    protected void initView() {
        super.initView();
        mHomeFragment = new TKHomeFragment(mHeadConfig);
        switchFragment(mHomeFragment);
    }

    @Override
    protected void initAdapter() {
        super.initAdapter();
    }

    private void switchFragment(RxFragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The fragment is added under its class name as tag into the tk_main_container view.
        transaction.add(R.id.tk_main_container, fragment, fragment.getClass().getName());
        transaction.commit();
        // Runs the commit at once, so the fragment is attached before initView returns and does
        // not wait for a later main-thread pass.
        getSupportFragmentManager().executePendingTransactions();
    }

    @Override
    protected View getMoveTopView() {
        return null;
    }
}
