/*
 * Shows one company application, passed in from the list screen, and lets the user delete it.
 * initData reads the ApplyList under "data". setData uses companyAduitType for the same show/hide
 * rules as the person screen, and fills name, code, phone, address and one picture. The delete
 * button sends companyIndex to Apply4Presenter, and deleteSuccess reports the outcome.
 */
package com.welmelor.supervise.center.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.welmelor.supervise.R;
import com.welmelor.supervise.api.netapi.URLConstant;
import com.welmelor.supervise.base.BaseActivity;
import com.welmelor.supervise.center.presenter.Apply4Presenter;
import com.welmelor.supervise.home.bean.ApplyInfo;
import com.welmelor.supervise.home.bean.ApplyList;
import com.welmelor.supervise.main.ui.MainActivity;
import com.welmelor.supervise.util.ToastUtil;
import com.welmelor.supervise.util.view.TitleNavigatorBar;

public class ApplyInfo2Activity extends BaseActivity<Apply4Presenter>
        implements View.OnClickListener {
    private TitleNavigatorBar titleBar;
    private TextView textLocation1, textLocation2, textName, textCode, textMobile, textCause;
    private ImageView imgPic;
    private Button btDelete;
    private ApplyList applyInfo = new ApplyList();
    private RelativeLayout causeView;
    @Override
    protected int getContentLayout() {
        // Created here so mPresenter exists before onClick can call deleteheadinfo.
        mPresenter = new Apply4Presenter(this);
        return R.layout.activity_applyinfo2;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleBar = findViewById(R.id.titleBar);
        textLocation1 = findViewById(R.id.textLocation1);
        textLocation2 = findViewById(R.id.textLocation2);
        textName = findViewById(R.id.textName);
        textCode = findViewById(R.id.textCode);
        textMobile = findViewById(R.id.textMobile);
        imgPic = findViewById(R.id.imgPic);
        textCause = findViewById(R.id.textCause);
        btDelete = findViewById(R.id.btDelete);
        causeView = findViewById(R.id.causeView);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Kept in the field so the delete click can later read companyIndex.
        applyInfo = (ApplyList) getIntent().getSerializableExtra("data");
        setData(applyInfo);
    }

    @Override
    protected void initEvent() {
        titleBar.setLeftImage1OnClickListener(this);
        titleBar.setRightImage1OnClickListener(this);
        btDelete.setOnClickListener(this);
    }

    public void infoSuccess(ApplyInfo info){

    }
    /**
     * Audit type "0" or "6" hides the reason row and the delete button but keeps their space.
     * Types 1, 2, 3 and 5 remove the reason row, and type 4 hides only the delete button. Other
     * values keep the layout defaults.
     */
    public void setData(ApplyList applyInfo){
        if(applyInfo.companyAduitType.equals("0") || applyInfo.companyAduitType.equals("6")) {
            causeView.setVisibility(View.INVISIBLE);
            btDelete.setVisibility(View.INVISIBLE);
        }else if(applyInfo.companyAduitType.equals("1") || applyInfo.companyAduitType.equals("2") ||
                applyInfo.companyAduitType.equals("3") || applyInfo.companyAduitType.equals("5")){
            causeView.setVisibility(View.GONE);
        }else if(applyInfo.companyAduitType.equals("4")) {
            btDelete.setVisibility(View.INVISIBLE);
        }

        textName.setText(applyInfo.companyNodeName);
        textCode.setText(applyInfo.companyNodeNo);
        textMobile.setText(applyInfo.companyTel);
        // Province, city and area are joined with dashes, giving for example "P-C-A". Village name
        // and street address are joined with nothing between them.
        textLocation1.setText(applyInfo.companyProviceName+"-"+applyInfo.companyCityName+"-"+applyInfo.companyAreaName);
        textLocation2.setText(applyInfo.companyVillageName+applyInfo.companyAddress);

        // companyPicTag is used as a single file name appended to IMG_URL; it is not split on
        // commas as in ApplyInfo1Activity.
        Picasso.with(this).load(URLConstant.IMG_URL+applyInfo.companyPicTag)
                .placeholder(R.mipmap.main_imgadd).into(imgPic);
        textCause.setText(applyInfo.companyFailReason);
    }

    public void deleteSuccess(int code){
        // Code 1 shows a toast, returns RESULT_OK so the list screen reloads from page 1, and
        // closes. Any other code only shows a failure toast.
        if (code == 1) {
            ToastUtil.showShort(this, "申请已删除！");
            setResult(RESULT_OK, new Intent());
            finish();
        }else {
            ToastUtil.showShort(this, "申请删除失败！");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.leftimg1:
                finish();
                break;
            case R.id.btDelete:
                mPresenter.deleteheadinfo(applyInfo.companyIndex);
                break;
            case R.id.rightimg1:
                // Clears the whole task and opens MainActivity as its only screen.
                startActivity(new Intent(ApplyInfo2Activity.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_CLEAR_TASK));
                break;
        }
    }
}
