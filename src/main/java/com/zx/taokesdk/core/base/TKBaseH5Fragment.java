package com.zx.taokesdk.core.base;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zx.taokesdk.HeadConfig;

/**
 * Base of the web page fragments. initWebView prepares the WebView and the chrome and client the
 * subclass then sets on it: progress goes to onProgress; a page that fails to load is replaced by
 * the error view, and tapping that brings the page back and reloads it through onPageRefresh.
 */
public abstract class TKBaseH5Fragment extends TKBaseFragment {

    protected HeadConfig mHeadConfig;
    protected WebChromeClient chrome;
    protected WebViewClient client;

    /**
     * The system recreates fragments through a public no-arg constructor; mHeadConfig is then
     * null.
     */
    public TKBaseH5Fragment() {
    }

    /**
     * The subclass keeps and loads url itself; only head is kept here.
     */
    public TKBaseH5Fragment(String url, HeadConfig head) {
        mHeadConfig = head;
    }

    protected abstract WebView getWebView();

    /**
     * @param javaScript turns on JavaScript, DOM storage and the bridge of addJavascript
     */
    protected void initWebView(boolean javaScript) {
        WebView web = getWebView();
        web.getSettings().setJavaScriptEnabled(javaScript);
        web.getSettings().setDomStorageEnabled(javaScript);
        if (javaScript) {
            addJavascript();
        }
        chrome = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                onProgress(newProgress);
            }
        };
        client = new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The WebView is the content of a pull-to-refresh layout: the error view becomes
                // the content until it is tapped.
                SmartRefreshLayout refresh = (SmartRefreshLayout) view.getParent();
                // getEmptyView also records this view, so the onDataError call below switches it
                // to the error state.
                View error = getEmptyView(refresh);
                refresh.setRefreshContent(error);
                error.setOnClickListener(v -> {
                    // The WebView is made the content again before the reload, so the progress
                    // shows on the page itself.
                    refresh.setRefreshContent(view);
                    onPageRefresh();
                });
                // A fragment always reports type 1, whatever the page looks like.
                onDataError(description, errorCode, 1);
            }
        };
    }

    /**
     * These are abstract here, unlike in the activity base, so every web fragment must implement
     * them.
     */
    protected abstract void addJavascript();

    protected abstract void onProgress(int progress);

    protected abstract void onPageRefresh();
}
