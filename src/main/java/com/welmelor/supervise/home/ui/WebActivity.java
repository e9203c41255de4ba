/*
 * Fetches one article through the presenter, keyed by the index extra, and shows it when
 * infoSuccess is called back: the title goes into the text view and the HTML body into the
 * WebView.
 */
package com.welmelor.supervise.home.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.welmelor.supervise.R;
import com.welmelor.supervise.base.BaseActivity;
import com.welmelor.supervise.home.bean.InteractInfo;
import com.welmelor.supervise.home.presenter.WebPresenter;
import com.welmelor.supervise.util.view.TitleNavigatorBar;

/**
 * Shows one article, named by the "index" extra: its title, and its HTML content in a WebView.
 */
public class WebActivity extends BaseActivity<WebPresenter> implements View.OnClickListener {

    private TitleNavigatorBar titleBar;
    private TextView textTitle;
    private WebView webview;

    @Override
    protected int getContentLayout() {
        // Created here because initData sends the request through it.
        mPresenter = new WebPresenter(this);
        return R.layout.activity_web;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleBar = findViewById(R.id.titleBar);
        textTitle = findViewById(R.id.textTitle);
        webview = findViewById(R.id.webview);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mPresenter.interactinfo(getIntent().getStringExtra("index"));
    }

    @Override
    protected void initEvent() {
        titleBar.setLeftImage1OnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftimg1:
                finish();
                break;
            default:
                break;
        }
    }

    public void infoSuccess(InteractInfo info) {
        textTitle.setText(info.title);
        // With a null base URL the page's base is about:blank, so relative links and images in the
        // content do not resolve; unlike loadData, the HTML needs no URL or Base64 encoding.
        webview.loadDataWithBaseURL(null, info.content, "text/html", "utf-8", null);
    }
}
