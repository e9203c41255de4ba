/*
 * Collects the responsible person's name, ID number, position and two ID-card photos, then binds
 * the account to the company named by the extras. Each photo tap sets imgType, checks camera and
 * storage permissions and opens the certificate camera. The result comes back through
 * onActivityResult to an upload, and its reply, upSuccess, records the picture name for that side.
 * Binding is allowed only once both picture names are filled. bindSuccess then signs in again, and
 * loginSuccess opens MainActivity for an activated account. imgType is shared across these
 * callbacks and names the side of the photo in flight.
 */
package com.welmelor.supervise.main.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.welmelor.supervise.R;
import com.welmelor.supervise.api.netapi.URLConstant;
import com.welmelor.supervise.base.BaseActivity;
import com.welmelor.supervise.main.bean.User;
import com.welmelor.supervise.main.presenter.BindPresenter;
import com.welmelor.supervise.util.PermissionUtil;
import com.welmelor.supervise.util.ToastUtil;
import com.welmelor.supervise.util.camera.CameraActivity;
import com.welmelor.supervise.util.view.TitleNavigatorBar;

import java.io.File;

/**
 * 绑定负责人: a company's activation key binds this account to the company as its responsible
 * person, with name, ID number, position and both ID photos.
 */
public class BindActivity extends BaseActivity<BindPresenter> implements View.OnClickListener {
    private TitleNavigatorBar titleBar;
    private TextView tvNodeName;
    private EditText textName, textID, textPosition;
    private ImageView imgIDz, imgIDf;
    private Button btBind;
    /**
     * Read once in initData; nodeName is both shown and sent, while key is only sent back with the
     * bind request.
     */
    private String id, nodeName, key;

    /**
     * Checked together before each photo; if any one is missing, the system request is shown
     * instead of the camera.
     */
    private String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    //图片上传信息
    private String imgUrlIDz = "";
    /**
     * Each stays empty until its upload succeeds, and an empty one blocks binding; once set, the
     * values carry a side prefix such as "反面:".
     */
    private String imgUrlIDf = "";

    //图片类型 1：身份证正面，  2：身份证反面
    private int imgType = 1;

    @Override
    protected int getContentLayout() {
        mPresenter = new BindPresenter(this);
        return R.layout.activity_bind;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleBar = findViewById(R.id.titleBar);
        tvNodeName = findViewById(R.id.tvNodeName);
        textName = findViewById(R.id.textName);
        textID = findViewById(R.id.textID);
        textPosition = findViewById(R.id.textPosition);
        imgIDz = findViewById(R.id.imgIDz);
        imgIDf = findViewById(R.id.imgIDf);
        btBind = findViewById(R.id.btBind);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // id is the company's nodeTag, as VerifyActivity passes it with the name and the key.
        id = getIntent().getStringExtra("id");
        nodeName = getIntent().getStringExtra("nodeName");
        key = getIntent().getStringExtra("key");
        tvNodeName.setText(nodeName);
    }

    @Override
    protected void initEvent() {
        titleBar.setLeftImage1OnClickListener(this);
        imgIDz.setOnClickListener(this);
        imgIDf.setOnClickListener(this);
        btBind.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftimg1:
                finish();
                break;
            case R.id.imgIDz:
                // Set before the permission check, since passPermissons opens the camera with
                // whatever side imgType holds at that moment.
                imgType = 1;
                PermissionUtil.getInstance().chekPermissions(this, permissions, permissionsResult);
                break;
            case R.id.imgIDf:
                imgType = 2;
                PermissionUtil.getInstance().chekPermissions(this, permissions, permissionsResult);
                break;
            case R.id.btBind:
                // Fields are trimmed, so input of only spaces counts as empty and is rejected by
                // the checks below.
                String name = textName.getText().toString().trim();
                String idNo = textID.getText().toString().trim();
                String position = textPosition.getText().toString().trim();
                if (name.isEmpty()) {
                    ToastUtil.showShort(this, "请输入姓名！");
                } else if (idNo.isEmpty()) {
                    ToastUtil.showShort(this, "请输入身份证号！");
                } else if (position.isEmpty()) {
                    ToastUtil.showShort(this, "请输入职位！");
                } else if (imgUrlIDz.isEmpty() || imgUrlIDf.isEmpty()) {
                    ToastUtil.showShort(this, "请上传身份证照片！");
                } else {
                    // By position: nodeTag, functionaryName, functionaryNo, picTag, key, nodeName,
                    // functionaryPostition, weChatId.
                    mPresenter.savehead(id, name, idNo, imgUrlIDz + "," + imgUrlIDf, key, nodeName, position,
                            User.getUser(this).weChatId);
                }
                break;
        }
    }

    /**
     * Created once per activity; both photo taps share it and differ only by the imgType they set
     * first.
     */
    PermissionUtil.IPermissionsResult permissionsResult = new PermissionUtil.IPermissionsResult() {
        @Override
        public void passPermissons() {
            // The camera gets the same side value that onActivityResult later passes on to the
            // upload.
            CameraActivity.openCertificateCamera(BindActivity.this, imgType);
        }

        @Override
        public void forbitPermissons() {
            ToastUtil.showShort(BindActivity.this, getResources().getString(R.string.hint_no_permission));
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //相机拍摄的证件照片返回后上传
        if (requestCode == CameraActivity.REQUEST_CODE && resultCode == CameraActivity.RESULT_CODE && data != null) {
            // The returned data only gives the picture's path on the device; the side is taken
            // from the field imgType.
            File file = new File(CameraActivity.getResult(data));
            mPresenter.uploadimg(file, imgType);
        }
    }

    /**
     * Keeps the part after the last '/' with its side in front, e.g. "正面:x.jpg".
     */
    public void upSuccess(String url, int type) {
        // lastIndexOf returns -1 when there is no '/', so the whole url is kept; ".../a/b.jpg"
        // gives "b.jpg".
        String name = url.substring(url.lastIndexOf("/") + 1);
        if (type == 1) {
            imgUrlIDz = "正面:" + name;
            // The preview is loaded from IMG_URL plus the name, with the blank ID-card picture
            // shown while it loads.
            Picasso.with(this).load(URLConstant.IMG_URL + name).placeholder(R.mipmap.main_id_z).into(imgIDz);
        } else if (type == 2) {
            imgUrlIDf = "反面:" + name;
            Picasso.with(this).load(URLConstant.IMG_URL + name).placeholder(R.mipmap.main_id_f).into(imgIDf);
        }
    }

    public void bindSuccess(int code) {
        if (code == 1) {
            // Bound: signs in again so the stored user carries the new binding.
            mPresenter.login(User.getUser(this).weChatId);
        } else {
            ToastUtil.showShort(this, "绑定失败！");
        }
    }

    public void loginSuccess() {
        // keyUsed comes from the user the new sign-in stored; 1 opens MainActivity, and anything
        // else is reported as a failed sign-in.
        if (User.getUser(this).keyUsed == 1) {
            finish();
            startActivity(new Intent(BindActivity.this, MainActivity.class));
        } else {
            ToastUtil.showShort(this, "登录失败！");
        }
    }
}
