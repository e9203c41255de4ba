package com.welmelor.supervise.main.facerecognize.server;

import android.content.Context;
import android.graphics.Bitmap;

import com.welmelor.supervise.main.facerecognize.bean.CompareResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Keeps the faces registered on this device: each one is the picture
 * ROOT_PATH/SAVE_IMG_DIR/<userName>.jpg.
 * No face engine can be had here, so the feature value sent with facesave is a plain SHA-256
 * digest of the saved picture, not a face feature.
 */
public class FaceServer {
    public static String ROOT_PATH;
    public static final String SAVE_IMG_DIR = "faceimgs";

    /**
     * Sets ROOT_PATH to the app's own storage; must run before the other calls.
     */
    public static void init(Context context) {
        ROOT_PATH = context.getFilesDir().getAbsolutePath();
    }

    /**
     * Saves the picture as a JPEG under the user's name, replacing an earlier one. Returns the
     * file, or null when it cannot be written.
     */
    public static File register(Bitmap bitmap, String userName) {
        File dir = new File(ROOT_PATH, SAVE_IMG_DIR);
        File file = new File(dir, userName + ".jpg");
        try {
            dir.mkdirs();
            OutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The registered faces, sorted by user name.
     */
    public static List<CompareResult> getFaceList() {
        List<CompareResult> list = new ArrayList<>();
        File[] files = new File(ROOT_PATH, SAVE_IMG_DIR).listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                String name = file.getName();
                if (name.endsWith(".jpg")) {
                    list.add(new CompareResult(name.substring(0, name.length() - ".jpg".length())));
                }
            }
        }
        return list;
    }

    /**
     * Hex SHA-256 of the file's bytes; "" when it cannot be read.
     */
    public static String getFeature(File file) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            InputStream in = new FileInputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    digest.update(buffer, 0, n);
                }
            } finally {
                in.close();
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
