/*
 * Collects a name, ID number, phone and both sides of an ID card, then submits them through
 * SafeUserPresenter. Tapping a card side records it in imgType, asks PermissionUtil for camera and
 * storage access, and on approval opens CameraActivity. The captured file is handed to the
 * presenter with that type, and imgSuccess stores the uploaded name for that side. Save checks the
 * inputs in order and sends the two labeled picture names joined by a comma.
 */
package com.welmelor.supervise.center.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.welmelor.supervise.R;
import com.welmelor.supervise.api.netapi.URLConstant;
import com.welmelor.supervise.base.BaseActivity;
import com.welmelor.supervise.center.presenter.SafeUserPresenter;
import com.welmelor.supervise.main.bean.User;
import com.welmelor.supervise.main.ui.MainActivity;
import com.welmelor.supervise.util.PermissionUtil;
import com.welmelor.supervise.util.ToastUtil;
import com.welmelor.supervise.util.camera.CameraActivity;
import com.welmelor.supervise.util.view.TitleNavigatorBar;

import java.io.File;

/**
 * 新增食品安全管理员
 */
public class SafeUserActivity extends BaseActivity<SafeUserPresenter> implements View.OnClickListener {

    private TitleNavigatorBar titleBar;
    private ImageView imgIDz;
    private ImageView imgIDf;
    private Button btSave;
    private EditText textName;
    private EditText textID;
    private EditText textPhone;

    private String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    //图片上传信息
    private String imgUrlIDz = "";
    /**
     * Both start empty and stay empty until an upload succeeds, which is how Save tells that a
     * side is missing.
     */
    private String imgUrlIDf = "";

    //图片类型 1：身份证正面，  2：身份证反面
    private int imgType = 1;

    @Override
    protected int getContentLayout() {
        mPresenter = new SafeUserPresenter(this);
        return R.layout.activity_safeuser;
    }

    @Override
    protected void initView(Bundle saveInstanceState) {
        titleBar = findViewById(R.id.titleBar);
        imgIDz = findViewById(R.id.imgIDz);
        imgIDf = findViewById(R.id.imgIDf);
        btSave = findViewById(R.id.btSave);
        textName = findViewById(R.id.textName);
        textID = findViewById(R.id.textID);
        textPhone = findViewById(R.id.textPhone);
    }

    @Override
    protected void initData(Bundle saveInstanceState) {

    }

    @Override
    protected void initEvent() {
        titleBar.setLeftImage1OnClickListener(this);
        titleBar.setRightImage1OnClickListener(this);
        imgIDz.setOnClickListener(this);
        imgIDf.setOnClickListener(this);
        btSave.setOnClickListener(this);
    }

    /**
     * type 1 is the front of the ID card and type 2 the back. Only the part after the last '/' is
     * kept, with a side label in front, e.g. "正面:x.jpg".
     */
    public void imgSuccess(String url, int type) {
        try {
            // For ".../img/x.jpg" this keeps "x.jpg"; with no '/', lastIndexOf gives -1, so the
            // whole string is kept.
            String name = url.substring(url.lastIndexOf("/") + 1);
            if (type == 1) {
                imgUrlIDz = "正面:" + name;
                // The picture is loaded from IMG_URL plus the bare name, not from the returned
                // url, and a later upload for the same side replaces the stored name.
                Picasso.with(this).load(URLConstant.IMG_URL + name).placeholder(R.mipmap.main_id_z).into(imgIDz);
            } else if (type == 2) {
                imgUrlIDf = "反面:" + name;
                Picasso.with(this).load(URLConstant.IMG_URL + name).placeholder(R.mipmap.main_id_f).into(imgIDf);
            }
        } catch (Exception e) {
            // A null url throws inside the try and is only printed, leaving both stored names as
            // they were.
            e.printStackTrace();
        }
    }

    public void imgFault(String message) {
        ToastUtil.showShort(this, message);
    }

    public void saveSuccess(String message) {
        ToastUtil.showShort(this, message);
        // Closing on success returns to the screen that opened this one.
        finish();
    }

    public void saveFault(String message) {
        ToastUtil.showShort(this, message);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rightimg1:
                //返回首页
                startActivity(new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                break;
            case R.id.leftimg1:
                finish();
                break;
            case R.id.imgIDz:
                // imgType is shared by the permission callback and onActivityResult, so it must be
                // set before the check starts.
                imgType = 1;
                PermissionUtil.getInstance().chekPermissions(this, permissions, permissionsResult);
                break;
            case R.id.imgIDf:
                imgType = 2;
                PermissionUtil.getInstance().chekPermissions(this, permissions, permissionsResult);
                break;
            case R.id.btSave:
                // Trimmed, so input made only of spaces counts as empty.
                String name = textName.getText().toString().trim();
                String id = textID.getText().toString().trim();
                String phone = textPhone.getText().toString().trim();
                // Checked in order, and only the first problem is shown.
                if (name.isEmpty()) {
                    ToastUtil.showShort(this, "请输入姓名！");
                } else if (id.isEmpty()) {
                    ToastUtil.showShort(this, "请输入身份证号！");
                } else if (phone.isEmpty()) {
                    ToastUtil.showShort(this, "请输入电话号码！");
                } else if (imgUrlIDz.isEmpty() || imgUrlIDf.isEmpty()) {
                    ToastUtil.showShort(this, "请上传身份证照片！");
                } else {
                    // The pictures go as one string such as "正面:a.jpg,反面:b.jpg", front first; the
                    // nodeTag and nodeName come from the signed-in User.
                    mPresenter.savesafeuser(User.getUser(this).nodeTag, name, id, phone,
                            imgUrlIDz + "," + imgUrlIDf, User.getUser(this).nodeName);
                }
                break;
        }
    }

    /**
     * Created along with the activity, but passPermissons reads imgType only when it runs, so it
     * opens the camera for the side tapped last.
     */
    PermissionUtil.IPermissionsResult permissionsResult = new PermissionUtil.IPermissionsResult() {
        @Override
        public void passPermissons() {
            CameraActivity.openCertificateCamera(SafeUserActivity.this, imgType);
        }

        @Override
        public void forbitPermissons() {
            ToastUtil.showShort(SafeUserActivity.this, getResources().getString(R.string.hint_no_permission));
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //相机拍摄的证件照片返回后上传
        if (requestCode == CameraActivity.REQUEST_CODE && resultCode == CameraActivity.RESULT_CODE && data != null) {
            // Only CameraActivity's own request and result codes match, so a cancelled capture
            // uploads nothing; imgType still holds the tapped side and is sent with the file.
            mPresenter.uploadimg(new File(CameraActivity.getResult(data)), imgType);
        }
    }
}
