package com.welmelor.supervise.home;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.welmelor.supervise.TestServer;
import com.welmelor.supervise.R;
import com.welmelor.supervise.util.FileUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The home tests' shared steps: a signed-in manager of N001, screens opened as the app opens them, list rows. */
final class Home {

    private Home() {
    }

    /** Fresh server data, signed in as 王建国 (F001), manager of 济南泉城味道餐饮有限公司 (N001). */
    static void signIn() {
        TestServer.start();
        TestServer.signInManager();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Opens the screen the activity has just started, as the system would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !type.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + ", got " + next);
        }
        return open(type, next);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits until the list shows that many rows. */
    static RecyclerView rows(Activity a, int id, int count) {
        RecyclerView list = a.findViewById(id);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == count);
        return list;
    }

    /** The view of row i, laid out as on screen. */
    static View row(RecyclerView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 30000);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    static String rowText(RecyclerView list, int i, int id) {
        return ((TextView) row(list, i).findViewById(id)).getText().toString();
    }

    /** A picture file as the camera or the album leaves it. */
    static File picture(File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Taps the add cell, then the popup's album or camera, and returns the picture as the picker would. */
    static void choosePhotos(Activity screen, int option, Intent result) {
        RecyclerView grid = screen.findViewById(R.id.recyclerview);
        int before = grid.getAdapter().getItemCount();
        row(grid, before - 1).findViewById(R.id.ivImg).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(option).performClick();
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, result);
        TestServer.waitFor(() -> grid.getAdapter().getItemCount() > before);
    }

    /** Taps the control that opens the camera and returns the photo the camera wrote under that name. */
    static void takePhoto(Activity screen, View control, String name) throws Exception {
        control.performClick();
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        picture(new File(FileUtils.getImgPath(screen), name));
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, null);
        Dialog upload = ShadowDialog.getLatestDialog();
        TestServer.waitFor(() -> !upload.isShowing());
    }
}
