/*
 * Shows one inspection's outcome in two tabs. The result tab has a score and a paged list of
 * supervise items, and the suggestion tab has advice text. initData reads the mainIds extra and
 * sends two requests: takeoffer for the advice and takeresult for the first page of results.
 * offerSuccess and resultSuccess fill the views when the replies come. The tab handlers in onClick
 * only toggle visibility and colours, so both tabs' data stay loaded, and refresh and load-more
 * act on the result list only.
 */
package com.welmelor.supervise.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.welmelor.supervise.R;
import com.welmelor.supervise.base.BaseActivity;
import com.welmelor.supervise.home.adapter.Log3Adapter;
import com.welmelor.supervise.home.bean.TakeOffer;
import com.welmelor.supervise.home.bean.TakeResult;
import com.welmelor.supervise.home.presenter.Log3Presenter;
import com.welmelor.supervise.main.ui.MainActivity;
import com.welmelor.supervise.util.view.TitleNavigatorBar;

import java.util.ArrayList;
import java.util.List;

public class Log3Activity extends BaseActivity<Log3Presenter> implements View.OnClickListener,
        OnRefreshLoadMoreListener{
    private TitleNavigatorBar titleBar;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView recyclerView;
    private TextView textResult;
    private TextView textTakeOffer;
    private TextView textSuggest;
    private View vType1,vType2;
    private RelativeLayout checkResult;
    private TextView textGrade;
    private TextView text2;
    private Log3Adapter adapter;

    /**
     * Collects the supervise items of every page received. It is handed to the adapter and cleared
     * only by a refresh.
     */
    private List<TakeResult.groupItem> list = new ArrayList<>();

    private String mainIds = "";


    private int pageNum = 1;
    /**
     * Result pages hold 10 items, twice the page size of the other log screens.
     */
    private int pageSize = 10;


    @Override
    protected int getContentLayout() {
        mPresenter = new Log3Presenter(this);
        return R.layout.activity_log3;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleBar = findViewById(R.id.titleBar);
        mRefreshLayout = findViewById(R.id.mRefreshLayout);
        recyclerView = findViewById(R.id.recyclerview);
        textResult = findViewById(R.id.textResult);
        textTakeOffer = findViewById(R.id.textTakeOffer);
        textSuggest = findViewById(R.id.textSuggest);
        vType1 = findViewById(R.id.vType1);
        vType2 = findViewById(R.id.vType2);
        checkResult = findViewById(R.id.checkResult);
        textGrade = findViewById(R.id.textGrade);
        text2 = findViewById(R.id.text2);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // mainIds keys both the advice request and the result request; it becomes null if the
        // extra is missing.
        mainIds = getIntent().getStringExtra("mainIds");
        mPresenter.takeoffer(mainIds);
        mPresenter.takeresult(mainIds, String.valueOf(pageNum), String.valueOf(pageSize));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(Log3Activity.this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new Log3Adapter(Log3Activity.this, list);
        recyclerView.setAdapter(adapter);
        // The adapter already received list in its constructor; setList passes the same list
        // again, which is still empty at this point.
        adapter.setList(list);

    }

    @Override
    protected void initEvent() {
        titleBar.setLeftImage1OnClickListener(this);
        titleBar.setRightImage1OnClickListener(this);
        // Only the two tab labels and the title images get click handlers, and onClick switches on
        // their ids.
        textResult.setOnClickListener(this);
        textSuggest.setOnClickListener(this);

        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        pageNum++;
        // Like the refresh below, this re-requests only takeresult; the advice from takeoffer is
        // fetched once, in initData.
        mPresenter.takeresult(mainIds, String.valueOf(pageNum), String.valueOf(pageSize));
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageNum = 1;
        list.clear();
        mPresenter.takeresult(mainIds, String.valueOf(pageNum), String.valueOf(pageSize));
        refreshLayout.finishRefresh();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftimg1:
                finish();
                break;
            case R.id.rightimg1:
                startActivity(new Intent(Log3Activity.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                break;
            // Result tab: highlights its label and underline, shows the score box and the list,
            // and hides the advice text. The suggestion branch below mirrors it exactly, so a view
            // added to one tab must be toggled in both branches.
            case R.id.textResult:
                textResult.setTextColor(getResources().getColor(R.color.themecolor));
                vType1.setVisibility(View.VISIBLE);
                textSuggest.setTextColor(getResources().getColor(R.color.BLACK));
                vType2.setVisibility(View.INVISIBLE);
                checkResult.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                textTakeOffer.setVisibility(View.GONE);
                break;
            case R.id.textSuggest:
                textResult.setTextColor(getResources().getColor(R.color.BLACK));
                vType1.setVisibility(View.INVISIBLE);
                textSuggest.setTextColor(getResources().getColor(R.color.themecolor));
                vType2.setVisibility(View.VISIBLE);
                checkResult.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                textTakeOffer.setVisibility(View.VISIBLE);
                break;
        }
    }


    public void resultSuccess(TakeResult result){
        // Score and maximum are rewritten by every page; a score of 85 out of 100 shows "85" and
        // "/100". Each page's items are appended after the earlier ones.
        textGrade.setText(result.data.score.score);
        text2.setText("/" + result.data.score.scoreValue);
        this.list.addAll(result.data.supervise);
        adapter.setList(this.list);
    }

    public void offerSuccess(TakeOffer data){
        // A null reply leaves the advice text as it was.
        if (data != null){
            textTakeOffer.setText(data.advice);
        }
    }
}
