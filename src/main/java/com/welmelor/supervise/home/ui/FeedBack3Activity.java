/*
 * Edits one rectification feedback item, named by the subId extra: it loads the item's text and
 * stored pictures, lets the user add pictures from the album or camera, uploads the new ones and
 * submits the text with the full picture list. selectList is the shared state behind the picture
 * grid: stored pictures carry the IMG_URL prefix, new picks are added as local paths, then
 * upDateImg removes the local entries and sends compressed copies to the presenter, and imgSuccess
 * adds the returned names back as IMG_URL paths. Adding a picture first runs a permission check,
 * then a popup that starts the picker. A successful save returns RESULT_OK so the calling list
 * reloads.
 */
package com.welmelor.supervise.home.ui;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.welmelor.supervise.R;
import com.welmelor.supervise.api.netapi.URLConstant;
import com.welmelor.supervise.base.BaseActivity;
import com.welmelor.supervise.home.adapter.GridImageAdapter;
import com.welmelor.supervise.home.bean.FeedBackInfo;
import com.welmelor.supervise.home.mpandroid.FullyGridLayoutManager;
import com.welmelor.supervise.home.presenter.FeedBack3Presenter;
import com.welmelor.supervise.main.bean.User;
import com.welmelor.supervise.main.ui.MainActivity;
import com.welmelor.supervise.util.FileUtils;
import com.welmelor.supervise.util.PermissionUtil;
import com.welmelor.supervise.util.ToastUtil;
import com.welmelor.supervise.util.view.TitleNavigatorBar;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FeedBack3Activity extends BaseActivity<FeedBack3Presenter> implements View.OnClickListener {
    /**
     * Request code for both album and camera picks; onActivityResult handles the two the same way.
     */
    private static final int REQUEST_CAMERA = 188;

    private TitleNavigatorBar titleBar;
    private TextView checkContent, checkResult;
    private EditText checkStatus;
    private RecyclerView recyclerview;
    private Button btSave;

    private String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    private String subId = "";

    @Override
    protected int getContentLayout() {
        mPresenter = new FeedBack3Presenter(this);
        return R.layout.activity_feedback3;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleBar = findViewById(R.id.titleBar);
        checkContent = findViewById(R.id.checkContent);
        checkResult = findViewById(R.id.checkResult);
        checkStatus = findViewById(R.id.checkStatus);
        recyclerview = findViewById(R.id.recyclerview);
        btSave = findViewById(R.id.btSave);

        initWidget();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        subId = getIntent().getStringExtra("subId");
        // Without a subId nothing is loaded and the form starts empty.
        if (subId != null) {
            mPresenter.selectfeedback(subId);
        }
    }

    @Override
    protected void initEvent() {
        titleBar.setLeftImage1OnClickListener(this);
        titleBar.setRightImage1OnClickListener(this);
        btSave.setOnClickListener(this);
    }

    private PopupWindow pop;
    /**
     * Cap on the grid; the album picker is only allowed the room that is left.
     */
    private int maxSelectNum = 9;
    private GridImageAdapter adapter;
    private List<LocalMedia> selectList = new ArrayList<>();

    private void initWidget() {
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this,
                3, GridLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(manager);
        // The adapter calls back to onAddPicClickListener when its add tile is tapped.
        adapter = new GridImageAdapter(this, onAddPicClickListener);
        adapter.setList(selectList);
        adapter.setSelectMax(maxSelectNum);
        recyclerview.setAdapter(adapter);
    }

    /**
     * Fills the form from the stored item; picTag is a comma-separated list of stored names, each
     * turned into an IMG_URL path so upDateImg will not upload it again.
     */
    public void infoSuccess(FeedBackInfo result) {
        checkContent.setText(result.superviseName);
        checkResult.setText(result.resultValue);
        checkStatus.setText(result.requst);

        // A null or empty picTag adds no pictures and leaves the grid as it is.
        if (result.picTag != null && !result.picTag.isEmpty()) {
            List<String> items = Arrays.asList(result.picTag.split(","));
            for (int i = 0; i < items.size(); i++) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(URLConstant.IMG_URL + items.get(i));
                selectList.add(localMedia);
            }
            adapter.setList(selectList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Called after an upload with the server paths; only the part after the last "/" is kept, so
     * "dir/x.png" becomes IMG_URL + "x.png".
     */
    public void imgSuccess(List<String> resultsImgs) {
        for (int i = 0; i < resultsImgs.size(); i++) {
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(URLConstant.IMG_URL + resultsImgs.get(i).substring(resultsImgs.get(i).lastIndexOf("/") + 1));
            selectList.add(localMedia);
        }
        adapter.setList(selectList);
        adapter.notifyDataSetChanged();
    }

    public void updateSuccess(int result) {
        // A result of 1 means saved: RESULT_OK lets FeedBack2Activity reload; any other value only
        // shows a toast and the form stays open.
        if (result == 1) {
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
            case R.id.leftimg1:
                finish();
                break;
            case R.id.rightimg1:
                startActivity(new Intent(this, MainActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                break;
            case R.id.btSave:
                try {
                    // Checks run in order: empty text is reported first, then an empty picture
                    // list, and only then is anything sent.
                    if (checkStatus.getText().toString().isEmpty()) {
                        ToastUtil.showShort(this, "请输入整改情况！");
                    } else if (selectList.size() == 0) {
                        ToastUtil.showShort(this, "请选择上传图片图片！");
                    } else {
                        String imgs = "";
                        // Each picture is sent as "反馈:" plus its file name, so paths IMG_URL +
                        // "a.png" and IMG_URL + "b.png" give "反馈:a.png,反馈:b.png,".
                        for (int i = 0; i < selectList.size(); i++) {
                            String result = "反馈:"
                                    + selectList.get(i).getPath()
                                    .substring(selectList.get(i).getPath().lastIndexOf("/") + 1);
                            imgs += result + ",";
                        }
                        // Drops the trailing comma; selectList is known to be non-empty here, so
                        // imgs has at least one.
                        String upImg = imgs.substring(0, imgs.length()-1);
                        mPresenter.updatefeedback(subId, checkStatus.getText().toString(), upImg,
                                User.getUser(this).functionaryTag);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Works on the list passed in, which is selectList itself when called from onActivityResult;
     * the local entries found are removed from selectList and reappear through imgSuccess once the
     * upload answers.
     */
    public void upDateImg(List<LocalMedia> images) {
        List<File> files = new ArrayList<>();
        List<LocalMedia> items = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            // only local images still need to be compressed and uploaded
            if (!images.get(i).getPath().startsWith(URLConstant.IMG_URL)) {
                // The compressed copy is written to a new file in external storage, named by the
                // current time in milliseconds.
                File file = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".png");
                File newFile = FileUtils.getFile(FileUtils.compressImage(images.get(i).getPath()), file);
                files.add(newFile);
                items.add(images.get(i));
            }
        }
        selectList.removeAll(items);
        mPresenter.uploadimgs(files);
    }

    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // The popup opens only through passPermissons, once the camera and storage permissions
            // are granted.
            PermissionUtil.getInstance().chekPermissions(FeedBack3Activity.this, permissions, permissionsResult);
        }
    };

    PermissionUtil.IPermissionsResult permissionsResult = new PermissionUtil.IPermissionsResult() {
        @Override
        public void passPermissons() {
            showPop();
        }

        @Override
        public void forbitPermissons() {
            ToastUtil.showShort(FeedBack3Activity.this, getResources().getString(R.string.hint_no_permission));
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Only request code 100 is forwarded, so PermissionUtil can finish the check and call
            // permissionsResult.
            case 100:
                PermissionUtil.getInstance().onRequestPermissionsResult(FeedBack3Activity.this, requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CAMERA:
                // Picks are shown in the grid at once and then uploaded; a cancelled picker
                // changes nothing.
                if (resultCode == RESULT_OK) {
                    List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
                    selectList.addAll(images);
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();

                    upDateImg(selectList);
                }
                break;
        }
    }

    private void showPop() {
        View bottomView = View.inflate(this, R.layout.window_photo_feedback, null);
        TextView mAlbum = bottomView.findViewById(R.id.tv_album);
        TextView mCamera = bottomView.findViewById(R.id.tv_camera);
        TextView mCancel = bottomView.findViewById(R.id.tv_cancel);

        pop = new PopupWindow(bottomView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The popup is given a background drawable of its own and is made focusable, so a touch
        // outside can dismiss it.
        pop.setBackgroundDrawable(new ColorDrawable(0x00000000));
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The window is dimmed while the popup is open and restored in the dismiss listener, so
        // every way of closing it undims the screen.
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
        pop.setAnimationStyle(R.style.main_menu_photo_anim);
        pop.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_album:
                        PictureSelector.create(FeedBack3Activity.this)
                                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo() 音频.ofAudio()
                                .maxSelectNum(maxSelectNum - selectList.size())// 最大图片选择数量（减去已有的）
                                .minSelectNum(1)// 最小选择数量
                                .imageSpanCount(4)// 每行显示个数
                                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                                .forResult(REQUEST_CAMERA);//结果回调onActivityResult code
                        break;
                    case R.id.tv_camera:
                        PictureSelector.create(FeedBack3Activity.this)
                                .openCamera(PictureMimeType.ofImage())// 单独拍照，也可录像或也可录音 视频.ofVideo 录音.ofAudio
                                .forResult(REQUEST_CAMERA);//结果回调onActivityResult code
                    // The camera case has no break and runs on into default, which does nothing;
                    // the popup is then closed as for every choice.
                    default:
                        break;
                }
                closePopupWindow();
            }
        };
        mAlbum.setOnClickListener(onClickListener);
        mCamera.setOnClickListener(onClickListener);
        mCancel.setOnClickListener(onClickListener);
    }

    /**
     * Clearing pop means the next showPop builds a new popup; calling this with no popup shown
     * does nothing.
     */
    public void closePopupWindow() {
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
            pop = null;
        }
    }
}
