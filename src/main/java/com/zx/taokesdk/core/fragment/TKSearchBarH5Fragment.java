/*
 * Shows a web page below a tappable search bar, inside a pull-to-refresh layout. The url is kept
 * in a field and in the arguments, so initData can restore it after recreation. initView colors
 * the bar from the inherited head config, sends taps on it to the search screen, prepares the
 * WebView and loads the url. A pull then either reloads the page or only closes the spinner. The
 * loaded flag lets onProgress close that spinner once, when progress first reaches 100 after the
 * pull.
 */
package com.zx.taokesdk.core.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.by.zhangying.adhelper.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zx.taokesdk.HeadConfig;
import com.zx.taokesdk.core.activity.TKSearchActivity;
import com.zx.taokesdk.core.base.TKBaseH5Fragment;
import com.zx.taokesdk.core.util.widget.HomeSearchBarView;

public class TKSearchBarH5Fragment extends TKBaseH5Fragment implements OnRefreshListener {
    HomeSearchBarView searchLayout;
    SmartRefreshLayout mRefreshLayout;
    WebView mWebView;
    private String url;
    /**
     * Cleared by every pull and set by the first progress report of 100, so the spinner is closed
     * once per reload.
     */
    private boolean loaded = false;

    /**
     * The system uses this form when it recreates the fragment; the url is then read back from the
     * arguments.
     */
    public TKSearchBarH5Fragment() {super();}
    public TKSearchBarH5Fragment(String url) {
        super();
        this.url = url;
        setArguments(new Bundle());
        getArguments().putString("url", url);
    }

    public TKSearchBarH5Fragment(String url, HeadConfig head) {
        super(url, head);
        this.url = url;
        setArguments(new Bundle());
        getArguments().putString("url", url);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tk_fragment_searchbar_h5;
    }

    @Override
    protected void initData() {
        super.initData();
        // The url comes back from the arguments when the system recreates the fragment.
        if(getArguments() != null) {url = getArguments().getString("url");}
    }

    @Override
    protected void initView() {
        super.initView();
        searchLayout = main.findViewById(R.id.tk_fg_sh_search_layout);
        mWebView = main.findViewById(R.id.tk_h5_web_view);
        mRefreshLayout = main.findViewById(R.id.tk_h5_smart_refresh);
        // Falls back to red when there is no head config or its background color is 0, so a head
        // whose background is 0 still gets a red bar.
        searchLayout.setBackgroundColor(mHeadConfig != null && mHeadConfig.getBgColor() != 0 ? mHeadConfig.getBgColor() : Color.RED);
        searchLayout.setOnClickListener((view) -> getActivity().startActivity(new Intent(getContext(), TKSearchActivity.class)));
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setEnableRefresh(true);
        // The base prepares the WebView before the clients are attached and the url is loaded, so
        // the first load already runs through them.
        initWebView(true);
        mWebView.requestFocus();
        mWebView.setWebChromeClient(chrome);
        mWebView.setWebViewClient(client);
        mWebView.loadUrl(getUrl());
    }

    @Override
    protected WebView getWebView() {
        return mWebView;
    }

    @Override
    protected void addJavascript() {

    }

    @Override
    protected void onPageRefresh() {
        if(mWebView != null) {
            loaded = false;
            // Reloads only while the current page is the starting url; otherwise, also while the
            // WebView has no url yet, the spinner is closed at once.
            if(TextUtils.equals(mWebView.getUrl(), getUrl())) {
                mWebView.reload();
            } else if(mRefreshLayout != null) {mRefreshLayout.finishRefresh();}
        }
        // Load-more is disabled in initView; after a reload onProgress closes the spinner.
        if(mRefreshLayout != null) {mRefreshLayout.finishLoadMore(2000);}
    }

    @Override
    protected void onProgress(int newProgress) {
        // Example: progress reports of 50, 100, 100 close the spinner only at the first 100.
        if(!loaded  && newProgress >= 100) {
            loaded = true;
            if(mRefreshLayout != null) {mRefreshLayout.finishRefresh();}
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        if(mWebView != null) {
            loaded = false;
            if(TextUtils.equals(mWebView.getUrl(), getUrl())) {
                mWebView.reload();
            } else if(mRefreshLayout != null) {mRefreshLayout.finishRefresh();}
        }
        if(mRefreshLayout != null) {mRefreshLayout.finishLoadMore(2000);}
    }

    private String getUrl() {
        return url;
    }

    /**
     * Asks the page to run its postInfo function and drops the result; before initView has found
     * the WebView, it does nothing. Like all WebView calls, it must run on the UI thread.
     */
    public void refreshH5Data() {
        if(mWebView != null) {
            mWebView.evaluateJavascript("javascript:postInfo()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {

                }
            });
        }
    }

}
