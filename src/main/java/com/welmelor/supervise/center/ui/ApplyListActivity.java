/*
 * Lists the applications of the user's node in pages of ten, with pull-to-refresh and load-more,
 * and opens the matching detail screen for a tapped item. Every fetch passes User.nodeTag, the
 * page number and the page size to ApplyPresenter. listSuccess appends the returned page to the
 * shared list. A refresh, or a RESULT_OK from a detail screen, resets pageNum to 1 and clears the
 * list before fetching, so the pages are rebuilt from the start.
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
import com.welmelor.supervise.center.adapter.ApplyAdapter;
import com.welmelor.supervise.center.presenter.ApplyPresenter;
import com.welmelor.supervise.home.bean.ApplyList;
import com.welmelor.supervise.main.bean.User;
import com.welmelor.supervise.util.view.TitleNavigatorBar;

import java.util.ArrayList;
import java.util.List;

public class ApplyListActivity extends BaseActivity<ApplyPresenter>
        implements View.OnClickListener, ApplyAdapter.OnItemClickListener, OnRefreshLoadMoreListener {
    private TitleNavigatorBar titleBar;
    private RecyclerView recyclerview;
    private SmartRefreshLayout mRefreshLayout;
    private ApplyAdapter adapter;
    /**
     * The same list object is handed to the adapter and filled by listSuccess, so the adapter and
     * this activity share one backing list.
     */
    private List<ApplyList> list = new ArrayList<>();
    /**
     * pageNum is 1-based and sent as a string; pageSize stays 10 for every request.
     */
    private int pageNum = 1, pageSize = 10;

    @Override
    protected int getContentLayout() {
        mPresenter = new ApplyPresenter(this);
        return R.layout.activity_applylist;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleBar = findViewById(R.id.titleBar);
        recyclerview = findViewById(R.id.recyclerview);
        mRefreshLayout = findViewById(R.id.mRefreshLayout);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        LinearLayoutManager layoutManager =  new LinearLayoutManager(ApplyListActivity.this,LinearLayoutManager.VERTICAL,false);
        recyclerview.setLayoutManager(layoutManager);
        adapter = new ApplyAdapter(this, list);
        adapter.setOnItemClickListener(this);
        recyclerview.setAdapter(adapter);
        adapter.setList(list);

        // First load: page "1" with size "10".
        mPresenter.applylist(User.getUser(this).nodeTag, String.valueOf(pageNum), String.valueOf(pageSize));
    }

    @Override
    protected void initEvent() {
        titleBar.setLeftImage1OnClickListener(this);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    public void listSuccess(List<ApplyList> applyList){
        // Appends rather than replaces, so after load-more the new page goes below what is shown.
        // Only onRefresh and onActivityResult clear the list.
        list.addAll(applyList);
        adapter.setList(list);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Starting from page 1, two load-mores request page 3, which with pageSize 10 covers items
        // 21 to 30.
        pageNum++;
        mPresenter.applylist(User.getUser(this).nodeTag, String.valueOf(pageNum), String.valueOf(pageSize));
        // The footer is closed right after the request is issued, not when listSuccess runs.
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageNum = 1;
        // Cleared before the request so the reply for page 1 is not appended to the old rows.
        list.clear();
        mPresenter.applylist(User.getUser(this).nodeTag, String.valueOf(pageNum), String.valueOf(pageSize));
        refreshLayout.finishRefresh();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.leftimg1:
                finish();
                break;
        }
    }

    @Override
    public void onItemClickListener(RecyclerView parent, View view, int position, long id, ApplyList applyList) {
        // Items with norfType "line" open nothing. An empty companyNodeTag sends the item to
        // ApplyInfo1Activity, and any other value to ApplyInfo2Activity.
        if (!applyList.norfType.equals("line")) {
            Intent intent;
            if (applyList.companyNodeTag.isEmpty())
                intent = new Intent(ApplyListActivity.this, ApplyInfo1Activity.class);
            else
                intent = new Intent(ApplyListActivity.this, ApplyInfo2Activity.class);
            intent.putExtra("data", applyList);
            startActivityForResult(intent, GET_CODE);
        }
    }

    /**
     * Request code that onActivityResult matches to recognise a return from either detail screen.
     */
    private int GET_CODE = 101;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A delete on the detail screen returns RESULT_OK; the list then reloads from page 1.
        if (requestCode == GET_CODE && resultCode == RESULT_OK) {
            pageNum = 1;
            list.clear();
            mPresenter.applylist(User.getUser(this).nodeTag, String.valueOf(pageNum), String.valueOf(pageSize));
        }
    }
}
