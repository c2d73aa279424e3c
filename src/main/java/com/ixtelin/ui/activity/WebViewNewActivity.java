package com.ixtelin.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.base.text.InputUtils;
import com.base.ui.fragment.ActionBarFragment;
import com.base.util.AppLog;
import com.ixtelin.AnimRes;
import com.ixtelin.LayoutIds;
import com.ixtelin.StringRes;
import com.ixtelin.ViewIds;
import com.ixtelin.ui.BCBaseActivity;

public class WebViewNewActivity extends BCBaseActivity {

    private String mTitle = null;
    private String url;
    private ActionBarFragment actionBarFragment;
    private String fromTag = null;
    protected WebView webview;
    private WebViewNewActivity webViewNewActivity;

    /**
     * Set only by the pay-link branch of shouldOverrideUrlLoading.
     */
    private boolean loadUrlFlag = false;

    /**
     * Ensures only the first title reported by the page is applied.
     */
    private boolean isSetTitle = false;

    @Override
    public void onBackPressed() {
        if (webview != null) {
            // Back steps through the page history first, so the activity closes only from the
            // first loaded page.
            if (webview.canGoBack()) {
                webview.goBack();
            } else {
                finish();
                dispearAnimationSet();
            }
        } else {
            finish();
            dispearAnimationSet();
        }
    }

    private void dispearAnimationSet() {
        // Replaces the exit animation with a slide to the right, only when fromTag is
        // "pushWapUrl". It is called right after finish so it applies to that close.
        if ("pushWapUrl".equals(fromTag) && Build.VERSION.SDK_INT > 4)
            overridePendingTransition(0, AnimRes.out_to_right);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.web_view_new_layout);
        actionBarFragment = (ActionBarFragment) getSupportFragmentManager().findFragmentById(ViewIds.action_bar_fragment);

        // 标题
        mTitle = getIntent().getStringExtra("title");

        loadUrlFlag = false;
        webViewNewActivity = this;
        url = getIntent().getStringExtra("url");
        webview = (WebView) findViewById(ViewIds.webview_new);
        // Both clients are attached before loadUrl so the first page's start, finish and title
        // events reach them.
        webview.setWebChromeClient(new MyWebChromeClient());
        webview.setWebViewClient(new MyWebViewClient());

        WebSettings webSettings = webview.getSettings();
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setSupportZoom(true);
        // File access is off in every form, while JavaScript, DOM storage, databases and the app
        // cache are on. Cached content is used when present, otherwise the network.
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webview.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        if (webview != null) {
            // Loading is stopped and the WebView destroyed before super.onDestroy.
            webview.stopLoading();
            webview.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // loadUrlFlag is set when a pay link was handed to the WeChat pay app, so coming back
        // from it closes this screen.
        if (loadUrlFlag)
            finish();
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Makes a hidden WebView visible after its first finished page. From then on
            // onPageStarted shows the dialog for each new page.
            if (webview != null && webview.getVisibility() != View.VISIBLE) {
                webview.setVisibility(View.VISIBLE);
            }
            dismissLoadingDialog();
            if (AppLog.enabled)
                AppLog.error("onPageFinished取消提示框" + url);
        }

        @Override
        public void onPageStarted(WebView view, final String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (AppLog.enabled)
                AppLog.error("onPageStarted打开页面提示框" + url);
            // No loading dialog is shown while the WebView is not visible.
            if (webview != null && webview.getVisibility() != View.VISIBLE) {
                return;
            }
            showLoadingDialog("");
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Closes the dialog on a load error so it does not stay open when onPageFinished does
            // not follow.
            dismissLoadingDialog();
            if (AppLog.enabled)
                AppLog.error("onReceivedError取消提示框" + url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (InputUtils.isBlankText(url))
                return super.shouldOverrideUrlLoading(view, url);
            if (url.startsWith("weixin://wap/pay")) {
                loadUrlFlag = true;
                Intent intent = null;
                try {
                    // The URL is parsed as an intent URI. The BROWSABLE category is added and the
                    // component cleared, so the system picks the handling app and not a component
                    // named in the URI. Returning true keeps the WebView from loading the link,
                    // even when parsing or launch fails.
                    intent = Intent.parseUri(url,
                            Intent.URI_INTENT_SCHEME);
                    intent.addCategory("android.intent.category.BROWSABLE");
                    intent.setComponent(null);
                    webViewNewActivity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            } else {
                return super.shouldOverrideUrlLoading(view, url);
            }
        }
    }

    private class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (!isSetTitle) {
                if (AppLog.enabled)
                    AppLog.trace("WebViewNewActivity 标题：" + title);
                updateTitle(title);
                isSetTitle = true;
            }
        }
    }

    /**
     * Fallback order is page title, then the "title" extra, then the app name. For example, a
     * blank page title with the extra "Help" gives "Help".
     */
    private void updateTitle(String webTitle) {
        if (actionBarFragment != null) {
            if (!InputUtils.isBlankText(webTitle)) {
                actionBarFragment.setTitle(webTitle);
            } else if (!InputUtils.isBlankText(mTitle)) {
                actionBarFragment.setTitle(mTitle);
            } else {
                actionBarFragment.setTitle(StringRes.app_name);
            }
        }
    }
}
