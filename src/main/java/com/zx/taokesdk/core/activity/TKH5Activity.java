/*
 * Shows a web page in a WebView under an optional title bar, with the URL, title, full-screen flag
 * and header colours read from the launch intent. Back presses first walk back through the page's
 * history and then finish with a result code. The base class's hooks feed this class progress,
 * title and close events. Pages can reload the starting URL through a script bridge named
 * "activity".
 */
package com.zx.taokesdk.core.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.by.zhangying.adhelper.R;
import com.zx.taokesdk.HeadConfig;
import com.zx.taokesdk.core.base.TKBaseH5Activity;
import com.zx.taokesdk.core.util.Util;

import org.json.JSONObject;

public class TKH5Activity extends TKBaseH5Activity {

    View holderView;
    ImageView mBack;
    TextView mTitle;
    WebView mWebview;
    LinearLayout titleLayout;
    ProgressBar mProgress;
    RelativeLayout mHeadBG;

    /**
     * Starting URL; it is used again by every reload and by the title check, which tells the
     * starting page from pages linked from it.
     */
    private String url = "";
    private String title = "";
    private boolean fullScreen = false;
    private String oid = "";

    @Override
    protected int getLayoutId() {
        return R.layout.tk_activity_h5;
    }

    @Override
    protected WebView getWebView() {
        return mWebview;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("url")) {
                url = intent.getStringExtra("url");
            }
            if (intent.hasExtra("title")) {
                // The caller's title is passed through Util.subStringCN with a limit of 42 before
                // it is shown.
                title = Util.subStringCN(intent.getStringExtra("title"), 42);
            }
            if (intent.hasExtra("fullScreen")) {
                fullScreen = intent.getBooleanExtra("fullScreen", false);
            }
            if (intent.hasExtra("head")) {
                mHeadConfig = (HeadConfig) intent.getSerializableExtra("head");
            }
        }
    }

    @Override
    protected void initView() {
        super.initView();
        mHeadBG = findViewById(R.id.tk_h5_head_bg);
        titleLayout = findViewById(R.id.tk_h5_title_layout);
        holderView = findViewById(R.id.tk_h5_holder_view);
        mBack = findViewById(R.id.tk_h5_back);
        mTitle = findViewById(R.id.tk_h5_title);
        mWebview = findViewById(R.id.tk_h5_webview);
        mProgress = findViewById(R.id.tk_h5_progress);

        //返回
        mBack.setOnClickListener(v -> finish());

        // This spacer under the status bar is statusbar tall only when the head config asks for
        // full screen, and 0 otherwise.
        holderView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (mHeadConfig != null && mHeadConfig.isFullScreen() ? statusbar : 0)));

        // Back button size and spacing scale with icsize; for example icsize 80 gives a 56 by 56
        // button with margins of 10, 10, 20, 10.
        int lsp = icsize / 8;
        int lsize = icsize * 7 / 10;

        if (mHeadConfig != null) {
            // A colour of 0 counts as unset, and the layout's own colour is kept.
            if (mHeadConfig.getBgColor() != 0) {
                mHeadBG.setBackgroundColor(mHeadConfig.getBgColor());
            }
            if (mHeadConfig.getTextNormalColor() != 0) {
                mBack.setColorFilter(mHeadConfig.getTextNormalColor());
                mTitle.setTextColor(mHeadConfig.getTextNormalColor());
            }
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(lsize, lsize);
        params.setMargins(lsp, lsp, 2 * lsp, lsp);
        mBack.setLayoutParams(params);
        if (!TextUtils.isEmpty(title)) {
            mTitle.setText(title);
        }
        if (fullScreen) {
            // Full-screen mode hides the whole title bar, and errorType also reads this flag.
            titleLayout.setVisibility(View.GONE);
        }
        initWebView(true);
        mWebview.requestFocus();
        // Both clients are set before loadUrl, so the first page's progress and title events reach
        // this class.
        mWebview.setWebChromeClient(chrome);
        mWebview.setWebViewClient(client);
        mWebview.loadUrl(url);
    }

    @Override
    protected void addJavascript() {
        // Page scripts reach JsUtils as the global object "activity", for example
        // activity.refresh().
        mWebview.addJavascriptInterface(new JsUtils(), "activity");
    }

    @Override
    protected void onProgress(int progress) {
        super.onProgress(progress);
        mProgress.setProgress(progress);
        // The bar stays visible for any progress below 100 and is hidden once loading completes.
        if (progress == 100) {
            mProgress.setVisibility(View.GONE);
        } else {
            mProgress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int errorType() {
        // Chooses the base class's error type by whether the title bar is hidden.
        return fullScreen ? 0 : 1;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Util.loge("requestCode=" + requestCode + "/resultCode=" + resultCode);
    }

    @Override
    public void onBackPressed() {
        if (mWebview != null && mWebview.canGoBack()) {
            mWebview.goBack();
        } else {
            // State 0 marks a finish through the back path once the page has no history left.
            onFinish(0);
        }
    }

    private void onFinish(int code) {
        // Result code is 424 unless the caller passed for_result=true, in which case its
        // "resultCode" extra (or RESULT_OK) is returned.
        int res_code = 424;
        Intent intent = getIntent();
        if (intent != null) {
            // The state goes onto the launch intent itself, which is then handed back as the
            // result data.
            intent.putExtra("state", code);
            if (intent.hasExtra("for_result") && intent.getBooleanExtra("for_result", false)) {
                res_code = intent.getIntExtra("resultCode", RESULT_OK);
            }
        }
        setResult(res_code, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private class JsUtils {
        @JavascriptInterface
        public void refresh() {
            if (mWebview != null) {
                // Methods called from JavaScript run off the main thread, and a WebView may only
                // be used on the main thread, so the reload is posted there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mWebview.loadUrl(url);
                    }
                });
            }

        }
    }

    @Override
    protected void onPageRefresh() {
        if (mWebview != null) {
            mWebview.loadUrl(url);
        }
    }

    @Override
    protected void onRecTitle(WebView view, String title) {
        super.onRecTitle(view, title);
        // The title is read from the view, not taken from the parameter, and is shortened like the
        // caller's title.
        String pageTitle = Util.subStringCN(view.getTitle(), 42);
        // Page titles replace the bar text only after the page has left the starting URL, so the
        // caller's title stays on the first page; two fixed titles are never shown.
        if (!TextUtils.isEmpty(pageTitle) && !view.getUrl().contains(url)) {
            if (!pageTitle.equals("月经来了") && !pageTitle.toLowerCase().equals("meetyou")) {
                mTitle.setText(pageTitle);
            }
        }
    }

    @Override
    protected void onPageClose() {
        super.onPageClose();
        // Closing from the page goes through the back logic, so it steps back through history
        // before it finishes with a result.
        onBackPressed();
    }

    private void searchShopTitle(String title) {
        // An empty title sends nothing to the page.
        if (TextUtils.isEmpty(title)) return;
        if (getWebView() != null) {
            // quote the text so it is passed as a JS string literal
            getWebView().evaluateJavascript("javascript:postSerach(" + JSONObject.quote(title) + ")",
                    new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {
                        }
                    });
        }
    }

    private void refreshData() {
        if (mWebview != null) {
            // Calls the page's postInfo function; the value it returns is ignored.
            mWebview.evaluateJavascript("javascript:postInfo()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                }
            });
        }
    }
}
