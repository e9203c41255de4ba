/*
 * Takes an activation code and sends it, with the stored weChatId, to VerifyPresenter;
 * verifySuccess then chooses the next screen from the returned flag. The screen can also open the
 * policy popup or switch to registration.
 */
package com.welmelor.supervise.main.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.welmelor.supervise.R;
import com.welmelor.supervise.base.BaseActivity;
import com.welmelor.supervise.main.bean.User;
import com.welmelor.supervise.main.bean.VerifyInfo;
import com.welmelor.supervise.main.presenter.VerifyPresenter;
import com.welmelor.supervise.util.ToastUtil;

public class VerifyActivity extends BaseActivity<VerifyPresenter> implements View.OnClickListener {
    private final String TAG=VerifyActivity.class.getSimpleName();
    private EditText key;
    private Button verify,btRegister;
    private TextView tvPolicy;
    public PolicyWindow window;


    @Override
    protected int getContentLayout() {
        mPresenter=new VerifyPresenter(this);
        return R.layout.activity_verify;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        key=findViewById(R.id.key);
        verify=findViewById(R.id.verify);
        tvPolicy=findViewById(R.id.tvPolicy);
        btRegister=findViewById(R.id.btRegister);
        window=new PolicyWindow(this);
        window.setOutsideTouchable(true);


    }

    @Override
    protected void initEvent() {
        verify.setOnClickListener(this);
        btRegister.setOnClickListener(this);
        tvPolicy.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tvPolicy:
              // The popup is anchored to the root view, but it is centered and full screen.
              window.showWindow(findViewById(R.id.activityVerify));
                break;
            case R.id.btRegister:
                finish();
                // Calling finish() first means Back from registration does not return here.
                startActivity(new Intent(VerifyActivity.this,RegisterActivity.class));
                break;
            case R.id.verify:
                String activeKey = key.getText().toString().trim();
                // Only an empty code is caught before the request is sent.
                if (activeKey.isEmpty()){
                    Toast.makeText(this,"请输入激活码！",Toast.LENGTH_SHORT).show();
                }else{
                    mPresenter.verifykey(activeKey, User.getUser(this).weChatId);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Flag "3" shows the activation-failed toast. Flag "1" opens BindActivity with the id, the
     * name as nodeName and the entered code. Flag "2" opens BasicActivity with only the id. Any
     * other flag does nothing and this screen stays open.
     */
    public void verifySuccess(VerifyInfo data, String activekey){
            if (data.flag.equals("3")){
                ToastUtil.showShort(this,"激活失败!");
            }else if (data.flag.equals("1")){
                finish();
                Intent intent=new Intent(this,BindActivity.class);
                intent.putExtra("id",data.id);
                intent.putExtra("nodeName",data.name);
                intent.putExtra("key",activekey);
                startActivity(intent);
            } else if (data.flag.equals("2")){
                finish();
                Intent intent=new Intent(this,BasicActivity.class);
                intent.putExtra("id",data.id);
                startActivity(intent);
            }

    }

}
