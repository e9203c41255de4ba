/*
 * Lists the faces FaceServer holds on the device and lets the user add one through FaceActivity.
 * When FaceActivity returns RESULT_OK with data, the list is reloaded from FaceServer and the
 * presenter sends the signed-in user's functionaryTag and weChatId with the returned picTag to
 * savehead2. saveSuccess shows the outcome, with 1 meaning saved.
 */
package com.welmelor.supervise.center.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.welmelor.supervise.R;
import com.welmelor.supervise.base.BaseActivity;
import com.welmelor.supervise.center.presenter.RfacePresenter;
import com.welmelor.supervise.main.bean.User;
import com.welmelor.supervise.main.facerecognize.bean.CompareResult;
import com.welmelor.supervise.main.facerecognize.server.FaceServer;
import com.welmelor.supervise.main.facerecognize.widget.ShowFaceInfoAdapter;
import com.welmelor.supervise.main.ui.FaceActivity;
import com.welmelor.supervise.util.ToastUtil;
import com.welmelor.supervise.util.view.TitleNavigatorBar;

import java.util.List;

/**
 * 人脸识别：本机已录入的人脸，新增后绑定到当前负责人
 */
public class RfaceActivity extends BaseActivity<RfacePresenter> implements View.OnClickListener {

    /**
     * Matched in onActivityResult, so only FaceActivity's result triggers a refresh and a save.
     */
    private static final int REQUEST_FACE = 1;//人脸录入

    private TitleNavigatorBar titleBar;
    private RecyclerView recyclerview;
    private Button btAdd;
    private ShowFaceInfoAdapter adapter;

    /**
     * The adapter holds this same list, so it is refilled in place and then notified.
     */
    private List<CompareResult> list;

    @Override
    protected int getContentLayout() {
        mPresenter = new RfacePresenter(this);
        return R.layout.activity_rface;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleBar = findViewById(R.id.titleBar);
        recyclerview = findViewById(R.id.recyclerview);
        btAdd = findViewById(R.id.btAdd);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Called before getFaceList is read here; onActivityResult reads the list again without
        // calling init, relying on this call.
        FaceServer.init(this);
        list = FaceServer.getFaceList();
        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new ShowFaceInfoAdapter(list, this);
        recyclerview.setAdapter(adapter);
    }

    @Override
    protected void initEvent() {
        titleBar.setLeftImage1OnClickListener(this);
        btAdd.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftimg1:
                finish();
                break;
            case R.id.btAdd:
                // Opened for a result rather than started plainly, so the new face can be picked
                // up on return.
                startActivityForResult(new Intent(this, FaceActivity.class), REQUEST_FACE);
                break;
        }
    }

    /**
     * Any code other than 1 is reported as a failed save.
     */
    public void saveSuccess(int code) {
        if (code == 1) {
            ToastUtil.showShort(this, "人脸信息已保存！");
        } else {
            ToastUtil.showShort(this, "人脸信息保存失败！");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // FaceActivity returns the uploaded picture name, which is attached to the signed-in
        // functionary.
        if (requestCode == REQUEST_FACE && resultCode == RESULT_OK && data != null) {
            // A cancelled FaceActivity, or one that returns no data, changes nothing and sends no
            // request.
            list.clear();
            list.addAll(FaceServer.getFaceList());
            adapter.notifyDataSetChanged();
            // The user is read at result time, so the face is bound to whoever is signed in at
            // that moment.
            User user = User.getUser(this);
            mPresenter.savehead2(user.functionaryTag, user.weChatId, data.getStringExtra("picTag"));
        }
    }
}
