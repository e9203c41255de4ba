/*
 * Confirms a staff binding in two round trips. The confirm button asks the presenter to save the
 * staff tag together with the stored account id, and the presenter replies through saveSuccess. On
 * code 1 that signs in again, and loginSuccess opens MainActivity only if the refreshed user is
 * activated. The back icon simply closes the screen.
 */
package com.welmelor.supervise.main.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.welmelor.supervise.R;
import com.welmelor.supervise.base.BaseActivity;
import com.welmelor.supervise.main.bean.User;
import com.welmelor.supervise.main.presenter.BasicPresenter;
import com.welmelor.supervise.util.ToastUtil;
import com.welmelor.supervise.util.view.TitleNavigatorBar;

/**
 * 员工确认: a staff member's activation key; confirming binds this account to the staff record
 * whose functionaryTag VerifyActivity passes as "id".
 */
public class BasicActivity extends BaseActivity<BasicPresenter> implements View.OnClickListener {
    private TitleNavigatorBar titleBar;
    private Button btConfirm;
    /**
     * Staff tag from the "id" extra; it is read once in initData and sent unchanged on confirm.
     */
    private String id;

    @Override
    protected int getContentLayout() {
        mPresenter = new BasicPresenter(this);
        return R.layout.activity_basic;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleBar = findViewById(R.id.titleBar);
        btConfirm = findViewById(R.id.btConfirm);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        id = getIntent().getStringExtra("id");
    }

    @Override
    protected void initEvent() {
        titleBar.setLeftImage1OnClickListener(this);
        btConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftimg1:
                finish();
                break;
            case R.id.btConfirm:
                // By position: functionaryTag, weChatId, picTag (no picture here).
                mPresenter.savehead2(id, User.getUser(this).weChatId, "");
                break;
        }
    }

    public void saveSuccess(int code) {
        if (code == 1) {
            // Signing in again refreshes the stored user, and loginSuccess reads that user's
            // keyUsed next.
            mPresenter.login(User.getUser(this).weChatId);
        } else {
            ToastUtil.showShort(this, "确认失败！");
        }
    }

    public void loginSuccess() {
        // keyUsed 1 means the account is now activated; any other value is reported here as a
        // failed sign-in.
        if (User.getUser(this).keyUsed == 1) {
            // This screen is closed so that back from MainActivity does not return to it.
            finish();
            startActivity(new Intent(BasicActivity.this, MainActivity.class));
        } else {
            ToastUtil.showShort(this, "登录失败！");
        }
    }
}
