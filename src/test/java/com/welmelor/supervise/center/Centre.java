package com.welmelor.supervise.center;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.welmelor.supervise.R;
import com.welmelor.supervise.TestServer;
import com.welmelor.supervise.main.bean.User;
import com.welmelor.supervise.util.camera.CameraActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import supervise.server.SuperviseServer;

/** Signs in to company N001 and works its screens as a user does, with a camera, an album and a location fix. */
final class Centre {
    static SuperviseServer server;

    private Centre() {
    }

    /** Type "1" is the manager 王建国 (F001), "2" the staff member 李秀英 (F002). */
    static void signIn(String type, String nodeTag) {
        server = TestServer.start();
        User u = new User();
        u.token = "t";
        u.nodeTag = nodeTag;
        u.nodeName = "济南泉城味道餐饮有限公司";
        u.functionaryTag = type.equals("1") ? "F001" : "F002";
        u.weChatId = type.equals("1") ? "wx_wangjianguo" : "wx_lixiuying";
        u.functionaryType = type;
        u.keyUsed = 1;
        User.setUser(u);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CHANGE_WIFI_STATE, Manifest.permission.READ_PHONE_STATE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    static void signIn(String type) {
        signIn(type, "N001");
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The screen that the activity started last, opened. */
    static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return open(screen, next);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static int visibility(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    /** The latest toast once the action has shown one. */
    static String toast(Runnable action) {
        int shown = ShadowToast.shownToastCount();
        action.run();
        TestServer.waitFor(() -> ShadowToast.shownToastCount() > shown);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps the view and answers the certificate camera it opens with a photo, then waits for the upload. */
    static void photo(Activity a, int id) {
        click(a, id);
        Intent camera = shadowOf(a).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        shadowOf(a).receiveResult(camera, CameraActivity.RESULT_CODE, new Intent().putExtra("imagePath", image(a, "id").getPath()));
        uploaded();
    }

    /** Taps the view, chooses the album in the photo window and answers it with a picture, then waits for the upload. */
    static void album(Activity a, int id) {
        click(a, id);
        popup(a, R.id.tv_album);
        Intent pick = shadowOf(a).getNextStartedActivity();
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image(a, "album"))));
        uploaded();
    }

    /** Taps the view of the popup window shown last. */
    static void popup(Activity a, int id) {
        shadowOf(a.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
    }

    /** Waits until the upload's progress dialog has closed. */
    static void uploaded() {
        Dialog progress = ShadowDialog.getLatestDialog();
        TestServer.waitFor(() -> !progress.isShowing());
    }

    /** A small real picture. */
    static File image(Context c, String name) {
        File file = new File(c.getCacheDir(), name + System.nanoTime() + ".png");
        try {
            ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "png", file);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return file;
    }

    static void fix(double latitude, double longitude) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(latitude);
        l.setLongitude(longitude);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
    }

    /** Opens the region picker from the view and picks one name on each level. */
    static void pickRegion(Activity a, int id, String... names) {
        click(a, id);
        RecyclerView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recyclerview);
        for (String name : names) {
            TestServer.waitFor(() -> row(list, name) != null);
            row(list, name).performClick();
        }
    }

    /** The row of the list that shows the text, or null. */
    static View row(RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static boolean shows(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** A table of the server's data. */
    static JsonArray table(String name) {
        JsonObject db = ReflectionHelpers.getField(ReflectionHelpers.getField(server, "api"), "db");
        return db.getAsJsonArray(name);
    }

    /** A record kept by the server. */
    static JsonObject record(String table, String field, String value) {
        for (JsonElement e : table(table)) {
            JsonElement v = e.getAsJsonObject().get(field);
            if (v != null && v.getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static String field(JsonObject o, String name) {
        return o.has(name) ? o.get(name).getAsString() : "";
    }
}
