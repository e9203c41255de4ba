package com.welmelor.supervise.util.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.welmelor.supervise.util.FileUtils;

import java.io.File;

/**
 * 证件拍照：hands on to the device camera (no screen of its own) and answers request code 19 with
 * result code 20 and the photo's path.
 */
public class CameraActivity extends Activity {
    public static final int REQUEST_CODE = 19;
    public static final int RESULT_CODE = 20;
    private static final int REQUEST_CAMERA = 1;
    private static final String TYPE = "type";
    private static final String IMAGE_PATH = "imagePath";

    private String imagePath;

    /**
     * @param type 1 身份证正面，2 身份证反面，4 营业执照
     */
    public static void openCertificateCamera(Activity activity, int type) {
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra(TYPE, type);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * 拍摄图片的路径
     */
    public static String getResult(Intent data) {
        return data.getStringExtra(IMAGE_PATH);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Recreated while the camera was open: the photo goes to the file named before.
            imagePath = savedInstanceState.getString(IMAGE_PATH);
            return;
        }
        // Each photo gets its own name, as it is uploaded under that name.
        File file = new File(FileUtils.getImgPath(this), getIntent().getIntExtra(TYPE, 0) + "_" + System.currentTimeMillis() + ".jpg");
        imagePath = file.getPath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(IMAGE_PATH, imagePath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
            setResult(RESULT_CODE, new Intent().putExtra(IMAGE_PATH, imagePath));
        }
        finish();
    }
}
