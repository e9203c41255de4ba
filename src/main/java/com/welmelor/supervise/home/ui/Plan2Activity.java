/*
 * Shows one plan's second-level checklist. initData puts an adapter over an empty list, then asks
 * the presenter for the items of the plan named by the planTag extra, under the signed-in user's
 * nodeTag. The presenter answers through listSuccess, which refills that same list and hands it to
 * the adapter. The back image in the title bar closes the screen.
 */
package com.welmelor.supervise.home.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welmelor.supervise.R;
import com.welmelor.supervise.base.BaseActivity;
import com.welmelor.supervise.home.adapter.Plan2Adapter;
import com.welmelor.supervise.home.bean.PlanList2;
import com.welmelor.supervise.home.presenter.Plan2Presenter;
import com.welmelor.supervise.main.bean.User;
import com.welmelor.supervise.util.view.TitleNavigatorBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Second level: the checklist of the plan given by the "planTag" extra, for the user's nodeTag.
 */
public class Plan2Activity extends BaseActivity<Plan2Presenter> implements View.OnClickListener {

    private TitleNavigatorBar titleBar;
    private RecyclerView recyclerview;

    private List<PlanList2> list = new ArrayList<>();
    private Plan2Adapter adapter;

    @Override
    protected int getContentLayout() {
        // The presenter is built here because initData calls it, so getContentLayout has to run
        // before initData.
        mPresenter = new Plan2Presenter(this);
        return R.layout.activity_plan2;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleBar = findViewById(R.id.titleBar);
        recyclerview = findViewById(R.id.recyclerview);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(layoutManager);
        adapter = new Plan2Adapter(this, list);
        recyclerview.setAdapter(adapter);

        // A missing planTag extra reaches the presenter as null.
        mPresenter.planlist2(User.getUser(this).nodeTag, getIntent().getStringExtra("planTag"));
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

    public void listSuccess(List<PlanList2> results) {
        // Clearing first makes each reply replace the shown items instead of adding to them;
        // results must not be null, since addAll throws on null.
        list.clear();
        list.addAll(results);
        adapter.setList(list);
    }
}
