/*
 * Picture helpers: a folder for camera output, downscaled decoding from a file path or a content
 * uri, and writing a bitmap as PNG. Both decoders first read only the picture bounds. They then
 * pick a power-of-two sample size that brings the longer side to at most MAX_SIDE, and decode for
 * real.
 */
package com.welmelor.supervise.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 图片文件
 */
public class FileUtils {
    /**
     * Pictures are decoded at most this many pixels on their longer side.
     */
    private static final int MAX_SIDE = 1280;

    /**
     * 拍照图片目录, under the app's external files, which the FileProvider paths cover
     */
    public static String getImgPath(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // mkdirs runs on every call so the folder exists before the camera writes into it; its
        // result is not needed.
        dir.mkdirs();
        return dir.getPath();
    }

    public static boolean isSDCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 按尺寸压缩图片
     */
    public static Bitmap compressImage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = sampleSize(options);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 相册图片按尺寸压缩
     */
    public static Bitmap getBitmapFormUri(Activity ac, Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The stream is opened twice because the bounds pass uses up the first one.
        try (InputStream input = ac.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(input, null, options);
        }
        options.inSampleSize = sampleSize(options);
        options.inJustDecodeBounds = false;
        try (InputStream input = ac.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(input, null, options);
        }
    }

    /**
     * 图片写入文件（PNG）
     */
    public static File getFile(Bitmap bitmap, File file) {
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG ignores the quality value of 100; a write error is only logged, and the file is
            // still returned.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    private static int sampleSize(BitmapFactory.Options options) {
        int size = 1;
        // For 4000x3000, 4000/1 and 4000/2 are above 1280 but 4000/4 is not, so 4 is used and the
        // result is about 1000x750. Unreadable bounds of -1 give 1.
        while (Math.max(options.outWidth, options.outHeight) / size > MAX_SIDE) {
            size *= 2;
        }
        return size;
    }
}
