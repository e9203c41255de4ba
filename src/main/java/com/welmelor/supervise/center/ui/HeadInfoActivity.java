/*
 * Shows and edits one responsible person's record: name, ID number, phone, position, type and
 * three photos (ID front, ID back, health certificate). When started with a "functionaryTag"
 * extra, it asks the presenter for the record, and infoSuccess fills the form. Tapping a photo
 * sets imgType and checks permissions. On success, the ID sides open the certificate camera and
 * the health certificate opens the photo window; onActivityResult turns the result into a File for
 * the presenter to upload, and imgSuccess records and shows it. The submit button checks that
 * every field and photo is filled, sends them, and updateSuccess closes the screen with RESULT_OK
 * when the server accepts.
 */
package com.welmelor.supervise.center.ui;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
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
import com.welmelor.supervise.center.presenter.HeadInfoPresenter;
import com.welmelor.supervise.home.bean.HeadInfo;
import com.welmelor.supervise.main.bean.User;
import com.welmelor.supervise.main.ui.MainActivity;
import com.welmelor.supervise.main.ui.PhotoWindow;
import com.welmelor.supervise.util.FileUtils;
import com.welmelor.supervise.util.PermissionUtil;
import com.welmelor.supervise.util.ToastUtil;
import com.welmelor.supervise.util.Utils;
import com.welmelor.supervise.util.camera.CameraActivity;
import com.welmelor.supervise.util.view.TitleNavigatorBar;

import java.io.File;

/**
 * 负责人信息界面
 */
public class HeadInfoActivity extends BaseActivity<HeadInfoPresenter> implements View.OnClickListener {

    private TitleNavigatorBar titleBar;  //标题
    private ImageView imgIDz;            //身份证正面
    private ImageView imgIDf;            //身份证反面
    private Button btUp;                 //上传按钮
    private RelativeLayout rlRface;      //人脸识别入口
    private EditText textName;           //姓名
    private EditText textID;             //身份证号
    private EditText textPhoneNO;        //电话号码
    private TextView textType;           //类型
    private PopupWindow typeView;        //类型选择框
    /**
     * Both type options live inside the popup's view, not the activity layout, so they stay null
     * until initPopupWindow has run; initEvent registers listeners on them and needs that first.
     */
    private TextView type1;              //管理
    private TextView type2;              //普通
    private RelativeLayout typeCheck;    //选择类型
    private ImageView imgPic;            //健康证
    private EditText textPosition;       //职位

    /**
     * Matched in onActivityResult: 2 marks a picked gallery image, 1 a camera shot read back from
     * the file named by ImageName.
     */
    private static final int PHOTO_REQUEST_CAMERA = 1;//拍照
    private static final int PHOTO_REQUEST_GALLERY = 2;//相册
    /**
     * Requested together before every photo action; the outcome arrives in passPermissons or
     * forbitPermissons of permissionsResult.
     */
    private String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    private PhotoWindow photoWindow;//图片选择

    /**
     * Each of these three holds a label prefix plus the server file name, e.g. "正面:a.png". An
     * empty string means no photo yet, which the submit checks reject.
     */
    private String imgUrlIDz = "";            //身份证正面地址
    private String imgUrlIDf = "";            //身份证反面地址
    private String healthImg = "";            //健康证地址
    /**
     * Set on tap, before the permission check, and read again in passPermissons and
     * onActivityResult, so it decides both which capture opens and which slot the upload fills.
     */
    private int imgType = 1;                  //选中图片类型 1正面 2反面 3健康证
    /**
     * Starts as the intent extra and is then replaced by the value in the fetched record; submit
     * refuses to send while it is null or empty.
     */
    private String functionaryTag = "";       //负责人唯一标识

    /**
     * Passed to the photo window and later used to find the captured health-certificate file under
     * FileUtils.getImgPath, so both uses must name the same file.
     */
    private String ImageName = "HealthImg";   //健康证图片名

    @Override
    protected int getContentLayout() {
        // The presenter is created together with the layout id and used by initData, the click
        // handlers and the result handler.
        mPresenter = new HeadInfoPresenter(this);
        return R.layout.activity_headinfo;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleBar = findViewById(R.id.titleBar);
        imgIDz = findViewById(R.id.imgIDz);
        imgIDf = findViewById(R.id.imgIDf);
        imgPic = findViewById(R.id.imgPic);
        btUp = findViewById(R.id.btUp);
        rlRface = findViewById(R.id.rlRface);
        textName = findViewById(R.id.textName);
        textID = findViewById(R.id.textID);
        textPhoneNO = findViewById(R.id.textPhoneNO);
        textPosition = findViewById(R.id.textPosition);
        textType = findViewById(R.id.textType);
        typeCheck = findViewById(R.id.typeCheck);

        // The popup is built here because initEvent attaches listeners to type1 and type2, which
        // only exist once it is inflated.
        initPopupWindow();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        photoWindow = new PhotoWindow(this);

        //获取负责人唯一标识
        functionaryTag = getIntent().getStringExtra("functionaryTag");

        // With no tag the form stays empty, and submitting later stops at "获取信息失败！" because
        // functionaryTag is still null.
        if (functionaryTag != null) {
            mPresenter.headinfo(functionaryTag);
        }

        //根据身份判断是否可编辑
        try {
            // Type "1" shows the submit button and "2" hides it but keeps its space; any other
            // value leaves the layout's default. An exception, such as a null functionaryType, is
            // only logged and leaves the button as it was.
            if (User.getUser(this).functionaryType.equals("1")) {
                btUp.setVisibility(View.VISIBLE);
            } else if (User.getUser(this).functionaryType.equals("2")) {
                btUp.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initEvent() {
        titleBar.setLeftImage1OnClickListener(this);
        titleBar.setRightImage1OnClickListener(this);
        imgIDz.setOnClickListener(this);
        imgIDf.setOnClickListener(this);
        imgPic.setOnClickListener(this);
        btUp.setOnClickListener(this);
        typeCheck.setOnClickListener(this);
        type1.setOnClickListener(this);
        type2.setOnClickListener(this);
        rlRface.setOnClickListener(this);
    }

    /**
     * Presenter callback with the fetched record: fills the text fields, picks the type label,
     * loads the three images with placeholders, and rebuilds the photo labels so that an unchanged
     * record can be resubmitted.
     */
    public void infoSuccess(HeadInfo info) {
        functionaryTag = info.functionaryTag;
        textName.setText(info.functionaryName);
        textID.setText(info.functionaryNo);
        textPhoneNO.setText(info.functionaryTel);
        textPosition.setText(info.functionaryPostition);

        //数据类型  1管理、2普通
        if (info.functionaryType.equals("1")) {
            textType.setText("管理");
        } else if (info.functionaryType.equals("2")) {
            textType.setText("普通");
        }

        Picasso.with(this)
                .load(info.idFont)
                .placeholder(R.mipmap.main_id_z)
                .into(imgIDz);

        Picasso.with(this)
                .load(info.idReverse)
                .placeholder(R.mipmap.main_id_f)
                .into(imgIDf);

        Picasso.with(this)
                .load(info.healthPic)
                .placeholder(R.mipmap.main_imgadd)
                .into(imgPic);

        //图片地址
        try {
            // Only the part after the last '/' is kept, e.g. "dir/a.png" gives "正面:a.png"; with no
            // '/' lastIndexOf is -1 and the whole string remains. A null URL throws at that line,
            // so it and any later labels keep their earlier values.
            imgUrlIDz = "正面:" + info.idFont.substring(info.idFont.lastIndexOf("/") + 1);
            imgUrlIDf = "反面:" + info.idReverse.substring(info.idReverse.lastIndexOf("/") + 1);
            healthImg = "健康证:" + info.healthPic.substring(info.healthPic.lastIndexOf("/") + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftimg1:
                //返回
                finish();
                break;
            case R.id.rightimg1:
                //返回主页
                startActivity(new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                break;
            case R.id.imgIDz:
                //身份证正面
                imgType = 1;
                // imgType must already be set here, since the permission callback reads it to
                // choose between camera and photo window.
                PermissionUtil.getInstance().chekPermissions(this, permissions, permissionsResult);
                break;
            case R.id.imgIDf:
                //身份证反面
                imgType = 2;
                PermissionUtil.getInstance().chekPermissions(this, permissions, permissionsResult);
                break;
            case R.id.imgPic:
                //健康证照片
                imgType = 3;
                PermissionUtil.getInstance().chekPermissions(this, permissions, permissionsResult);
                break;
            case R.id.btUp:
                //上传按钮
                String name = textName.getText().toString().trim();               //姓名
                String position = textPosition.getText().toString().trim();       //职位
                String id = textID.getText().toString().trim();                   //身份证号
                String phone = textPhoneNO.getText().toString().trim();           //电话号码
                String detailType = textType.getText().toString().trim();         //详细类型
                String type = "";                                                 //类型
                // Maps the displayed label back to the server code; if no option was chosen the
                // text matches neither label and type stays empty.
                if (detailType.equals("管理")) {
                    type = "1";
                } else if (detailType.equals("普通")) {
                    type = "2";
                }

                // The checks run in order, and the first failing one shows its toast and leaves
                // the switch through break, so only one message appears per tap.
                if (name.isEmpty()) {
                    ToastUtil.showShort(this, "请输入姓名！");
                    break;
                }
                if (position.isEmpty()) {
                    ToastUtil.showShort(this, "请输入职位！");
                    break;
                }
                if (id.isEmpty()) {
                    ToastUtil.showShort(this, "请输入身份证号！");
                    break;
                }
                if (phone.isEmpty()) {
                    ToastUtil.showShort(this, "请输入电话号码！");
                    break;
                }
                if (type.isEmpty()) {
                    ToastUtil.showShort(this, "请选择负责人类型！");
                    break;
                }
                // These labels become non-empty either from a loaded record or from a successful
                // upload in imgSuccess.
                if (imgUrlIDz.isEmpty() || imgUrlIDf.isEmpty()) {
                    ToastUtil.showShort(this, "请上传身份证照片！");
                    break;
                }
                if (healthImg.isEmpty()) {
                    ToastUtil.showShort(this, "请上传健康证！");
                    break;
                }
                if (functionaryTag == null || functionaryTag.isEmpty()) {
                    ToastUtil.showShort(this, "获取信息失败！");
                    break;
                }

                // Joined with commas, e.g. "正面:a.png,反面:b.png,健康证:c.png".
                String imgUrls = imgUrlIDz + "," + imgUrlIDf + "," + healthImg;//图片链接

                // The node tag and node name come from the logged-in user, while the other values
                // come from the form.
                mPresenter.updateapply(User.getUser(this).nodeTag, functionaryTag, name, id, phone, type, imgUrls,
                        User.getUser(this).nodeName, position);
                break;
            case R.id.rlRface:
                //人脸识别入口
                startActivity(new Intent(HeadInfoActivity.this, RfaceActivity.class));
                break;
            case R.id.type1:
                //管理
                textType.setText("管理");
                typeView.dismiss();
                break;
            case R.id.type2:
                //普通
                textType.setText("普通");
                typeView.dismiss();
                break;
            case R.id.typeCheck:
                //类型选择
                typeView.showAsDropDown(typeCheck);
                typeView.setOutsideTouchable(true);
                break;
        }
    }

    /**
     * 图片上传成功
     *
     * @param imgPath
     * @param imgType
     */
    public void imgSuccess(String imgPath, int imgType) {
        // Called after an upload with the server path and the imgType given to uploadimg. It keeps
        // the name after the last '/', e.g. "up/x.jpg" with type 2 sets imgUrlIDf to "反面:x.jpg",
        // and loads the preview from URLConstant.IMG_URL plus "x.jpg". A type outside 1–3 changes
        // nothing, and a null path is only logged.
        try {
            if (imgType == 1) {
                imgUrlIDz = "正面:" + imgPath.substring(imgPath.lastIndexOf("/") + 1);
                Picasso.with(HeadInfoActivity.this)
                        .load(URLConstant.IMG_URL + imgPath.substring(imgPath.lastIndexOf("/") + 1))
                        .placeholder(R.mipmap.main_id_z)
                        .into(imgIDz);
            } else if (imgType == 2) {
                imgUrlIDf = "反面:" + imgPath.substring(imgPath.lastIndexOf("/") + 1);
                Picasso.with(HeadInfoActivity.this)
                        .load(URLConstant.IMG_URL + imgPath.substring(imgPath.lastIndexOf("/") + 1))
                        .placeholder(R.mipmap.main_id_f)
                        .into(imgIDf);
            } else if (imgType == 3) {
                healthImg = "健康证:" + imgPath.substring(imgPath.lastIndexOf("/") + 1);
                Picasso.with(HeadInfoActivity.this)
                        .load(URLConstant.IMG_URL + imgPath.substring(imgPath.lastIndexOf("/") + 1))
                        .placeholder(R.mipmap.main_imgadd)
                        .into(imgPic);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 负责人申请提交成功
     *
     * @param updateResult
     */
    public void updateSuccess(int updateResult) {
        // Only 1 counts as accepted; RESULT_OK is set before finishing so a caller that started
        // this screen for a result can react.
        if (updateResult == 1) {
            ToastUtil.showShort(HeadInfoActivity.this, "申请已提交！");
            setResult(RESULT_OK, new Intent());
            finish();
        } else {
            ToastUtil.showShort(HeadInfoActivity.this, "申请提交失败！");
        }
    }

    PermissionUtil.IPermissionsResult permissionsResult = new PermissionUtil.IPermissionsResult() {
        @Override
        public void passPermissons() {
            // Both ID sides use the certificate camera with 1 or 2 as the side argument, while the
            // health certificate uses the photo window shown over the root view.
            if (imgType == 1) {
                CameraActivity.openCertificateCamera(HeadInfoActivity.this, 1);
            } else if (imgType == 2) {
                CameraActivity.openCertificateCamera(HeadInfoActivity.this, 2);
            } else if (imgType == 3) {
                photoWindow.setImageName(ImageName);
                photoWindow.showWindow(findViewById(R.id.headinfoActivity));
            }
        }

        @Override
        public void forbitPermissons() {
            // When permission is denied, a hint toast appears and no capture starts.
            ToastUtil.showShort(HeadInfoActivity.this, getResources().getString(R.string.hint_no_permission));
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Three sources end in the same upload with the current imgType: the certificate camera
        // returns a file path, the gallery returns a content URI, and the photo-window camera
        // leaves a file named ImageName.
        if (requestCode == CameraActivity.REQUEST_CODE && resultCode == CameraActivity.RESULT_CODE) {
            //拍照上传
            if (data != null) {
                File file = new File(CameraActivity.getResult(data));
                mPresenter.uploadimg(file, imgType);
            }
        } else if (requestCode == PHOTO_REQUEST_GALLERY && resultCode == RESULT_OK) {
            //相册
            if (data != null) {
                File file;
                try {
                    // The selected image is decoded into a bitmap and written to a new PNG in
                    // external storage, named by the current time in milliseconds. Any failure
                    // along the way is logged and shown as a read-error toast.
                    file = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".png");
                    Bitmap bitmap = FileUtils.getBitmapFormUri(HeadInfoActivity.this, data.getData());
                    file = FileUtils.getFile(bitmap, file);
                    mPresenter.uploadimg(file, imgType);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showShort(HeadInfoActivity.this, "图片读取失败！");
                }
            }
        } else if (requestCode == PHOTO_REQUEST_CAMERA && resultCode == RESULT_OK) {
            //拍照
            if (FileUtils.isSDCardMounted()) {
                File file;
                try {
                    file = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".png");
                    // The camera output is found by ImageName under the app's image path,
                    // compressed, and then written to the timestamped PNG before uploading.
                    File tempFile = new File(FileUtils.getImgPath(HeadInfoActivity.this), ImageName);
                    Bitmap bitmap = FileUtils.compressImage(tempFile.getPath());
                    file = FileUtils.getFile(bitmap, file);
                    mPresenter.uploadimg(file, imgType);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showShort(HeadInfoActivity.this, "图片读取失败！");
                }
            } else {
                ToastUtil.showShort(HeadInfoActivity.this, getResources().getString(R.string.photo_hint_nosdcard));
            }
        }
    }

    private void initPopupWindow() {
        View view = getLayoutInflater().inflate(R.layout.activity_headapply_typecheck,
                null);
        // The popup is 150dp wide and as tall as its content; being focusable, it takes key and
        // touch focus while shown.
        typeView = new PopupWindow(view, Utils.dip2px(this, 150), ViewGroup.LayoutParams.WRAP_CONTENT);
        typeView.setFocusable(true);

        type1 = view.findViewById(R.id.type1);
        type2 = view.findViewById(R.id.type2);
    }


}
