/*
 * Lists the responsible persons of the logged-in user's node, page by page, in a RecyclerView with
 * pull-to-refresh and load-more. initData requests page 1 at size 10, and each page the presenter
 * returns arrives in listSuccess, which appends it to the shared list and rebinds the adapter.
 * Refresh resets pageNum to 1 and clears the list, while load-more advances pageNum. Tapping an
 * item opens HeadInfoActivity for that person, and the right title icon opens UserAddActivity.
 */
package com.welmelor.supervise.center.ui;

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
import com.welmelor.supervise.center.adapter.HeadAdapter;
import com.welmelor.supervise.center.presenter.HeadListPresenter;
import com.welmelor.supervise.home.bean.HeadList;
import com.welmelor.supervise.main.bean.User;
import com.welmelor.supervise.util.view.TitleNavigatorBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 负责人列表
 */
public class HeadListActivity extends BaseActivity<HeadListPresenter> implements View.OnClickListener, HeadAdapter.OnItemClickListener, OnRefreshLoadMoreListener {
    private TitleNavigatorBar titleBar;
    private RecyclerView recyclerview;
    private SmartRefreshLayout mRefreshLayout; //刷新分页加载
    private HeadAdapter adapter;

    /**
     * The same list object is handed to the adapter and grows by appending one page at a time.
     */
    private List<HeadList> list = new ArrayList<>();
    /**
     * Page numbers start at 1, e.g. after two load-mores pageNum is 3, asking for the third page
     * of 10.
     */
    private int pageNum = 1;
    private int pageSize = 10;

    @Override
    protected int getContentLayout() {
        mPresenter = new HeadListPresenter(this);
        return R.layout.activity_headlist;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleBar = findViewById(R.id.titleBar);
        recyclerview = findViewById(R.id.recyclerview);
        mRefreshLayout = findViewById(R.id.mRefreshLayout);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        //列表显示
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(manager);

        adapter = new HeadAdapter(this, list);
        adapter.setOnItemClickListener(this);
        recyclerview.setAdapter(adapter);

        adapter.setList(list);

        //获取负责人列表
        mPresenter.headlist(User.getUser(this).nodeTag, String.valueOf(pageNum), String.valueOf(pageSize));
    }

    @Override
    protected void initEvent() {
        titleBar.setLeftImage1OnClickListener(this);
        titleBar.setRightImage1OnClickListener(this);

        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    public void listSuccess(List<HeadList> infoList) {
        // Results are appended, so after a refresh has cleared the list, page 1 fills it again
        // from empty.
        list.addAll(infoList);
        adapter.setList(list);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        pageNum++;
        mPresenter.headlist(User.getUser(this).nodeTag, String.valueOf(pageNum), String.valueOf(pageSize));
        // The footer is finished right after the request is sent, not when listSuccess delivers
        // the page.
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageNum = 1;
        // The list is cleared before the new request so that the returning page 1 is not added on
        // top of the old rows.
        list.clear();
        mPresenter.headlist(User.getUser(this).nodeTag, String.valueOf(pageNum), String.valueOf(pageSize));
        refreshLayout.finishRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftimg1:
                finish();
                break;
            case R.id.rightimg1:
                //新增负责人
                startActivity(new Intent(this, UserAddActivity.class));
                break;
        }
    }

    @Override
    public void onItemClickListener(RecyclerView parent, View view, int pos, long id, HeadList info) {
        Intent intent = new Intent(this, HeadInfoActivity.class);
        // The extra key must match the one HeadInfoActivity reads in initData to load this
        // person's record.
        intent.putExtra("functionaryTag", info.functionaryTag);
        startActivity(intent);
    }
}
