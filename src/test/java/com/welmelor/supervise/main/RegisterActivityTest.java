/*
 * Drives RegisterActivity under Robolectric against a fresh server from Signing.newcomer(), which
 * also makes the current user an account not yet bound to any company. Helpers fill the form and
 * tap btAdd, walk the region popup by tapping rows by their visible names level after level, and
 * press the location button with a chosen last-known GPS fix, reading the private companyGis back
 * by reflection. The tests check the company row the server stored, each validation message,
 * locating after leaving and returning, and how a popup header resets the deeper levels.
 */
package com.welmelor.supervise.main;

import static com.welmelor.supervise.main.Signing.fields;
import static com.welmelor.supervise.main.Signing.name;
import static com.welmelor.supervise.main.Signing.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welmelor.supervise.R;
import com.welmelor.supervise.TestServer;
import com.welmelor.supervise.main.bean.User;
import com.welmelor.supervise.main.ui.MainActivity;
import com.welmelor.supervise.main.ui.RegisterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import supervise.server.SuperviseServer;

/** Registering a new company: the form, the four-level region picker and the location button. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    private SuperviseServer server;
    private ActivityController<RegisterActivity> screen;
    private RegisterActivity activity;

    @Before
    public void setUp() {
        // Called before the activity is built, so the user without a company is already set when
        // setup() runs onCreate.
        server = Signing.newcomer();
        screen = Robolectric.buildActivity(RegisterActivity.class).setup();
        activity = screen.get();
    }

    /** Taps the location button with this last known GPS fix, or with none; the coordinates it keeps. */
    private String locate(Location fix) {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CHANGE_WIFI_STATE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A null fix, as the no-fix test passes, leaves the GPS provider with no last known
        // location.
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        activity.findViewById(R.id.getLocation).performClick();
        // Runs what the click posted to the main looper before companyGis is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Null when nothing was kept; otherwise longitude then latitude, so fix(117.0247, 36.6658)
        // gives "117.0247,36.6658".
        return ReflectionHelpers.getField(activity, "companyGis");
    }

    private static Location fix(double longitude, double latitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLongitude(longitude);
        fix.setLatitude(latitude);
        return fix;
    }

    private String submit(String name, String linkman, String mobile, String address) {
        ((EditText) activity.findViewById(R.id.textName)).setText(name);
        ((EditText) activity.findViewById(R.id.etLinkman)).setText(linkman);
        ((EditText) activity.findViewById(R.id.textMobile)).setText(mobile);
        ((EditText) activity.findViewById(R.id.textLocation2)).setText(address);
        // Cleared so an earlier toast is not taken for this one; only a toast shown during the
        // click is caught, since the server's answer comes later and tests wait for it themselves.
        ShadowToast.reset();
        activity.findViewById(R.id.btAdd).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    private String region() {
        return ((TextView) activity.findViewById(R.id.textLocation1)).getText().toString();
    }

    /** Opens the picker, or goes on in the open one, tapping each named area once its level is listed. */
    private PopupWindow pick(String... names) {
        // The latest popup may be one that a completed pick already closed, so a new one is opened
        // from textLocation1 unless it is still showing.
        PopupWindow picker = shadowOf(activity.getApplication()).getLatestPopupWindow();
        if (picker == null || !picker.isShowing()) {
            activity.findViewById(R.id.textLocation1).performClick();
            picker = shadowOf(activity.getApplication()).getLatestPopupWindow();
        }
        RecyclerView list = picker.getContentView().findViewById(R.id.recyclerview);
        for (String name : names) {
            // each wait lets a frame pass, in which the list lays out its new rows
            TestServer.waitFor(() -> {
                ShadowLooper.idleMainLooper(16, MILLISECONDS);
                return row(list, name) != null;
            });
            // Looked up again because the wait returns nothing; the tap replaces the rows with the
            // next level, so each name needs its own wait.
            row(list, name).performClick();
        }
        return picker;
    }

    /**
     * Only the children laid out so far are searched, so a row not yet drawn gives null and keeps
     * the wait going.
     */
    private static TextView row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView row = list.getChildAt(i).findViewById(R.id.tvName);
            if (name.contentEquals(row.getText())) return row;
        }
        return null;
    }

    @Test
    public void registersACompanyWithRegionAndLocationAndReachesTheHub() {
        // Picking the fourth level closes the popup, and the header joins the four names with no
        // separator.
        assertFalse(pick("山东省", "济南市", "历下区", "泉城路街道").isShowing());
        assertEquals("山东省济南市历下区泉城路街道", region());
        locate(fix(117.0247, 36.6658));

        submit("泉城新味小吃店", "周小北", "13912345678", "泉城路200号");
        TestServer.waitFor(() -> activity.isFinishing());
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), name(shadowOf(activity).getNextStartedActivity()));
        JsonObject co = Signing.row(server, "companies", "nodeName", "泉城新味小吃店");
        // The server keeps the form's phone and address as companyTel and companyAddress, followed
        // by the area tags of the four picked levels and the located longitude,latitude.
        assertEquals("13912345678 泉城路200号 370000 370100 370102 370102002 117.0247,36.6658",
                fields(co, "companyTel", "companyAddress", "companyProvice", "companyCity", "companyArea", "companyVillage", "companyGis"));
        assertEquals(co.get("nodeTag").getAsString(), User.getUser(activity).nodeTag);
        assertEquals("1", User.getUser(activity).functionaryType);
    }

    @Test
    public void eachMissingOrWrongFieldShowsItsMessage() {
        // Each case is name, contact, mobile and the expected toast, with one thing wrong; the
        // last fails only because no region was picked.
        String[][] cases = {{"", "周小北", "13912345678", "请输入企业名称！"}, {"泉城新味", "", "13912345678", "请输入联系人名称！"},
                {"泉城新味", "周小北", "", "请输入联系电话！"}, {"泉城新味", "周小北", "12345678901", "请输入正确的手机号！"},
                {"泉城新味", "周小北", "1391234567", "请输入正确的手机号！"}, {"泉城新味", "周小北", "13912345678", "请选择所在地区！"}};
        for (String[] c : cases) {
            assertEquals(c[3], submit(c[0], c[1], c[2], "泉城路200号"));
        }
        pick("山东省", "济南市", "历下区", "泉城路街道");
        assertEquals("请输入详细地址！", submit("泉城新味", "周小北", "13912345678", ""));
        assertEquals("未获取到经纬度！", submit("泉城新味", "周小北", "13912345678", "泉城路200号"));
        // the server refuses a name already registered
        ReflectionHelpers.setField(activity, "companyGis", "117.0,36.6");
        // With companyGis set by reflection above, the coordinates check passes without a fix and
        // the request reaches the server.
        submit("济南泉城味道餐饮有限公司", "周小北", "13912345678", "泉城路200号");
        assertNull(opened(activity));
        assertEquals("该企业已注册", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noFixKeepsNoCoordinatesAndLocatingStillWorksAfterLeavingAndComingBack() {
        assertNull(locate(null));
        // The round trip checks that the button still yields coordinates once the screen is left
        // and shown again.
        screen.pause().stop().restart().start().resume();
        assertEquals("117.0247,36.6658", locate(fix(117.0247, 36.6658)));
    }

    @Test
    public void pickerHeaderReloadsItsLevelAndClearsTheDeeperOnes() {
        PopupWindow picker = pick("山东省", "济南市", "历下区");
        // Tapping the city header clears the deeper headers, as the empty district text shows.
        picker.getContentView().findViewById(R.id.text2).performClick();
        assertEquals("", ((TextView) picker.getContentView().findViewById(R.id.text3)).getText().toString());
        // the province's cities come back, and a new pick goes on from there
        pick("青岛市", "市南区", "八大关街道");
        assertEquals("山东省青岛市市南区八大关街道", region());
    }
}
