/*
 * Runs the version check as soon as data is set up. If the server's version code is higher, it
 * shows a non-cancelable progress dialog while the presenter downloads the new package. The
 * presenter drives that dialog through setMax, downLoading, showError and downSuccess, and gets
 * the folder from getApkPath. Signing in stores the typed id in the user first; loginSuccess then
 * picks the next screen by keyUsed and closes this one.
 */
package com.welmelor.supervise.main.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.welmelor.supervise.R;
import com.welmelor.supervise.base.BaseActivity;
import com.welmelor.supervise.main.bean.User;
import com.welmelor.supervise.main.bean.VersonCode;
import com.welmelor.supervise.main.presenter.LoginPresenter;
import com.welmelor.supervise.util.ToastUtil;

import java.io.File;

/**
 * Launcher: checks for a newer version first, then signs in with the account id. An activated
 * account opens MainActivity, any other opens VerifyActivity.
 */
public class LoginActivity extends BaseActivity<LoginPresenter> implements View.OnClickListener {
    private EditText textId;
    private Button btLogin;
    /**
     * Created only when a newer version is found; the download callbacks use it.
     */
    private ProgressDialog progressDialog;

    @Override
    protected int getContentLayout() {
        mPresenter = new LoginPresenter(this);
        return R.layout.activity_login;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        textId = findViewById(R.id.textId);
        btLogin = findViewById(R.id.btLogin);
        // The id of the last sign-in is offered again.
        textId.setText(User.getUser(this).weChatId);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mPresenter.versonselect();
    }

    @Override
    protected void initEvent() {
        btLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btLogin:
                String id = textId.getText().toString().trim();
                if (id.isEmpty()) {
                    ToastUtil.showShort(this, "请输入账号！");
                } else {
                    // Later screens send the stored weChatId, so it is kept before signing in.
                    User user = User.getUser(this);
                    user.weChatId = id;
                    User.setUser(user);
                    mPresenter.login(id);
                }
                break;
        }
    }

    /**
     * A version newer than this app's is downloaded with a progress dialog; otherwise sign-in goes
     * on as it is.
     */
    public void selectSuccess(VersonCode data) {
        // Stays 0 if this package cannot be looked up, so any server version above 0 then counts
        // as newer.
        int versionCode = 0;
        try {
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Server 5 against installed 4 starts a download; 4 against 4 does nothing, and sign-in
        // goes on as usual.
        if (data.versonCode > versionCode) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setTitle("正在下载新版本");
            progressDialog.setCancelable(false);
            progressDialog.show();
            mPresenter.downFile(data.versonUrl);
        }
    }

    public void setMax(long length) {
        // The length is cast to int because ProgressDialog takes an int maximum.
        progressDialog.setMax((int) length);
    }

    public void downLoading(int progress) {
        progressDialog.setProgress(progress);
    }

    public void showError(String msg) {
        progressDialog.dismiss();
        ToastUtil.showShort(this, msg);
    }

    public String getApkPath() {
        // The app's own external Downloads folder; downSuccess looks for "Supervise.apk" in it.
        return getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath();
    }

    /**
     * Offers the downloaded package to the installer; sign-in stays on this screen.
     */
    public void downSuccess() {
        progressDialog.dismiss();
        File file = new File(getApkPath(), "Supervise.apk");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The file is shared through the FileProvider authority built from the package name plus
        // ".fileprovider", and the installer gets read access to it.
        intent.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file),
                "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }

    public void loginSuccess() {
        if (User.getUser(this).keyUsed == 1) { //1-已激活
            startActivity(new Intent(LoginActivity.this, MainActivity.class));
        } else {
            startActivity(new Intent(LoginActivity.this, VerifyActivity.class));
        }
        // Reached for both outcomes, so back never leads to the sign-in screen again.
        finish();
    }
}
