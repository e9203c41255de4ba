/*
 * Shows two logs on one list view: plan tasks and daily check records, switched by two tab labels.
 * initData builds one adapter per log, attaches the plan adapter, and requests page 1 of both logs
 * for the current user's nodeTag, so either tab has data when chosen. checkType records the shown
 * tab and decides which log refresh and load-more act on. Each log keeps its own page number and
 * list. Plan items open Log2Activity, and check items open Log3Activity directly.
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
import com.welmelor.supervise.home.adapter.DayCheckAdapter;
import com.welmelor.supervise.home.adapter.PlanTaskAdapter;
import com.welmelor.supervise.home.bean.DayCheckList;
import com.welmelor.supervise.home.bean.PlanTaskList;
import com.welmelor.supervise.home.presenter.LogPresenter;
import com.welmelor.supervise.main.bean.User;
import com.welmelor.supervise.util.view.TitleNavigatorBar;

import java.util.ArrayList;
import java.util.List;

public class LogActivity extends BaseActivity<LogPresenter> implements View.OnClickListener,
        OnRefreshLoadMoreListener{
    private TitleNavigatorBar titleBar;
    private TextView planTask;
    private TextView dayCheck;
    private View vType1,vType2;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView recyclerview;

    private PlanTaskAdapter taskAdapter;
    private DayCheckAdapter checkAdapter;
    /**
     * Both lists live as long as the activity; switching tabs swaps adapters but empties neither
     * list.
     */
    private List<PlanTaskList> taskList = new ArrayList<>();
    private List<DayCheckList> checkList = new ArrayList<>();

    private int checkType = 0;  //0 计划任务， 1 日常检查记录
    /**
     * Separate page counters let the tabs page independently: two load-mores on the check tab set
     * checkPageNum to 3 while planPageNum stays at 1.
     */
    private int planPageNum = 1;
    private int checkPageNum = 1;
    private int pageSize = 5;


    @Override
    protected int getContentLayout() {
        mPresenter = new LogPresenter(this);
        return R.layout.activity_log;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleBar = findViewById(R.id.titleBar);
        planTask = findViewById(R.id.planTask);
        dayCheck = findViewById(R.id.dayCheck);
        vType1 = findViewById(R.id.vType1);
        vType2 = findViewById(R.id.vType2);
        mRefreshLayout = findViewById(R.id.mRefreshLayout);
        recyclerview = findViewById(R.id.recyclerview);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(LogActivity.this, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(linearLayoutManager);
        taskAdapter = new PlanTaskAdapter(LogActivity.this, taskList);
        taskAdapter.setOnItemClickListener(itemListener1);
        checkAdapter = new DayCheckAdapter(LogActivity.this, checkList);
        checkAdapter.setOnItemClickListener(itemListener2);
        // Only the plan adapter is attached at first, matching checkType 0; the check adapter
        // waits for a tap on dayCheck.
        recyclerview.setAdapter(taskAdapter);
        // User.getUser is called again for each request, and its nodeTag selects whose records are
        // listed.
        mPresenter.plantasklist(User.getUser(LogActivity.this).nodeTag, String.valueOf(planPageNum), String.valueOf(pageSize));
        mPresenter.daychecklist(User.getUser(LogActivity.this).nodeTag, String.valueOf(checkPageNum), String.valueOf(pageSize));

    }

    @Override
    protected void initEvent() {
        titleBar.setLeftImage1OnClickListener(this);
        planTask.setOnClickListener(this);
        dayCheck.setOnClickListener(this);

        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
    }


    PlanTaskAdapter.OnItemClickListener itemListener1 = new PlanTaskAdapter.OnItemClickListener() {
        @Override
        public void onItemClickListener(RecyclerView parent, View view, int position, long id, PlanTaskList data) {
            Intent intent = new Intent(LogActivity.this, Log2Activity.class);
            // A plan task opens its task list, keyed by "mainId".
            intent.putExtra("mainId",data.mainId);
            startActivity(intent);
        }
    };
    DayCheckAdapter.OnItemClickListener itemListener2 = new DayCheckAdapter.OnItemClickListener() {
        @Override
        public void onItemClickListener(RecyclerView parent, View view, int position, long id, DayCheckList data) {
            Intent intent = new Intent(LogActivity.this, Log3Activity.class);
            // A daily check skips the task level and opens the result screen directly, keyed by
            // "mainIds" like Log2Activity's rows.
            intent.putExtra("mainIds",data.mainIds);
            startActivity(intent);
        }
    };



    /**
     * Both success methods append the page to their own list even when that tab is not shown;
     * those rows appear once that adapter is attached.
     */
    public void planListSuccess(List<PlanTaskList> list) {
        taskList.addAll(list);
        taskAdapter.setList(taskList);
    }

    public void checkListSuccess(List<DayCheckList> list) {
        checkList.addAll(list);
        checkAdapter.setList(checkList);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Only the shown tab's counter advances and only its request is sent. finishLoadMore is
        // called right away, before any reply.
        if (checkType == 0) {
            planPageNum++;
            mPresenter.plantasklist(User.getUser(LogActivity.this).nodeTag, String.valueOf(planPageNum), String.valueOf(pageSize));
        } else if (checkType == 1) {
            checkPageNum++;
            mPresenter.daychecklist(User.getUser(LogActivity.this).nodeTag, String.valueOf(checkPageNum), String.valueOf(pageSize));
        }
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Refresh resets and clears only the shown tab; the other tab keeps its pages and its page
        // number.
        if (checkType == 0) {
            planPageNum = 1;
            taskList.clear();
            mPresenter.plantasklist(User.getUser(LogActivity.this).nodeTag, String.valueOf(planPageNum), String.valueOf(pageSize));
        } else if (checkType == 1) {
            checkPageNum = 1;
            checkList.clear();
            mPresenter.daychecklist(User.getUser(LogActivity.this).nodeTag, String.valueOf(checkPageNum), String.valueOf(pageSize));
        }
        refreshLayout.finishRefresh();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftimg1:
                finish();
                break;
            case R.id.planTask:
                // Swapping adapters on the same RecyclerView shows the other list at once, without
                // any request. checkType is updated so that later refreshes and load-mores follow
                // this tab.
                recyclerview.setAdapter(taskAdapter);
                planTask.setTextColor(getResources().getColor(R.color.themecolor));
                vType1.setVisibility(View.VISIBLE);
                dayCheck.setTextColor(getResources().getColor(R.color.BLACK));
                vType2.setVisibility(View.INVISIBLE);
                checkType = 0;
                break;
            case R.id.dayCheck:
                recyclerview.setAdapter(checkAdapter);
                planTask.setTextColor(getResources().getColor(R.color.BLACK));
                vType1.setVisibility(View.INVISIBLE);
                dayCheck.setTextColor(getResources().getColor(R.color.themecolor));
                vType2.setVisibility(View.VISIBLE);
                checkType = 1;
                break;
        }
    }
}
