/*
 * Shows a web page for the current user's node in a WebView. initData configures the WebView and
 * installs its client before loading, so every setting already applies to the first request. The
 * page address is PAGE_URL plus polling.html, with the user's nodeTag and token as query
 * parameters. The title bar's left image closes the screen, and onDestroy releases the WebView.
 */
package com.welmelor.supervise.home.ui;

import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welmelor.supervise.R;
import com.welmelor.supervise.api.netapi.URLConstant;
import com.welmelor.supervise.base.BaseActivity;
import com.welmelor.supervise.main.bean.User;
import com.welmelor.supervise.util.LogUtils;
import com.welmelor.supervise.util.view.TitleNavigatorBar;

public class AnalyzeActivity extends BaseActivity implements View.OnClickListener {

    private TitleNavigatorBar titleBar;
    private WebView webview;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_analyze;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleBar = findViewById(R.id.titleBar);
        webview = findViewById(R.id.webview);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initWebview();
        loadWeb();
    }

    @Override
    protected void initEvent() {
        titleBar.setLeftImage1OnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.leftimg1:
                finish();
                break;
            default:break;
        }
    }

    /**
     * Configures script support, zoom, wide viewport with overview fit and single-column layout.
     * Browser password and form saving are turned off. It then attaches the shared webViewClient
     * field and a plain WebChromeClient.
     */
    public void initWebview(){
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true); // 设置支持与js交互
        webSettings.setAllowFileAccess(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setSupportZoom(true);// 设置支持缩放
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.supportMultipleWindows();
        webSettings.setSavePassword(false);// 可取消提示保存网页密码
        webSettings.setSaveFormData(false);// 不保存网页上的表单数据
        webSettings.setDomStorageEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // webViewClient is a field initialiser, so it already exists by the time any lifecycle
        // method runs this line.
        webview.setWebViewClient(webViewClient);
        webview.setWebChromeClient(new WebChromeClient());
    }

    public void loadWeb() {
        // Both values are read from User.getUser(this), which is called twice; a null field is
        // concatenated as the text "null". The token is appended last so the log call can cut at
        // lastIndexOf("&token="). For example, ...polling.html?nodeTag=A1&token=t9 is logged as
        // ...polling.html?nodeTag=A1.
        String url = URLConstant.PAGE_URL + "polling.html?nodeTag="+User.getUser(this).nodeTag+"&token="+ User.getUser(this).token;
        // 日志中不输出token
        LogUtils.i("-------",url.substring(0, url.lastIndexOf("&token=")));
        webview.loadUrl(url);
    }

    WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();// 证书校验失败时拒绝加载
            // setMixedContentMode only exists from API 21, hence the version check. Of the two
            // calls, the later one decides the mode that stays set for later loads.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
                webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check and the reset to null make a repeated call skip this block. Child views
        // and history are cleared before destroy, and the WebView must not be used after destroy.
        if (webview != null) {
            webview.removeAllViews();
            webview.clearHistory();
            webview.destroy();
            webview = null;
        }
    }
}
