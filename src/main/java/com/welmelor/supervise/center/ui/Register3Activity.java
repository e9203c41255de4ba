/*
 * Reads the RegisterInfo passed in the intent extra "RegisterInfo", shows four of its fields, and
 * on submit checks that the ID card and health certificate pictures are present before passing
 * every field to Register3Presenter. The presenter hands the server's code back to saveSuccess,
 * which on 1 restarts the app at MainActivity.
 */
package com.welmelor.supervise.center.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welmelor.supervise.R;
import com.welmelor.supervise.base.BaseActivity;
import com.welmelor.supervise.center.bean.RegisterInfo;
import com.welmelor.supervise.center.presenter.Register3Presenter;
import com.welmelor.supervise.main.ui.MainActivity;
import com.welmelor.supervise.util.ToastUtil;
import com.welmelor.supervise.util.view.TitleNavigatorBar;

/**
 * Last registration step: shows the company details gathered in steps 1 and 2 and submits the
 * whole RegisterInfo with updateregister.
 */
public class Register3Activity extends BaseActivity<Register3Presenter> implements View.OnClickListener {

    private TitleNavigatorBar titleBar;
    private TextView textName, textCode, textMobile, textLocation2;
    private Button btSubmit;

    /**
     * Replaced in initData by the intent extra; the extra is required, because its fields are read
     * right away.
     */
    private RegisterInfo info = new RegisterInfo();

    @Override
    protected int getContentLayout() {
        // Created here because BaseActivity calls getContentLayout first, so the presenter exists
        // before initView and before any click.
        mPresenter = new Register3Presenter(this);
        return R.layout.activity_register3;
    }

    @Override
    protected void initView(Bundle b) {
        titleBar = findViewById(R.id.titleBar);
        textName = findViewById(R.id.textName);
        textCode = findViewById(R.id.textCode);
        textMobile = findViewById(R.id.textMobile);
        textLocation2 = findViewById(R.id.textLocation2);
        btSubmit = findViewById(R.id.btSubmit);
    }

    @Override
    protected void initData(Bundle b) {
        info = (RegisterInfo) getIntent().getSerializableExtra("RegisterInfo");
        textName.setText(info.nodeName);//企业名称
        textCode.setText(info.nodeNo);//统一社会信用代码
        textMobile.setText(info.nodeTel);//联系电话
        textLocation2.setText(info.nodeAddr);//详细地址
    }

    @Override
    protected void initEvent() {
        titleBar.setLeftImage1OnClickListener(this);
        btSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftimg1:
                finish();
                break;
            case R.id.btSubmit:
                // Step 2 moves on without photos, so they are checked here.
                if (info.frontPic == null || info.frontPic.isEmpty() || info.reversePic == null || info.reversePic.isEmpty()) {
                    // The checks run in order and stop at the first missing picture, so only one
                    // message is shown per tap.
                    ToastUtil.showShort(this, "请上传身份证照片！");
                } else if (info.healthPic == null || info.healthPic.isEmpty()) {
                    ToastUtil.showShort(this, "请上传健康证！");
                } else {
                    // For example, "正面:a.jpg,反面:b.jpg,健康证:c.jpg".
                    String functionaryPic = info.frontPic + "," + info.reversePic + "," + info.healthPic;
                    // Fifteen positional strings in the presenter's order; swapping two still
                    // compiles but sends the wrong values, so keep this list aligned with
                    // Register3Presenter.updateregister.
                    mPresenter.updateregister(info.nodeName, info.nodeTag, info.functionaryTag, info.nodeNo, info.nodeTel,
                            info.nodeAddr, info.province, info.city, info.area, info.village, info.functionaryName,
                            info.companyPic, functionaryPic, info.companyGis, info.functionaryNo);
                }
                break;
        }
    }

    /**
     * code is BaseBody.code from the server reply; only 1 counts as success, and any other value
     * leaves the user on this screen to retry.
     */
    public void saveSuccess(int code) {
        if (code == 1) {
            ToastUtil.showShort(this, "提交成功！");
            // Clearing the task removes the registration screens from the back stack, so Back from
            // MainActivity does not return to them.
            startActivity(new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        } else {
            ToastUtil.showShort(this, "提交失败！");
        }
    }
}
