/*
 * Shows the current user's feedback groups as a paged list of five per page, fetched for the
 * user's nodeTag. The presenter returns each page to listSuccess, which appends it to the shared
 * list behind the adapter. Pull-to-refresh clears the list and asks for page one, while load-more
 * asks for the next page. Tapping a group opens FeedBack2Activity with that group's mainIds.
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
import com.welmelor.supervise.home.adapter.FeedBackAdapter;
import com.welmelor.supervise.home.bean.FeedBackList;
import com.welmelor.supervise.home.presenter.FeedBackPresenter;
import com.welmelor.supervise.main.bean.User;
import com.welmelor.supervise.util.view.TitleNavigatorBar;

import java.util.ArrayList;
import java.util.List;

public class FeedBackActivity extends BaseActivity<FeedBackPresenter> implements View.OnClickListener,
        FeedBackAdapter.OnItemClickListener, OnRefreshLoadMoreListener {

    private TitleNavigatorBar titleBar;
    private RecyclerView recyclerview;
    /**
     * Public, unlike the other views, so code outside this class can reach the refresh layout.
     */
    public SmartRefreshLayout mRefreshLayout;

    /**
     * Shared with the adapter; each reload from page one must clear it first or rows would repeat.
     */
    private List<FeedBackList> list = new ArrayList<>();
    private FeedBackAdapter adapter;
    private int pageNum = 1;
    private int pageSize = 5;

    @Override
    protected int getContentLayout() {
        mPresenter = new FeedBackPresenter(this);
        return R.layout.activity_feedback;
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
        adapter = new FeedBackAdapter(this, list);
        adapter.setOnItemClickListener(this);
        recyclerview.setAdapter(adapter);
        adapter.setList(list);

        // The user's nodeTag is read again for each request rather than kept in a field.
        mPresenter.feedbacklist(User.getUser(this).nodeTag,String.valueOf(pageNum),String.valueOf(pageSize));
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
        // Goes to the next page before asking, so the second load-more sends pageNum "3" with
        // pageSize "5".
        pageNum++;
        mPresenter.feedbacklist(User.getUser(this).nodeTag, String.valueOf(pageNum), String.valueOf(pageSize));
        // The footer closes as soon as the request is sent, not when the rows arrive.
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageNum = 1;
        list.clear();
        mPresenter.feedbacklist(User.getUser(this).nodeTag,String.valueOf(pageNum),String.valueOf(pageSize));
        refreshLayout.finishRefresh();
    }

    /**
     * Appends a page and pushes the whole list to the adapter; an empty page adds nothing.
     */
    public void listSuccess(List<FeedBackList> results) {
        list.addAll(results);
        adapter.setList(list);
    }

    @Override
    public void onItemClickListener(RecyclerView parent, View view, int position, long id, FeedBackList feedBackList) {
        startActivity(new Intent(this, FeedBack2Activity.class).putExtra("mainIds", feedBackList.mainIds));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every returned result, whatever its code, rebuilds the list from page one.
        pageNum = 1;
        list.clear();
        mPresenter.feedbacklist(User.getUser(this).nodeTag,String.valueOf(pageNum),String.valueOf(pageSize));
    }
}
