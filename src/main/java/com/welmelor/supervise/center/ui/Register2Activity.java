/*
 * Runs the second registration step. It takes the RegisterInfo built by the first step, shows any
 * identity-card front, identity-card back and health-certificate images already on it, and lets
 * the user replace each one. A tap sets the shared imgType, checks permissions, then opens either
 * the certificate camera (front/back) or a photo window (health). onActivityResult turns the
 * result into a file for the presenter to upload together with imgType. imgSuccess stores the
 * returned name into the matching field, and Next forwards info to Register3Activity without any
 * checks.
 */
package com.welmelor.supervise.center.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.welmelor.supervise.R;
import com.welmelor.supervise.api.netapi.URLConstant;
import com.welmelor.supervise.base.BaseActivity;
import com.welmelor.supervise.center.bean.RegisterInfo;
import com.welmelor.supervise.center.presenter.Register2Presenter;
import com.welmelor.supervise.main.ui.PhotoWindow;
import com.welmelor.supervise.util.FileUtils;
import com.welmelor.supervise.util.PermissionUtil;
import com.welmelor.supervise.util.ToastUtil;
import com.welmelor.supervise.util.camera.CameraActivity;
import com.welmelor.supervise.util.view.TitleNavigatorBar;

import java.io.File;

public class Register2Activity extends BaseActivity<Register2Presenter> implements View.OnClickListener {

    private TitleNavigatorBar titleBar;
    private ImageView imgIDz, imgIDf, imgPic;
    private Button btNext;
    private PhotoWindow photoWindow;
    private String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };
    /**
     * These two request codes are matched in onActivityResult for the photo window's camera and
     * gallery results. Certificate-camera results use CameraActivity.REQUEST_CODE instead.
     */
    private static final int PHOTO_REQUEST_CAMERA = 1;//相机
    private static final int PHOTO_REQUEST_GALLERY = 2;//相册
    /**
     * The photo window is told to use this name. The camera branch then reads
     * FileUtils.getImgPath(this)/ImageName back, so the two must stay the same.
     */
    private String ImageName = "HealthPic";
    /**
     * Values are 1 for the front, 2 for the back and 3 for the health certificate. The field is
     * set before the permission check so the callback and onActivityResult know which image is
     * wanted.
     */
    private int imgType = 1;

    private RegisterInfo info = new RegisterInfo();

    @Override
    protected int getContentLayout() {
        mPresenter = new Register2Presenter(this);
        return R.layout.activity_register2;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleBar = findViewById(R.id.titleBar);
        imgIDz = findViewById(R.id.imgIDz);
        imgIDf = findViewById(R.id.imgIDf);
        imgPic = findViewById(R.id.imgPic);
        btNext = findViewById(R.id.btNext);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        photoWindow = new PhotoWindow(this);
        try {
            // If the extra is missing, the cast gives null and setData then throws. The catch only
            // prints the trace, so the images stay empty.
            info = (RegisterInfo) getIntent().getSerializableExtra("RegisterInfo");
            setData(info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initEvent() {
        titleBar.setLeftImage1OnClickListener(this);
        imgIDz.setOnClickListener(this);
        imgIDf.setOnClickListener(this);
        imgPic.setOnClickListener(this);
        btNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftimg1:
                finish();
                break;
            case R.id.imgIDz://身份证正面
                imgType = 1;
                PermissionUtil.getInstance().chekPermissions(this, permissions, permissionsResult);
                break;
            case R.id.imgIDf://身份证反面
                imgType = 2;
                PermissionUtil.getInstance().chekPermissions(this, permissions, permissionsResult);
                break;
            case R.id.imgPic://健康证
                imgType = 3;
                PermissionUtil.getInstance().chekPermissions(this, permissions, permissionsResult);
                break;
            case R.id.btNext:
                // Forwards info as it is. No image is required before moving on.
                Intent intent = new Intent(this, Register3Activity.class);
                intent.putExtra("RegisterInfo", info);
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * 返回上传图片信息
     */
    public void imgSuccess(String imgPath, int imgType, String message) {
        try {
            // Branches on the imgType argument, not the field, so the stored name matches the type
            // sent with the upload. Any other value only shows the message.
            if (imgType == 1) {
                // Stores a label plus the text after the last '/'. For example, "x/y/b.png" gives
                // "b.png".
                info.frontPic = "正面:" + imgPath.substring(imgPath.lastIndexOf("/") + 1);
                Picasso.with(this).load(URLConstant.IMG_URL
                        + imgPath.substring(imgPath.lastIndexOf("/") + 1))
                        .placeholder(R.mipmap.main_id_z).into(imgIDz);
            } else if (imgType == 2) {
                info.reversePic = "反面:" + imgPath.substring(imgPath.lastIndexOf("/") + 1);
                Picasso.with(this).load(URLConstant.IMG_URL
                        + imgPath.substring(imgPath.lastIndexOf("/") + 1))
                        .placeholder(R.mipmap.main_id_f).into(imgIDf);
            } else if (imgType == 3) {
                info.healthPic = "健康证:" + imgPath.substring(imgPath.lastIndexOf("/") + 1);
                Picasso.with(this).load(URLConstant.IMG_URL
                        + imgPath.substring(imgPath.lastIndexOf("/") + 1))
                        .placeholder(R.mipmap.main_imgadd).into(imgPic);
            }
            ToastUtil.showShort(this, message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void imgFault(String message) {
        ToastUtil.showShort(this, message);
    }

    public void setData(RegisterInfo userInfo) {//身份证照片，健康证
        // Empty or null fields are skipped, so those views keep their layout images.
        if (userInfo.frontPic != null && !userInfo.frontPic.isEmpty()) {
            Picasso.with(this).load(URLConstant.IMG_URL
                    + userInfo.frontPic.substring(userInfo.frontPic.lastIndexOf("/") + 1)).into(imgIDz);
        }
        if (userInfo.reversePic != null && !userInfo.reversePic.isEmpty()) {
            Picasso.with(this).load(URLConstant.IMG_URL
                    + userInfo.reversePic.substring(userInfo.reversePic.lastIndexOf("/") + 1)).into(imgIDf);
        }
        if (userInfo.healthPic != null && !userInfo.healthPic.isEmpty()) {
            Picasso.with(this).load(URLConstant.IMG_URL
                    + userInfo.healthPic.substring(userInfo.healthPic.lastIndexOf("/") + 1)).into(imgPic);
        }
    }

    PermissionUtil.IPermissionsResult permissionsResult = new PermissionUtil.IPermissionsResult() {
        @Override
        public void passPermissons() {
            if (imgType == 1) {
                // Front and back both use the certificate camera, with types 1 and 2.
                CameraActivity.openCertificateCamera(Register2Activity.this, 1);
            } else if (imgType == 2) {
                CameraActivity.openCertificateCamera(Register2Activity.this, 2);
            } else if (imgType == 3) {
                photoWindow.setImageName(ImageName);
                // The health certificate instead shows the photo window anchored on the root view.
                // Its results return with PHOTO_REQUEST_CAMERA or PHOTO_REQUEST_GALLERY.
                photoWindow.showWindow(findViewById(R.id.idupdateActivity));
            }
        }

        @Override
        public void forbitPermissons() {
            ToastUtil.showShort(Register2Activity.this, getResources().getString(R.string.hint_no_permission));
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PHOTO_REQUEST_GALLERY && resultCode == RESULT_OK) {//相册
            if (data != null) {
                try {
                    // The target is named by the current time in milliseconds, for example
                    // "12345.png", in the external storage root. Repeated picks therefore write
                    // new files rather than overwriting old ones.
                    File file = new File(Environment.getExternalStorageDirectory(), System. currentTimeMillis() + ".png");
                    // Decodes the picked URI into a bitmap and writes it to the target file. Any
                    // failure shows a read-failed toast and nothing is uploaded.
                    File file2 = FileUtils.getFile(FileUtils.getBitmapFormUri(this, data.getData()), file);
                    mPresenter.uploadimg(file2, imgType);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showShort(this, "图片读取失败！");
                }
            }
        } else if (requestCode == PHOTO_REQUEST_CAMERA && resultCode == RESULT_OK) {//摄像头
            // The camera branch needs external storage mounted, because it reads the file the
            // photo window saved under ImageName.
            if (FileUtils.isSDCardMounted()) {
                try {
                    File file = new File(Environment.getExternalStorageDirectory(), System. currentTimeMillis() + ".png");
                    // Compresses the saved photo, writes the result to a new timestamped file and
                    // uploads that file instead of the original.
                    File file2 = FileUtils.getFile(FileUtils.compressImage(new File(FileUtils.getImgPath(this),
                            ImageName).getPath()), file);
                    mPresenter.uploadimg(file2, imgType);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showShort(this, "图片读取失败！");
                }
            } else {
                ToastUtil.showShort(this, getResources().getString(R.string.photo_hint_nosdcard));
            }
        } else if (requestCode == CameraActivity.REQUEST_CODE && resultCode == CameraActivity.RESULT_CODE && data != null) {
            // Certificate-camera results carry a file path, which is uploaded as it is under the
            // current imgType.
            File file = new File(CameraActivity.getResult(data));
            mPresenter.uploadimg(file, imgType);
        }
    }
}
