/*
 * A bottom popup offering camera, album or cancel, and any of the three closes it. The camera
 * choice hands the target file over through the app's FileProvider, and the album choice opens the
 * image picker. Both start for a result from the owning activity, so that activity's
 * onActivityResult gets request code 1 or 2. setImageName must be called before the camera choice,
 * because the file is built from it.
 */
package com.welmelor.supervise.main.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.welmelor.supervise.R;
import com.welmelor.supervise.util.FileUtils;

import java.io.File;

/**
 * 图片选择：拍照（request 1, written to imageName under FileUtils.getImgPath）或相册（request 2）
 */
public class PhotoWindow extends PopupWindow implements View.OnClickListener {
    private static final int PHOTO_REQUEST_CAMERA = 1;
    private static final int PHOTO_REQUEST_GALLERY = 2;
    /**
     * The activity that shows the popup; the results of both choices are delivered to it.
     */
    private Activity context;
    private String imageName;

    public PhotoWindow(Activity context) {
        super(context);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.window_photo_feedback, null);
        view.findViewById(R.id.tv_album).setOnClickListener(this);
        view.findViewById(R.id.tv_camera).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // A background lets outside touches and back presses dismiss the popup.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setAnimationStyle(R.style.main_menu_photo_anim);
    }

    /**
     * 拍照图片名
     */
    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public void showWindow(View parent) {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_camera:
                File file = new File(FileUtils.getImgPath(context), imageName);
                Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes the full picture into this uri instead of returning it in the
                // result, so the caller reads it back from the same file.
                camera.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file));
                // Without write permission on the uri, the camera app could not store the picture
                // there.
                camera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                context.startActivityForResult(camera, PHOTO_REQUEST_CAMERA);
                break;
            case R.id.tv_album:
                Intent album = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                context.startActivityForResult(album, PHOTO_REQUEST_GALLERY);
                break;
        }
        // Reached for every choice, cancel included, so the popup never stays open after a tap.
        dismiss();
    }
}
