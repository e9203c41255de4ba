/*
 * Lists the disinfection records of the user's node and lets the user open, delete or add one. The
 * list is fetched through DisinfectPresenter.selectdis with the nodeTag and an empty second
 * argument. The same fetch runs after a successful delete and on return from DisinfectAddActivity,
 * so the list is reloaded after each change. Tapping a row opens Disinfect2Activity with that
 * record as an extra.
 */
package com.welmelor.supervise.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.welmelor.supervise.R;
import com.welmelor.supervise.base.BaseActivity;
import com.welmelor.supervise.home.adapter.DisinfectAdapter;
import com.welmelor.supervise.home.bean.DisinfectInfo;
import com.welmelor.supervise.home.presenter.DisinfectPresenter;
import com.welmelor.supervise.main.bean.User;
import com.welmelor.supervise.util.ToastUtil;
import com.welmelor.supervise.util.view.TitleNavigatorBar;

import java.util.ArrayList;
import java.util.List;

public class DisinfectActivity extends BaseActivity<DisinfectPresenter> implements View.OnClickListener, DisinfectAdapter.OnItemClickListener{

    private TitleNavigatorBar titleBar;
    private RecyclerView recyclerview;
    private Button btAdd;

    @Override
    protected int getContentLayout() {
        // mPresenter is assigned here, so it exists only after getContentLayout has run; initData
        // and the click handlers rely on it.
        mPresenter = new DisinfectPresenter(this);
        return R.layout.activity_disinfect;
    }

    private List<DisinfectInfo> list = new ArrayList<>();
    private DisinfectAdapter adapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleBar = findViewById(R.id.titleBar);
        recyclerview = findViewById(R.id.recyclerview);
        btAdd = findViewById(R.id.btAdd);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        recyclerview.setLayoutManager(layoutManager);
        adapter = new DisinfectAdapter(this,list);
        adapter.setOnItemClickListener(this);
        recyclerview.setAdapter(adapter);
        adapter.setList(list);

        mPresenter.selectdis(User.getUser(this).nodeTag,"");
    }

    @Override
    protected void initEvent() {
        titleBar.setLeftImage1OnClickListener(this);
        btAdd.setOnClickListener(this);
    }

    public void listSuccess(List<DisinfectInfo> data) {
        // Copies the records into a fresh list, so the list the caller passed in is not the one
        // the adapter holds.
        list = new ArrayList<>();
        list.addAll(data);
        adapter.setList(list);
    }

    public void deleteSuccess(String mes) {
        ToastUtil.showShort(this,mes);
        mPresenter.selectdis(User.getUser(this).nodeTag,"");
    }

    public void deleteFault(String errorHint) {
        ToastUtil.showShort(this,errorHint);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.leftimg1:
                finish();
                break;
            case R.id.btAdd:
                Intent intent = new Intent(this,DisinfectAddActivity.class);
                // The request code GET_CODE lets onActivityResult know that the add screen is
                // closing.
                startActivityForResult(intent,GET_CODE);
                break;
            default:break;
        }
    }

    @Override
    public void onItemClickListener(RecyclerView parent, View itemView, int position, long id, DisinfectInfo info) {
        Intent intent = new Intent(this,Disinfect2Activity.class);
        // The record travels as a Serializable extra under "DisinfectInfo", the key that
        // Disinfect2Activity reads.
        intent.putExtra("DisinfectInfo",info);
        startActivity(intent);
    }

    @Override
    public void onDeleteListener(int position, DisinfectInfo info) {
        // A record is identified for deletion by its nodeTag together with its disinfectTime. On
        // success, deleteSuccess reloads the list.
        mPresenter.deletedis(info.nodeTag,info.disinfectTime);
    }

    private int GET_CODE = 101;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked, so the list reloads whether the add screen saved or
        // was closed with back.
        if (requestCode == GET_CODE){
            mPresenter.selectdis(User.getUser(this).nodeTag,"");
        }
    }
}
