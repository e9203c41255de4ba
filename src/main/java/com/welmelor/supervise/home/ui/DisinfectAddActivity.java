/*
 * Records a disinfection for the user's node. The user picks one of two options, photographs the
 * scene, and saves. Tapping the picture first checks camera and storage permissions;
 * passPermissons then launches the camera into a fixed file. onActivityResult compresses that
 * file, copies it and uploads it through Disinfect2Presenter. imgSuccess shows the uploaded image
 * and keeps its file name in imgUrl, which the add button sends to savedis with the node's tag and
 * name. saveSuccess closes the screen, and DisinfectActivity then reloads its list.
 */
package com.welmelor.supervise.home.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;
import com.welmelor.supervise.R;
import com.welmelor.supervise.api.netapi.URLConstant;
import com.welmelor.supervise.base.BaseActivity;
import com.welmelor.supervise.home.bean.DisinfectInfo;
import com.welmelor.supervise.home.presenter.Disinfect2Presenter;
import com.welmelor.supervise.main.bean.User;
import com.welmelor.supervise.util.FileUtils;
import com.welmelor.supervise.util.PermissionUtil;
import com.welmelor.supervise.util.ToastUtil;
import com.welmelor.supervise.util.view.TitleNavigatorBar;

import java.io.File;

public class DisinfectAddActivity extends BaseActivity<Disinfect2Presenter> implements View.OnClickListener {

    private TitleNavigatorBar titleBar;
    private LinearLayout llCheckedy;
    private LinearLayout llCheckedn;
    private ImageView ivCheckedy;
    private ImageView ivCheckedn;
    private ImageView imgPic;
    private Button btAdd;

    @Override
    protected int getContentLayout() {
        // The presenter is created here, not in a field initialiser, so it must not be used before
        // getContentLayout has run.
        mPresenter = new Disinfect2Presenter(this);
        return R.layout.activity_disinfectadd;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleBar = findViewById(R.id.titleBar);
        llCheckedy = findViewById(R.id.llCheckedy);
        llCheckedn = findViewById(R.id.llCheckedn);
        ivCheckedy = findViewById(R.id.ivCheckedy);
        ivCheckedn = findViewById(R.id.ivCheckedn);
        imgPic = findViewById(R.id.imgPic);
        btAdd = findViewById(R.id.btAdd);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initEvent() {
        titleBar.setLeftImage1OnClickListener(this);
        llCheckedy.setOnClickListener(this);
        llCheckedn.setOnClickListener(this);
        imgPic.setOnClickListener(this);
        btAdd.setOnClickListener(this);
    }

    /**
     * Holds "1" after llCheckedy is tapped and "2" after llCheckedn, and starts as "1". The two
     * check images are swapped to match in onClick.
     */
    public String isDisinfect = "1";
    private String [] permissions = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE , Manifest.permission.READ_EXTERNAL_STORAGE};
    PermissionUtil.IPermissionsResult permissionsResult = new PermissionUtil.IPermissionsResult() {
        @Override
        public void passPermissons() {
            // The camera writes into the single file "disinfectImg", so each new photo replaces
            // the last one before upload. The FileProvider authority, the package name plus
            // ".fileprovider", must match a declared provider, or getUriForFile throws.
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File file = new File(FileUtils.getImgPath(DisinfectAddActivity.this), "disinfectImg");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(DisinfectAddActivity.this, getPackageName() + ".fileprovider", file));
            startActivityForResult(intent, PHOTO_REQUEST_CAMERA);
        }

        @Override
        public void forbitPermissons() {
            ToastUtil.showShort(DisinfectAddActivity.this,getResources().getString(R.string.hint_no_permission));
        }
    };

    /**
     * Stays "" until an upload succeeds, so tapping add before any photo sends an empty picture
     * name.
     */
    public String imgUrl = "";

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.leftimg1:
                finish();
                break;
            case R.id.llCheckedy:
                ivCheckedy.setImageResource(R.mipmap.desinfect_checked_y);
                ivCheckedn.setImageResource(R.mipmap.desinfect_checked_n);
                isDisinfect = "1";
                break;
            case R.id.llCheckedn:
                ivCheckedy.setImageResource(R.mipmap.desinfect_checked_n);
                ivCheckedn.setImageResource(R.mipmap.desinfect_checked_y);
                isDisinfect = "2";
                break;
            case R.id.imgPic:
                // Permissions are checked on every tap rather than once at start. The camera is
                // launched from passPermissons, not from this handler.
                PermissionUtil.getInstance().chekPermissions(this,permissions,permissionsResult);
                break;
            case R.id.btAdd:
                // Sends imgUrl as it stands at the moment of the tap; a later upload does not
                // change a save that has already been sent.
                mPresenter.savedis(User.getUser(this).nodeTag,User.getUser(this).nodeName,imgUrl);
                break;
            default:break;
        }
    }

    public DisinfectInfo info;

    public void imgSuccess(String data) {
        // Only the part after the last slash is used, for display and for imgUrl alike:
        // "up/p2.png" gives "p2.png". While loading, Picasso shows the main_imgadd placeholder.
        Picasso.with(this).load(URLConstant.IMG_URL+data.substring(data.lastIndexOf("/")+1)).placeholder(R.mipmap.main_imgadd).into(imgPic);
        imgUrl = data.substring(data.lastIndexOf("/")+1);
    }

    public void imgFault(String errorHint) {
        ToastUtil.showShort(this,errorHint);
    }

    public void saveSuccess(String mes) {
        ToastUtil.showShort(this,mes);
        finish();
    }

    public void saveFault(String errorHint) {
        ToastUtil.showShort(this,errorHint);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 100 is forwarded to PermissionUtil; results with any other code stop
        // here.
        if(requestCode == 100){
            PermissionUtil.getInstance().onRequestPermissionsResult(this,requestCode, permissions, grantResults);
        }
    }

    private static final int PHOTO_REQUEST_CAMERA = 1;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled capture, leaves imgUrl and the
        // shown picture unchanged.
        if (requestCode == PHOTO_REQUEST_CAMERA && resultCode == Activity.RESULT_OK) {
            //send pic
            if(FileUtils.isSDCardMounted()){
                try {
                    // The copy gets a System.currentTimeMillis() name in the external storage
                    // root. Failures in compressing, copying or starting the upload are caught and
                    // shown through imgFault.
                    File copyfile = new File(Environment.getExternalStorageDirectory(),System.currentTimeMillis()+".png");
                    String oldpath = new File(FileUtils.getImgPath(this), "disinfectImg").getPath();
                    copyfile = FileUtils.getFile(FileUtils.compressImage(oldpath),copyfile);
                    mPresenter.uploadimg(copyfile);

                } catch (Exception e) {
                    e.printStackTrace();
                    imgFault("图片上传失败！");
                }
            }else
                ToastUtil.showShort(this,getResources().getString(R.string.photo_hint_nosdcard));
        }
    }
}
