/*
 * Shows the paged task rows of one plan, picked by the mainId extra that LogActivity supplies.
 * initData sends the request for the first page. listSuccess appends each page and updates the
 * plan header from that page's first row. Pull-to-refresh clears the rows and restarts at page 1,
 * and load-more requests the next page. Tapping a row opens Log3Activity for that row's mainIds,
 * and the right title button returns to MainActivity as a fresh task.
 */
package com.welmelor.supervise.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.welmelor.supervise.R;
import com.welmelor.supervise.base.BaseActivity;
import com.welmelor.supervise.home.adapter.Log2Adapter;
import com.welmelor.supervise.home.bean.TaskInfoList;
import com.welmelor.supervise.home.presenter.Log2Presenter;
import com.welmelor.supervise.main.ui.MainActivity;
import com.welmelor.supervise.util.DateUtils;
import com.welmelor.supervise.util.view.TitleNavigatorBar;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Log2Activity extends BaseActivity<Log2Presenter> implements View.OnClickListener,
        Log2Adapter.OnItemClickListener,
        OnRefreshLoadMoreListener {
    private TitleNavigatorBar titleBar;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView recyclerView;
    private TextView textPlanName;
    private TextView textDate;
    private List<TaskInfoList> list = new ArrayList<>();
    private Log2Adapter adapter;

    /**
     * 1-based page last requested, at 5 rows a page; both are sent as strings.
     */
    private int pageNum = 1;
    private int pageSize = 5;

    /**
     * Plan key sent with every page request. getStringExtra yields null when the "mainId" extra is
     * absent, and that null replaces this empty default.
     */
    private String mainId = "";

    @Override
    protected int getContentLayout() {
        mPresenter = new Log2Presenter(this);
        return R.layout.activity_log2;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleBar = findViewById(R.id.titleBar);
        mRefreshLayout = findViewById(R.id.mRefreshLayout);
        recyclerView = findViewById(R.id.recyclerview);
        textPlanName = findViewById(R.id.textPlanName);
        textDate = findViewById(R.id.textDate);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(Log2Activity.this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        adapter = new Log2Adapter(Log2Activity.this, list);
        // This activity is itself the row-click listener; see onItemClickListener below.
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);

        mainId = getIntent().getStringExtra("mainId");
        mPresenter.taskinfolist(mainId, String.valueOf(pageNum), String.valueOf(pageSize));
    }

    @Override
    protected void initEvent() {
        titleBar.setLeftImage1OnClickListener(this);
        titleBar.setRightImage1OnClickListener(this);

        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    /**
     * Plan name and date are set again from the first row of every page that arrives with rows,
     * load-more pages included; an empty page leaves them. createTime is parsed and shown as
     * yyyy-MM-dd, dropping the time of day.
     */
    public void listSuccess(List<TaskInfoList> list){
        if (!list.isEmpty()) {
            textPlanName.setText(list.get(0).planName);
            Date tempDate = DateUtils.strToDateLong(list.get(0).createTime);
            textDate.setText(DateUtils.DateToString(tempDate,"yyyy-MM-dd"));
        }
        this.list.addAll(list);
        adapter.setList(this.list);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Incremented before the request, so the first load-more asks for page 2. finishLoadMore
        // runs at once, not when the page arrives.
        pageNum++;
        mPresenter.taskinfolist(mainId, String.valueOf(pageNum), String.valueOf(pageSize));
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Rows are cleared before the page-1 request so that the reply is not appended after stale
        // rows.
        pageNum = 1;
        list.clear();
        mPresenter.taskinfolist(mainId, String.valueOf(pageNum), String.valueOf(pageSize));
        refreshLayout.finishRefresh();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftimg1:
                finish();
                break;
            case R.id.rightimg1:
                // NEW_TASK together with CLEAR_TASK removes every activity of the current task,
                // this one included, and leaves MainActivity alone on the back stack.
                startActivity(new Intent(Log2Activity.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                break;
        }
    }

    @Override
    public void onItemClickListener(RecyclerView parent, View view, int position, long id, TaskInfoList data) {
        Intent intent = new Intent(Log2Activity.this, Log3Activity.class);
        // The extra key is "mainIds", the key Log3Activity reads in its initData.
        intent.putExtra("mainIds", data.mainIds);
        startActivity(intent);
    }
}
