/*
 * Pages through the user's supervision plans, asking for five per page, with pull-to-refresh and
 * load-more. pageNum names the page to ask for. listSuccess appends each reply to list, so the
 * list grows page by page until a refresh empties it and starts again at page one. Tapping a row
 * passes its planTag to Plan2Activity under the same extra key that screen reads.
 */
package com.welmelor.supervise.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.welmelor.supervise.R;
import com.welmelor.supervise.base.BaseActivity;
import com.welmelor.supervise.home.adapter.PlanAdapter;
import com.welmelor.supervise.home.bean.PlanList;
import com.welmelor.supervise.home.presenter.PlanPresenter;
import com.welmelor.supervise.main.bean.User;
import com.welmelor.supervise.util.view.TitleNavigatorBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged list of the supervision plans for the user's nodeTag; tapping a plan opens Plan2Activity
 * with its planTag.
 */
public class PlanActivity extends BaseActivity<PlanPresenter> implements View.OnClickListener,
        PlanAdapter.OnItemClickListener, OnRefreshLoadMoreListener {

    private TitleNavigatorBar titleBar;
    private RecyclerView recyclerview;
    private SmartRefreshLayout mRefreshLayout;

    private List<PlanList> list = new ArrayList<>();
    private PlanAdapter adapter;
    /**
     * One-based page counter sent as a string with every planlist request; it only grows on
     * load-more and goes back to 1 on refresh.
     */
    private int pageNum = 1;
    /**
     * Rows per page, sent as a string next to pageNum.
     */
    private int pageSize = 5;

    @Override
    protected int getContentLayout() {
        // Built here because initData sends the first request through it.
        mPresenter = new PlanPresenter(this);
        return R.layout.activity_plan;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleBar = findViewById(R.id.titleBar);
        recyclerview = findViewById(R.id.recyclerview);
        mRefreshLayout = findViewById(R.id.mRefreshLayout);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(layoutManager);
        adapter = new PlanAdapter(this, list);
        adapter.setOnItemClickListener(this);
        recyclerview.setAdapter(adapter);

        // The first page is asked for once here; later pages come only from onLoadMore.
        mPresenter.planlist(User.getUser(this).nodeTag, String.valueOf(pageNum), String.valueOf(pageSize));
    }

    @Override
    protected void initEvent() {
        titleBar.setLeftImage1OnClickListener(this);

        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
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

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // pageNum moves on before the request, so after two load-mores it is 3 and the list holds
        // at most 15 plans; it does not step back if that reply never comes.
        pageNum++;
        mPresenter.planlist(User.getUser(this).nodeTag, String.valueOf(pageNum), String.valueOf(pageSize));
        // The footer is closed as soon as the request is sent, not when listSuccess runs.
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageNum = 1;
        // Cleared before the request, because listSuccess appends.
        list.clear();
        mPresenter.planlist(User.getUser(this).nodeTag, String.valueOf(pageNum), String.valueOf(pageSize));
        // Likewise the header closes without waiting for the reply.
        refreshLayout.finishRefresh();
    }

    public void listSuccess(List<PlanList> results) {
        // results must not be null, since addAll throws on null.
        list.addAll(results);
        adapter.setList(list);
    }

    @Override
    public void onItemClickListener(RecyclerView parent, View view, int position, long id, PlanList planList) {
        startActivity(new Intent(this, Plan2Activity.class).putExtra("planTag", planList.planTag));
    }
}
