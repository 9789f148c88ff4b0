package com.zx.taokesdk.core.base;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zx.taokesdk.HeadConfig;

/**
 * Base of the web page screens. initWebView prepares the WebView and the chrome and client the
 * subclass then sets on it: progress, title and window-close go to onProgress, onRecTitle and
 * onPageClose; a page that fails to load is replaced by the error view, and tapping that reloads
 * through onPageRefresh.
 */
public abstract class TKBaseH5Activity extends TKBaseActivity {

    protected HeadConfig mHeadConfig;
    protected WebChromeClient chrome;
    protected WebViewClient client;

    protected abstract WebView getWebView();

    @Override
    protected View getMoveTopView() {
        return null;
    }

    /**
     * @param javaScript turns on JavaScript, DOM storage and the bridge of addJavascript
     */
    protected void initWebView(boolean javaScript) {
        WebView web = getWebView();
        // DOM storage follows the same flag, so a page without JavaScript also gets no local
        // storage.
        web.getSettings().setJavaScriptEnabled(javaScript);
        web.getSettings().setDomStorageEnabled(javaScript);
        if (javaScript) {
            // The bridge is added only when JavaScript is on, because a page without it could not
            // call it.
            addJavascript();
        }
        // The chrome and client are only built here. Until the subclass sets them on the WebView,
        // none of these hooks fire.
        chrome = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                onProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                onRecTitle(view, title);
            }

            @Override
            public void onCloseWindow(WebView window) {
                onPageClose();
            }
        };
        client = new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The error view is shown first, then the error is reported with this page's
                // errorType.
                showPageError(view);
                onDataError(description, errorCode, errorType());
            }
        };
    }

    protected void addJavascript() {
    }

    protected void onProgress(int progress) {
    }

    protected void onRecTitle(WebView view, String title) {
    }

    protected void onPageClose() {
    }

    protected void onPageRefresh() {
    }

    /**
     * How a failed page is shown: 0 for a full-screen page, whose error view offers 返回 because
     * there is no title bar; 1 for a page with a title bar.
     */
    protected int errorType() {
        return 1;
    }

    /**
     * Puts the error view in the WebView's place; tapping it brings the WebView back and reloads.
     */
    private void showPageError(WebView web) {
        // The view is inflated without a parent; its layout params come from the WebView at the
        // next step.
        View error = getEmptyView(null);
        ViewGroup parent = (ViewGroup) web.getParent();
        // Inserted at the WebView's index with its layout params, so it takes the same place in
        // the parent.
        parent.addView(error, parent.indexOfChild(web), web.getLayoutParams());
        // The WebView is hidden, not removed, so it keeps its position and state for the reload.
        web.setVisibility(View.GONE);
        error.setOnClickListener(v -> {
            // The captured parent is used, so the WebView does not have to be re-found. The order
            // is: drop the error view, show the page, then reload.
            parent.removeView(error);
            web.setVisibility(View.VISIBLE);
            onPageRefresh();
        });
    }
}
