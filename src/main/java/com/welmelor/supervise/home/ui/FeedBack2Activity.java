/*
 * Shows the rectification items of one feedback group, chosen by the mainIds extra, as a paged
 * list under a summary header of date, status and supervise type. The presenter fetches pages of
 * ten and hands each response to listSuccess, which rewrites the header and appends the page to
 * the shared list that the adapter draws. Pull-to-refresh and a returned FeedBack3Activity both
 * reset to page one and clear the list before fetching again, while load-more asks for the next
 * page. Tapping an item opens FeedBack3Activity for that item's subId and waits for its result.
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
import com.welmelor.supervise.home.adapter.FeedBack2Adapter;
import com.welmelor.supervise.home.bean.FeedBack2List;
import com.welmelor.supervise.home.presenter.FeedBack2Presenter;
import com.welmelor.supervise.main.ui.MainActivity;
import com.welmelor.supervise.util.DateUtils;
import com.welmelor.supervise.util.view.TitleNavigatorBar;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FeedBack2Activity extends BaseActivity<FeedBack2Presenter> implements View.OnClickListener, OnRefreshLoadMoreListener {
    private TitleNavigatorBar titleBar;
    private RecyclerView recyclerview;
    private SmartRefreshLayout mRefreshLayout;
    private TextView tvDate, tvType, tvNum;

    /**
     * Backing list handed to the adapter; pages are appended here, so it must be cleared before
     * any reload from page one or rows would repeat.
     */
    private List<FeedBack2List.groupItem> list = new ArrayList<>();
    private FeedBack2Adapter adapter;
    /**
     * Set from the launching intent in initData and sent unchanged with every page request.
     */
    private String mainIds = "";
    private int pageNum = 1;
    private int pageSize = 10;

    @Override
    protected int getContentLayout() {
        // The presenter is created here because the base class asks for the layout first, so it
        // exists before initData sends the first request.
        mPresenter = new FeedBack2Presenter(this);
        return R.layout.activity_feedback2;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mRefreshLayout = findViewById(R.id.mRefreshLayout);
        titleBar = findViewById(R.id.titleBar);
        recyclerview = findViewById(R.id.recyclerview);

        tvDate = findViewById(R.id.tvDate);
        tvType = findViewById(R.id.tvType);
        tvNum = findViewById(R.id.tvNum);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(layoutManager);
        adapter = new FeedBack2Adapter(this, list);
        adapter.setOnFeedBackListener(feedbackListener);
        recyclerview.setAdapter(adapter);
        adapter.setList(list);

        // Page one is requested only after the adapter is attached, so listSuccess can always
        // refresh it.
        mainIds = getIntent().getStringExtra("mainIds");
        mPresenter.feedback2list(mainIds, String.valueOf(pageNum), String.valueOf(pageSize));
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
     * Called by the presenter with one page: the header is overwritten from rectifySum on every
     * page, and only the rectifys rows are added to what is already shown.
     */
    public void listSuccess(FeedBack2List result) {
        Date date = DateUtils.strToDateLong(result.data.rectifySum.createTime);
        // createTime is parsed as a full timestamp and shown as its date part only.
        tvDate.setText(DateUtils.DateToString(date, "yyyy-MM-dd"));
        tvNum.setText(result.data.rectifySum.status);
        tvType.setText(result.data.rectifySum.superviseTypeName);

        List<FeedBack2List.groupItem> items = result.data.rectifys;
        list.addAll(items);
        adapter.setList(list);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftimg1:
                finish();
                break;
            case R.id.rightimg1:
                startActivity(new Intent(this, MainActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Moves to the next page before asking, so after two load-mores the request carries
        // pageNum "3" and pageSize "10".
        pageNum++;
        mPresenter.feedback2list(mainIds, String.valueOf(pageNum), String.valueOf(pageSize));
        // The footer is closed as soon as the request is sent; the rows arrive later through
        // listSuccess.
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageNum = 1;
        // Cleared before the request so the first page replaces the old rows instead of being
        // added after them.
        list.clear();
        mPresenter.feedback2list(mainIds, String.valueOf(pageNum), String.valueOf(pageSize));
        refreshLayout.finishRefresh();
    }
    /**
     * Opens the detail form for the tapped row's subId; GET_CODE is read at click time, after
     * field setup has given it its value.
     */
    FeedBack2Adapter.OnFeedBackListener feedbackListener =new FeedBack2Adapter.OnFeedBackListener() {
        @Override
        public void onFeedBackListener(RecyclerView recyclerView, View view, int pos, long id, String subId) {
            startActivityForResult(new Intent(FeedBack2Activity.this,FeedBack3Activity.class)
                    .putExtra("subId",subId),GET_CODE);
        }
    };

    private int GET_CODE = 0x65;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any outcome other than a cancel counts as a possible change, so the list is rebuilt from
        // page one the same way onRefresh does.
        if (requestCode == GET_CODE && resultCode != RESULT_CANCELED) {
            pageNum = 1;
            list.clear();
            mPresenter.feedback2list(mainIds, String.valueOf(pageNum), String.valueOf(pageSize));
        }
    }
}
