/*
 * Shows the node's integrity.html page in a WebView, authenticated by the user's nodeTag and token
 * in the query string. The steps run in a fixed order: initView finds the views, initData applies
 * the settings and client, then loads the page. Back in the title bar finishes the activity.
 * onDestroy clears and destroys the WebView once.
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

public class ChartActivity extends BaseActivity implements View.OnClickListener {

    private TitleNavigatorBar titleBar;
    private WebView webview;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_chart;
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
     * Settings must be applied before loadWeb, since they govern how the first page is fetched and
     * laid out. The custom client replaces the default one, so SSL errors reach onReceivedSslError
     * below.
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
        // The webViewClient field is created with the object, before onCreate, so it is never null
        // at this point.
        webview.setWebViewClient(webViewClient);
        webview.setWebChromeClient(new WebChromeClient());
    }

    public void loadWeb() {
        // The token is appended last so the log line below can strip it. lastIndexOf("&token=")
        // finds the appended parameter, so ...integrity.html?nodeTag=A1&token=t9 is logged as
        // ...integrity.html?nodeTag=A1. A null nodeTag or token is concatenated as "null".
        String url = URLConstant.PAGE_URL + "integrity.html?nodeTag="+User.getUser(this).nodeTag+"&token="+ User.getUser(this).token;
        // 日志中不输出token
        LogUtils.i("-------",url.substring(0, url.lastIndexOf("&token=")));
        webview.loadUrl(url);
    }

    WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();// 证书校验失败时拒绝加载
            // The guard is needed because setMixedContentMode was added in API 21. After the two
            // calls, the second value, compatibility mode, is the one left in effect.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
                webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroy runs after super.onDestroy, and the field is set to null so that a second pass
        // finds nothing to release.
        if (webview != null) {
            webview.removeAllViews();
            webview.clearHistory();
            webview.destroy();
            webview = null;
        }
    }
}
