/*
 * Collects a new person's name, position, ID number, phone, type and both sides of an ID card,
 * then submits them through UserAddPresenter. Tapping a card image stores the side in imgType,
 * checks camera and storage permissions, and opens the certificate camera. When the photo comes
 * back, onActivityResult uploads it with that same imgType. imgSuccess records the stored file
 * name and shows the picture. The add button validates every field and both photos before calling
 * saveapply, and saveSuccess closes the screen on success. imgType is shared between the tap and
 * the camera result, so it must still hold the tapped side when the result arrives.
 */
package com.welmelor.supervise.center.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.welmelor.supervise.R;
import com.welmelor.supervise.api.netapi.URLConstant;
import com.welmelor.supervise.base.BaseActivity;
import com.welmelor.supervise.center.presenter.UserAddPresenter;
import com.welmelor.supervise.main.bean.User;
import com.welmelor.supervise.main.ui.MainActivity;
import com.welmelor.supervise.util.PermissionUtil;
import com.welmelor.supervise.util.ToastUtil;
import com.welmelor.supervise.util.Utils;
import com.welmelor.supervise.util.camera.CameraActivity;
import com.welmelor.supervise.util.view.TitleNavigatorBar;

import java.io.File;

/**
 * 新增用户
 */
public class UserAddActivity extends BaseActivity<UserAddPresenter> implements View.OnClickListener {

    private TitleNavigatorBar titleBar;
    private ImageView imgIDz;
    private ImageView imgIDf;
    private Button btAdd;
    private EditText textName;
    private EditText textID;
    private EditText textPhone;
    private EditText textPosition;
    private TextView textType;
    private RelativeLayout typeCheck;
    private PopupWindow typeView;
    private TextView type1;
    private TextView type2;

    /**
     * All three permissions are checked together before the camera opens; permissionsResult gets
     * the outcome.
     */
    private String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    //图片上传信息
    private String imgUrlIDz = "";
    /**
     * Stays empty until imgSuccess stores the back side; the add button refuses to submit while
     * either side is empty.
     */
    private String imgUrlIDf = "";

    //图片类型 1：身份证正面，  2：身份证反面
    private int imgType = 1;

    @Override
    protected int getContentLayout() {
        // The presenter is created here, when the layout id is requested, so mPresenter is set
        // from the moment the base class asks for the layout.
        mPresenter = new UserAddPresenter(this);
        return R.layout.activity_useradd;
    }

    @Override
    protected void initView(Bundle saveInstanceState) {
        titleBar = findViewById(R.id.titleBar);
        imgIDz = findViewById(R.id.imgIDz);
        imgIDf = findViewById(R.id.imgIDf);
        btAdd = findViewById(R.id.btAdd);
        textName = findViewById(R.id.textName);
        textID = findViewById(R.id.textID);
        textPhone = findViewById(R.id.textPhone);
        textPosition = findViewById(R.id.textPosition);
        textType = findViewById(R.id.textType);
        typeCheck = findViewById(R.id.typeCheck);

        // Builds the type popup, which creates type1 and type2; initEvent sets listeners on them,
        // so this must run before initEvent.
        initPopupWindow();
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
        btAdd.setOnClickListener(this);
        typeCheck.setOnClickListener(this);
        type1.setOnClickListener(this);
        type2.setOnClickListener(this);
    }


    /**
     * Keeps only the part of url after the last "/", e.g. ".../upload/abc.jpg" stores "正面:abc.jpg"
     * and loads IMG_URL + "abc.jpg" into the front image, with the card placeholder shown while
     * loading. A type other than 1 or 2 changes nothing, and an exception such as a null url is
     * only printed.
     */
    public void imgSuccess(String url, int type) {
        try {
            if (type == 1) {
                imgUrlIDz = "正面:" + url.substring(url.lastIndexOf("/") + 1);
                Picasso.with(UserAddActivity.this).load(URLConstant.IMG_URL + url.substring(url.lastIndexOf("/") + 1)).placeholder(R.mipmap.main_id_z).into(imgIDz);
            } else if (type == 2) {
                imgUrlIDf = "反面:" + url.substring(url.lastIndexOf("/") + 1);
                Picasso.with(UserAddActivity.this).load(URLConstant.IMG_URL + url.substring(url.lastIndexOf("/") + 1)).placeholder(R.mipmap.main_id_f).into(imgIDf);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A res of 1 returns RESULT_OK with an empty intent and closes the screen. Any other value
     * only shows the failure toast and leaves the form filled, so it can be sent again.
     */
    public void saveSuccess(int res) {
        if (res == 1) {
            ToastUtil.showShort(this, "申请已提交！");
            setResult(RESULT_OK, new Intent());
            finish();
        } else {
            ToastUtil.showShort(this, "申请提交失败！");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rightimg1:
                //返回首页
                Intent intent = new Intent(UserAddActivity.this, MainActivity.class);
                // MainActivity starts as the only activity in a fresh task, so this screen and
                // everything under it are dropped from the back stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;
            case R.id.leftimg1:
                finish();
                break;
            case R.id.imgIDz:
                // imgType must be set before the permission check, because passPermissons and the
                // later camera result read it.
                imgType = 1;
                PermissionUtil.getInstance().chekPermissions(UserAddActivity.this, permissions, permissionsResult);
                break;
            case R.id.imgIDf:
                imgType = 2;
                PermissionUtil.getInstance().chekPermissions(UserAddActivity.this, permissions, permissionsResult);
                break;
            case R.id.typeCheck:
                // The popup opens just below the type row; because it is focusable, a tap outside
                // or the back key closes it.
                typeView.showAsDropDown(typeCheck);
                typeView.setOutsideTouchable(true);
                break;
            case R.id.type1:
                textType.setText("管理");
                typeView.dismiss();
                break;
            case R.id.type2:
                textType.setText("普通");
                typeView.dismiss();
                break;
            // Checks run in this order: name, position, ID, phone, type, then photos. The first
            // one that fails shows its toast and nothing is sent.
            case R.id.btAdd:
                String name = textName.getText().toString().trim();
                String position = textPosition.getText().toString().trim();
                String id = textID.getText().toString().trim();
                String phone = textPhone.getText().toString().trim();
                String type = "";
                // The label maps to a code: "管理" gives "1" and "普通" gives "2". Any other text,
                // such as the initial label before a choice, leaves type empty and stops the
                // submission.
                if (textType.getText().toString().trim().equals("管理")) {
                    type = "1";
                } else if (textType.getText().toString().trim().equals("普通")) {
                    type = "2";
                }
                if (name.isEmpty()) {
                    ToastUtil.showShort(UserAddActivity.this, "请输入姓名！");
                } else if (position.isEmpty()) {
                    ToastUtil.showShort(UserAddActivity.this, "请输入职位！");
                } else if (id.isEmpty()) {
                    ToastUtil.showShort(UserAddActivity.this, "请输入身份证号！");
                } else if (phone.isEmpty()) {
                    ToastUtil.showShort(UserAddActivity.this, "请输入电话号码！");
                } else if (type.isEmpty()) {
                    ToastUtil.showShort(UserAddActivity.this, "请选择负责人类型！");
                } else if (imgUrlIDz.isEmpty() || imgUrlIDf.isEmpty()) {
                    ToastUtil.showShort(UserAddActivity.this, "请上传身份证照片！");
                } else {
                    // Joins both stored names, e.g. "正面:a.jpg,反面:b.jpg".
                    String img = imgUrlIDz + "," + imgUrlIDf;
                    // nodeTag and nodeName come from the stored user; the field order here is
                    // name, id, phone, type, img, then position last.
                    mPresenter.saveapply(User.getUser(UserAddActivity.this).nodeTag, name, id, phone, type, img, User.getUser(this).nodeName, position);
                }
                break;
        }
    }

    /**
     * Inflates the type list without a parent and makes the popup 150dp wide, converted to pixels
     * for this screen.
     */
    private void initPopupWindow() {
        LayoutInflater inflater = getLayoutInflater();
        View typecheck = inflater.inflate(R.layout.activity_headapply_typecheck, null);
        typeView = new PopupWindow(typecheck, Utils.dip2px(this, 150), ViewGroup.LayoutParams.WRAP_CONTENT);
        typeView.setFocusable(true);
        type1 = typecheck.findViewById(R.id.type1);
        type2 = typecheck.findViewById(R.id.type2);
    }


    /**
     * The permission result opens the certificate camera for the side held in imgType; any value
     * other than 1 or 2 opens nothing.
     */
    PermissionUtil.IPermissionsResult permissionsResult = new PermissionUtil.IPermissionsResult() {
        @Override
        public void passPermissons() {
            if (imgType == 1) {
                CameraActivity.openCertificateCamera(UserAddActivity.this, 1);
            } else if (imgType == 2) {
                CameraActivity.openCertificateCamera(UserAddActivity.this, 2);
            }
        }

        @Override
        public void forbitPermissons() {
            // If the permissions are refused, only a hint is shown and the camera never opens.
            ToastUtil.showShort(UserAddActivity.this, getResources().getString(R.string.hint_no_permission));
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //相机拍摄的证件照片返回后上传
        if (requestCode == CameraActivity.REQUEST_CODE && resultCode == CameraActivity.RESULT_CODE && data != null) {
            File file = new File(CameraActivity.getResult(data));
            mPresenter.uploadimg(file, imgType);
        }
    }


}
