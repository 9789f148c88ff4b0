/*
 * Shows one web page in a WebView placed inside a pull-to-refresh layout. The page's url is kept
 * both in a field and in the fragment arguments. initView finds the views, prepares the WebView
 * through the base class and loads the url. After that, a pull either reloads the page or only
 * closes the spinner. The loaded flag links a pull to onProgress, which closes the spinner once
 * when progress first reaches 100, and refreshH5Data asks the loaded page to run its postInfo
 * function.
 */
package com.zx.taokesdk.core.fragment;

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
import com.zx.taokesdk.core.base.TKBaseH5Fragment;

public class TKH5Fragment extends TKBaseH5Fragment implements OnRefreshListener {
    SmartRefreshLayout mRefreshLayout;
    WebView mWebView;
    /**
     * Cleared by every pull and set again by the first progress report of 100, so one reload
     * closes the spinner only once.
     */
    private boolean loaded = false;
    private String url;

    /**
     * The system calls this no-argument form when it recreates the fragment; the url then comes
     * only from the arguments read in initData.
     */
    public TKH5Fragment() {super();}

    public TKH5Fragment(String url) {
        super();
        this.url = url;
        setArguments(new Bundle());
        getArguments().putString("url", url);
    }
    public TKH5Fragment(String url, HeadConfig head) {
        super(url, head);
        this.url = url;
        setArguments(new Bundle());
        getArguments().putString("url", url);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tk_fragment_h5;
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
        mWebView = main.findViewById(R.id.tk_h5_web_view);
        mRefreshLayout = main.findViewById(R.id.tk_h5_smart_refresh);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setEnableRefresh(true);
        // The base prepares the WebView before both clients are attached and the url is loaded, so
        // the first load already runs through chrome and client.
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
            // Reloads only while the WebView still shows the starting url; after navigating
            // elsewhere, or before the first load begins, a pull only closes the spinner.
            if(TextUtils.equals(mWebView.getUrl(), getUrl())) {
                mWebView.reload();
            } else if(mRefreshLayout != null) {mRefreshLayout.finishRefresh();}
        }
        // Load-more is disabled in initView; after a reload the spinner is closed by onProgress.
        if(mRefreshLayout != null) {mRefreshLayout.finishLoadMore(2000);}
    }

    @Override
    protected void onProgress(int newProgress) {
        // Example: reports of 40, 90, 100, 100 close the spinner at the first 100 only, because
        // the later 100 finds loaded already true.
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
     * Runs the page's postInfo function and drops the returned value; before initView has found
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
