/*
 * Shows a paged list of interaction items beside a side drawer of news types that filters it.
 * initData asks the presenter for the type list and for the first page of items. typeSuccess fills
 * the drawer, and listSuccess appends each page that arrives to the item list. A drawer pick or a
 * pull-to-refresh empties the items and starts again at page 1, while load-more asks for the next
 * page with the same filter. Tapping an item opens WebActivity with that item's index.
 */
package com.welmelor.supervise.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.welmelor.supervise.R;
import com.welmelor.supervise.base.BaseActivity;
import com.welmelor.supervise.home.adapter.InteractAdapter;
import com.welmelor.supervise.home.adapter.NewsTypeAdapter;
import com.welmelor.supervise.home.bean.InteractList;
import com.welmelor.supervise.home.bean.NewsType;
import com.welmelor.supervise.home.presenter.InteractPresenter;
import com.welmelor.supervise.util.view.TitleNavigatorBar;

import java.util.ArrayList;
import java.util.List;

public class InteractActivity extends BaseActivity<InteractPresenter> implements View.OnClickListener,
        OnRefreshLoadMoreListener{
    private TitleNavigatorBar titleBar;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView recyclerview1;
    private RecyclerView recyclerview2;
    private LinearLayout typeCheck;
    private DrawerLayout drawerLayout;
    private NewsTypeAdapter adapter1;
    private InteractAdapter adapter2;
    private List<NewsType> list1 = new ArrayList<>();
    private List<InteractList> list2 = new ArrayList<>();

    /**
     * pageNum is the 1-based page last requested and pageSize fixes 5 rows a page. Both travel to
     * the presenter as strings, so the third page is requested as "3" and "5".
     */
    private int pageNum = 1;
    private int pageSize = 5;

    /**
     * Type filter sent with every list request; it starts empty and becomes the columnTag of the
     * last type picked in the drawer.
     */
    private String newsType = "";

    /**
     * Counts the restarts from page 1 (a drawer pick or a refresh); a reply to a request sent
     * before the latest restart is dropped by the presenter.
     */
    public int restarts = 0;

    @Override
    protected int getContentLayout() {
        // initData and every listener call mPresenter, so they rely on it being assigned here
        // before they run.
        mPresenter = new InteractPresenter(this);
        return R.layout.activity_interact;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleBar = findViewById(R.id.titleBar);
        mRefreshLayout = findViewById(R.id.mRefreshLayout);
        recyclerview1 = findViewById(R.id.recyclerview1);
        recyclerview2 = findViewById(R.id.recyclerview2);
        typeCheck = findViewById(R.id.typeCheck);
        drawerLayout = findViewById(R.id.drawerLayout);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(InteractActivity.this, LinearLayoutManager.VERTICAL, false);
        recyclerview1.setLayoutManager(linearLayoutManager1);

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(InteractActivity.this, LinearLayoutManager.VERTICAL, false);
        recyclerview2.setLayoutManager(linearLayoutManager2);

        adapter1 = new NewsTypeAdapter(InteractActivity.this, list1);
        adapter1.setOnItemClickListener(itemListener1);
        recyclerview1.setAdapter(adapter1);

        adapter2 = new InteractAdapter(InteractActivity.this, list2);
        adapter2.setOnItemClickListener(itemListener2);
        recyclerview2.setAdapter(adapter2);

        mPresenter.newstype();
        mPresenter.interactlist(newsType, String.valueOf(pageNum), String.valueOf(pageSize));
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
     * The item list is emptied before the request so rows of the old type are not kept above the
     * new type's first page. restarts is bumped before the request goes out, so this request
     * counts as the latest restart.
     */
    NewsTypeAdapter.OnItemClickListener itemListener1 = new NewsTypeAdapter.OnItemClickListener() {
        @Override
        public void onItemClickListener(RecyclerView parent, View view, int position, long id, NewsType data) {
            newsType = data.columnTag;
            pageNum = 1;
            restarts++;
            list2.clear();
            mPresenter.interactlist(newsType, String.valueOf(pageNum), String.valueOf(pageSize));
            // The drawer closes as soon as the request is sent; the list on screen only changes
            // once listSuccess runs.
            drawerLayout.closeDrawer(typeCheck);
        }
    };
    InteractAdapter.OnItemClickListener itemListener2 = new InteractAdapter.OnItemClickListener() {
        @Override
        public void onItemClickListener(RecyclerView parent, View view, int position, long id, InteractList data) {
            Intent intent = new Intent(InteractActivity.this, WebActivity.class);
            intent.putExtra("index",data.index);
            startActivity(intent);
        }
    };

    /**
     * Replaces the whole drawer list with the reply, so a repeated call never duplicates types.
     */
    public void typeSuccess(List<NewsType> data) {
        list1.clear();
        list1.addAll(data);
        adapter1.setList(list1);
    }

    /**
     * Appends rather than replaces: pages pile up in list2 until a drawer pick or a refresh clears
     * it, so two replies of 5 rows leave 10 rows.
     */
    public void listSuccess(List<InteractList> data) {
        list2.addAll(data);
        adapter2.setList(list2);
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page number advances before the request, so the first load-more asks for page 2.
        // finishLoadMore runs at once, without waiting for the reply.
        pageNum++;
        mPresenter.interactlist(newsType, String.valueOf(pageNum), String.valueOf(pageSize));
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Starts over at page 1 with the current filter, using the same steps as a drawer pick
        // except for the type change.
        pageNum = 1;
        restarts++;
        list2.clear();
        mPresenter.interactlist(newsType, String.valueOf(pageNum), String.valueOf(pageSize));
        refreshLayout.finishRefresh();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // leftimg1 closes this screen; rightimg1 opens the type drawer.
            case R.id.leftimg1:
                finish();
                break;
            case R.id.rightimg1:
                drawerLayout.openDrawer(typeCheck);
                break;
        }
    }
}
