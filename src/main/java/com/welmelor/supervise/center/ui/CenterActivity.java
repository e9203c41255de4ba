/*
 * Shows the user's enterprise summary and a set of rows that open other screens. initData shows or
 * hides two rows based on the stored user's functionaryType, then asks CenterPresenter for the
 * enterprise info of User.nodeTag. selectSuccess writes the name, number, phone and address that
 * come back. onRestart repeats that request so the summary is fresh when the user returns.
 * onKeyDown makes the back key exit only on a second quick press.
 */
package com.welmelor.supervise.center.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welmelor.supervise.R;
import com.welmelor.supervise.base.BaseActivity;
import com.welmelor.supervise.center.presenter.CenterPresenter;
import com.welmelor.supervise.home.bean.EnterpriseInfo;
import com.welmelor.supervise.main.bean.User;
import com.welmelor.supervise.util.ToastUtil;

public class CenterActivity extends BaseActivity<CenterPresenter>
        implements View.OnClickListener{
    private RelativeLayout rlEdit, rlItem4, rlItem5, rlItem6, rlItem7, rlItem8;
    private TextView tvLook, tvName, textCode, textPhoneNO, textLocation;
    private ImageView ivQrcode;
    /**
     * Time of the last back press that showed the exit toast; 0 until the first press.
     */
    private long firstTime = 0;
    @Override
    protected int getContentLayout() {
        mPresenter = new CenterPresenter(this);
        return R.layout.activity_center;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        rlEdit = findViewById(R.id.rlEdit);
        rlItem4 = findViewById(R.id.rlItem4);
        rlItem5 = findViewById(R.id.rlItem5);
        rlItem6 = findViewById(R.id.rlItem6);
        rlItem7 = findViewById(R.id.rlItem7);
        rlItem8 = findViewById(R.id.rlItem8);
        tvLook = findViewById(R.id.tvLook);
        tvName = findViewById(R.id.tvName);
        textCode = findViewById(R.id.textCode);
        textPhoneNO = findViewById(R.id.textPhoneNO);
        textLocation = findViewById(R.id.textLocation);
        ivQrcode = findViewById(R.id.ivQrcode);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        try {
            // Type "1" shows the rows for SafeUserActivity and ApplyListActivity, and type "2"
            // removes them. Other values leave the layout default.
            if (User.getUser(this).functionaryType.equals("1")) {
                rlItem5.setVisibility(View.VISIBLE);
                rlItem6.setVisibility(View.VISIBLE);
            } else if (User.getUser(this).functionaryType.equals("2")) {
                rlItem5.setVisibility(View.GONE);
                rlItem6.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        mPresenter.enterpriseinfo(User.getUser(this).nodeTag);
    }

    @Override
    protected void initEvent() {
        rlEdit.setOnClickListener(this);
        tvLook.setOnClickListener(this);
        rlItem4.setOnClickListener(this);
        rlItem5.setOnClickListener(this);
        rlItem6.setOnClickListener(this);
        rlItem7.setOnClickListener(this);
        ivQrcode.setOnClickListener(this);
        rlItem8.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()){
            case R.id.rlEdit:
            // Both the edit row and the look link open the same EnterpriseActivity.
            case R.id.tvLook:
                startActivity(new Intent(CenterActivity.this, EnterpriseActivity.class));
                break;
            case R.id.rlItem4:
                // With a null type the row does nothing. Type "1" opens HeadListActivity, and type
                // "2" opens HeadInfoActivity for the user's own functionaryTag.
                if (User.getUser(this).functionaryType != null) {
                    if (User.getUser(this).functionaryType.equals("1")) {
                        startActivity(new Intent(CenterActivity.this, HeadListActivity.class));
                    } else if (User.getUser(this).functionaryType.equals("2")) {
                        intent = new Intent(CenterActivity.this, HeadInfoActivity.class);
                        intent.putExtra("functionaryTag", User.getUser(this).functionaryTag);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.rlItem5:
                startActivity(new Intent(CenterActivity.this, SafeUserActivity.class));
                break;
            case R.id.rlItem6:
                startActivity(new Intent(CenterActivity.this, ApplyListActivity.class));
                break;
            case R.id.rlItem7:
                startActivity(new Intent(CenterActivity.this, RfaceActivity.class));
                break;
            case R.id.ivQrcode:
                startActivity(new Intent(CenterActivity.this, QrCodeActivity.class));
                break;
            case R.id.rlItem8:
                startActivity(new Intent(CenterActivity.this, Register1Activity.class));
                break;

        }
    }
    /**
     * Receives the reply to enterpriseinfo and fills the four summary fields.
     */
    public void selectSuccess(EnterpriseInfo enterpriseInfo){
        tvName.setText(enterpriseInfo.nodeName);
        textCode.setText(enterpriseInfo.nodeNo);
        textPhoneNO.setText(enterpriseInfo.companyTel);
        textLocation.setText(enterpriseInfo.companyAddress);
    }

    @Override
    protected void onRestart() {
        // Runs when the user comes back to this screen after it was stopped, for example from
        // EnterpriseActivity, so the summary is reloaded.
        super.onRestart();
        mPresenter.enterpriseinfo(User.getUser(this).nodeTag);
    }

    // Back pressed twice within two seconds exits the app
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            long secondTime = System.currentTimeMillis();
            // Because firstTime starts at 0, the first press always shows the toast. If the toast
            // showed at time t, a second press at t+1500 ms exits. A press at t+2500 ms shows the
            // toast again and restarts the two-second window.
            if (secondTime - firstTime > 2000) {
                ToastUtil.showShort(CenterActivity.this, "再按一次退出程序！");
                firstTime = secondTime;
                // Returning true consumes the key, so the default back handling does not close the
                // activity.
                return true;
            } else {
                // System.exit(0) ends the whole process, not only this activity.
                System.exit(0);
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
