/*
 * Registers a face. A tap on the picture checks permissions and opens PhotoWindow, whose camera or
 * album result comes back in onActivityResult as a downscaled bitmap. Saving needs a name and that
 * bitmap; FaceServer.register stores the face on the device and returns its file, which the
 * presenter uploads. upImgSuccess then sends the face's feature, name and picture name with the
 * user's functionaryTag to be saved, and returns the picture name as the result. faceBitmap,
 * faceFile and name carry the state between these steps.
 */
package com.welmelor.supervise.main.ui;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.welmelor.supervise.R;
import com.welmelor.supervise.base.BaseActivity;
import com.welmelor.supervise.main.bean.User;
import com.welmelor.supervise.main.facerecognize.server.FaceServer;
import com.welmelor.supervise.main.presenter.FacePresenter;
import com.welmelor.supervise.util.FileUtils;
import com.welmelor.supervise.util.PermissionUtil;
import com.welmelor.supervise.util.ToastUtil;
import com.welmelor.supervise.util.view.TitleNavigatorBar;

import java.io.File;
import java.util.UUID;

/**
 * 人脸录入：拍照或从相册选取人脸照片，保存在本机、上传并登记，把上传后的图片名返回给调用者
 */
public class FaceActivity extends BaseActivity<FacePresenter> implements View.OnClickListener {

    private TitleNavigatorBar titleBar;
    private ImageView imgFace;
    private EditText textName;
    private Button btSave;
    private PhotoWindow photoWindow;

    /**
     * Both codes must match the ones PhotoWindow uses, because it starts the camera and album from
     * this activity and their results arrive here.
     */
    private static final int PHOTO_REQUEST_CAMERA = 1;//拍照
    private static final int PHOTO_REQUEST_GALLERY = 2;//相册
    private String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * The camera writes to this file name under FileUtils.getImgPath, and onActivityResult reads
     * the same name back, so both must agree.
     */
    private String ImageName = "FaceImg";

    private Bitmap faceBitmap;  //选中的人脸照片
    private File faceFile;      //本机保存的人脸照片
    private String name = "";   //人脸对应的姓名

    @Override
    protected int getContentLayout() {
        mPresenter = new FacePresenter(this);
        return R.layout.activity_face;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleBar = findViewById(R.id.titleBar);
        imgFace = findViewById(R.id.imgFace);
        textName = findViewById(R.id.textName);
        btSave = findViewById(R.id.btSave);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        photoWindow = new PhotoWindow(this);
        // FaceServer is set up here, before any register or getFeature call made later on this
        // screen.
        FaceServer.init(this);
    }

    @Override
    protected void initEvent() {
        titleBar.setLeftImage1OnClickListener(this);
        imgFace.setOnClickListener(this);
        btSave.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftimg1:
                finish();
                break;
            case R.id.imgFace:
                PermissionUtil.getInstance().chekPermissions(this, permissions, permissionsResult);
                break;
            case R.id.btSave:
                // Kept in the field because upImgSuccess, reached later, saves the face under this
                // name.
                name = textName.getText().toString().trim();
                if (name.isEmpty()) {
                    ToastUtil.showShort(this, "请输入姓名！");
                } else if (faceBitmap == null) {
                    ToastUtil.showShort(this, "请添加人脸照片！");
                } else {
                    // Kept on this device first, then uploaded; upImgSuccess finishes the save.
                    faceFile = FaceServer.register(faceBitmap, name);
                    // A null file means the face was not stored on this device, so nothing is
                    // uploaded.
                    if (faceFile == null) {
                        ToastUtil.showShort(this, "注册失败！");
                    } else {
                        mPresenter.uploadimg(faceFile);
                    }
                }
                break;
        }
    }

    /**
     * Only the part after the last '/' is kept as the picture name, which is saved with the face
     * and returned to the caller as the "picTag" extra.
     */
    public void upImgSuccess(String imgUrl) {
        String picName = imgUrl.substring(imgUrl.lastIndexOf("/") + 1);
        // Each face gets a new random UUID as its id, and the feature is read from the file stored
        // at save time.
        mPresenter.facesave(UUID.randomUUID().toString(), FaceServer.getFeature(faceFile), name, picName,
                User.getUser(this).functionaryTag);
        // The picture name goes back in "picTag", and the screen closes as soon as the save has
        // been asked for.
        setResult(RESULT_OK, new Intent().putExtra("picTag", picName));
        finish();
    }

    PermissionUtil.IPermissionsResult permissionsResult = new PermissionUtil.IPermissionsResult() {
        @Override
        public void passPermissons() {
            // The name is set each time before the popup shows, because PhotoWindow's camera
            // branch builds its file from it.
            photoWindow.setImageName(ImageName);
            photoWindow.showWindow(findViewById(R.id.faceActivity));
        }

        @Override
        public void forbitPermissons() {
            ToastUtil.showShort(FaceActivity.this, getResources().getString(R.string.hint_no_permission));
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Gallery results need data for the picture uri. The camera result is read from the
            // file PhotoWindow told the camera to write, so data is not checked there.
            if (requestCode == PHOTO_REQUEST_GALLERY && resultCode == RESULT_OK && data != null) {
                //相册
                faceBitmap = FileUtils.getBitmapFormUri(this, data.getData());
                imgFace.setImageBitmap(faceBitmap);
            } else if (requestCode == PHOTO_REQUEST_CAMERA && resultCode == RESULT_OK) {
                //拍照
                if (FileUtils.isSDCardMounted()) {
                    // Decoded downscaled, so the longer side comes out at most 1280 pixels.
                    faceBitmap = FileUtils.compressImage(new File(FileUtils.getImgPath(this), ImageName).getPath());
                    imgFace.setImageBitmap(faceBitmap);
                } else {
                    ToastUtil.showShort(this, getResources().getString(R.string.photo_hint_nosdcard));
                }
            }
        } catch (Exception e) {
            // A failure that throws is only logged, and it leaves both the preview and faceBitmap
            // as they were.
            e.printStackTrace();
        }
    }
}
