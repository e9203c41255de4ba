/*
 * Lists body records (BodyInfo2) for the user's node, lets the user photograph a single row, and
 * saves the whole list through BodyPresenter. initData binds an empty list to the adapter and asks
 * the presenter for the node's rows, which selectSuccess swaps in. A photo request remembers its
 * row in selectInfo and launches the camera into a fixed file. onActivityResult then compresses,
 * copies and uploads that file, and imgSuccess writes the uploaded file name back into the
 * remembered row. The save button sends the current list, and saveSuccess closes the screen.
 */
package com.welmelor.supervise.home.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.welmelor.supervise.R;
import com.welmelor.supervise.base.BaseActivity;
import com.welmelor.supervise.home.adapter.BodyAdapter;
import com.welmelor.supervise.home.bean.BodyInfo2;
import com.welmelor.supervise.home.presenter.BodyPresenter;
import com.welmelor.supervise.main.bean.User;
import com.welmelor.supervise.util.FileUtils;
import com.welmelor.supervise.util.PermissionUtil;
import com.welmelor.supervise.util.ToastUtil;
import com.welmelor.supervise.util.view.TitleNavigatorBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BodyActivity extends BaseActivity<BodyPresenter> implements View.OnClickListener, BodyAdapter.OnItemClickListener{

    private TitleNavigatorBar titleBar;
    private RecyclerView recyclerView;
    private Button btSave;

    @Override
    protected int getContentLayout() {
        // The presenter is created here rather than in a field initialiser, so mPresenter can only
        // be used after getContentLayout has run.
        mPresenter = new BodyPresenter(this);
        return R.layout.activity_body;
    }

    private List<BodyInfo2> list = new ArrayList<>();
    private BodyAdapter adapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleBar = findViewById(R.id.titleBar);
        recyclerView = findViewById(R.id.recyclerview);
        btSave = findViewById(R.id.btSave);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new BodyAdapter(this,list);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);

        // The adapter is attached before this request, so the empty list is shown until
        // selectSuccess delivers the node's rows.
        mPresenter.selectbody(User.getUser(this).nodeTag);
    }

    @Override
    protected void initEvent() {
        titleBar.setLeftImage1OnClickListener(this);
        btSave.setOnClickListener(this);
        // Permissions are checked once, at start. isPermissions remembers a grant, and photo taps
        // do nothing while it is still false.
        PermissionUtil.getInstance().chekPermissions(this,permissions,permissionsResult);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.leftimg1:
                finish();
                break;
            case R.id.btSave:
                // Sends the same list object that the adapter shows. Values the adapter wrote into
                // rows and pic names set by imgSuccess are therefore part of the save.
                mPresenter.savebodytem(list);
                break;
            default:break;
        }
    }

    private boolean isPermissions = false;
    private String [] permissions = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE , Manifest.permission.READ_EXTERNAL_STORAGE};
    PermissionUtil.IPermissionsResult permissionsResult = new PermissionUtil.IPermissionsResult() {
        @Override
        public void passPermissons() {
            isPermissions = true;
        }

        @Override
        public void forbitPermissons() {
            ToastUtil.showShort(BodyActivity.this,getResources().getString(R.string.hint_no_permission));
        }
    };

    private BodyInfo2 selectInfo;
    private static final int PHOTO_REQUEST_CAMERA = 1;
    /**
     * Every capture goes to this one file name, so each new photo overwrites the previous one
     * before it is compressed and uploaded.
     */
    private String imgName = "bodyImg";

    @Override
    public void onImgChangeListener(int position, BodyInfo2 info) {
        // selectInfo is updated even without permissions, but the camera starts only when
        // isPermissions is true. The FileProvider authority, the package name plus
        // ".fileprovider", must match a provider declared for the app, or getUriForFile throws.
        selectInfo = info;
        if (isPermissions){
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File file = new File(FileUtils.getImgPath(this), imgName);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file));
            startActivityForResult(intent, PHOTO_REQUEST_CAMERA);
        }
    }

    @Override
    public void onTemChangeListener(int position, BodyInfo2 info) {
        // The adapter has already written the temperature into the row. selectInfo stays the row
        // whose photo was taken, so a later imgSuccess writes to that row.
    }

    public void selectSuccess(List<BodyInfo2> list) {
        // After this assignment the field and the adapter hold the same list object, which is what
        // savebodytem later receives.
        this.list = list;
        adapter.setList(this.list);
    }

    public void selectFault(String errorHint) {
        ToastUtil.showShort(this,errorHint);
    }

    public void saveSuccess(String mes) {
        ToastUtil.showShort(this,mes);
        finish();
    }

    public void saveFault(String errorHint) {
        ToastUtil.showShort(this,errorHint);
    }

    public void imgSuccess(String data) {
        // Keeps only the text after the last slash: "files/img/a1.png" becomes "a1.png". A value
        // with no slash stays whole, because lastIndexOf returns -1 and the start index becomes 0.
        // setList then redraws the rows with the new name.
        selectInfo.pic = data.substring(data.lastIndexOf("/")+1);
        adapter.setList(list);
    }

    public void imgFault(String errorHint) {
        ToastUtil.showShort(this,errorHint);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only results with request code 100 are passed to PermissionUtil; any other code ends
        // here.
        if(requestCode == 100){
            PermissionUtil.getInstance().onRequestPermissionsResult(this,requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed capture, meaning any result other than RESULT_OK, leaves the
        // selected row unchanged.
        if (requestCode == PHOTO_REQUEST_CAMERA && resultCode == Activity.RESULT_OK) {
            //send pic
            if(FileUtils.isSDCardMounted()){
                try {
                    // The compressed copy is named from System.currentTimeMillis() plus ".png" in
                    // the external storage root, so successive uploads use different files. Any
                    // exception from compressing, copying or starting the upload is reported
                    // through imgFault.
                    File copyfile = new File(Environment.getExternalStorageDirectory(),System.currentTimeMillis()+".png");
                    String oldpath = new File(FileUtils.getImgPath(this), imgName).getPath();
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
