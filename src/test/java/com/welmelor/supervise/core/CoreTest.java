/*
 * Robolectric tests that drive the app's activities against a local test server: setUp starts the
 * server, and each test signs in through the login screen or through TestServer.signInManager
 * before building an activity with setup(). Network work runs asynchronously, so each test polls
 * with TestServer.waitFor until views, toasts or started intents change. Some tests take the
 * server away: withoutServer runs a block with the server stopped, and one test binds its own
 * HttpServer on the port of the supervise.server property to capture request headers. Permission
 * and camera results are fed back by hand through the activity shadows.
 */
package com.welmelor.supervise.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.welmelor.supervise.R;
import com.welmelor.supervise.TestServer;
import com.welmelor.supervise.center.ui.CenterActivity;
import com.welmelor.supervise.center.ui.QrCodeActivity;
import com.welmelor.supervise.center.ui.Register1Activity;
import com.welmelor.supervise.main.bean.User;
import com.welmelor.supervise.main.bean.VersonCode;
import com.welmelor.supervise.main.ui.LoginActivity;
import com.welmelor.supervise.main.ui.MainActivity;
import com.welmelor.supervise.main.weight.CashierInputFilter;
import com.welmelor.supervise.util.camera.CameraActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * The app core against the server replacement: requests and answers, a stopped server, the
 * signed-in user across a restart, and the rules of permissions, camera, token, input and download.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreTest {

    @Before
    public void setUp() {
        // Runs before every test, so each test has a server to talk to before any activity sends a
        // request.
        TestServer.start();
    }

    /**
     * Logs in the way a user does and returns once the login screen has started another screen.
     * The caller reads that intent to see where the login led.
     */
    private static LoginActivity login(String weChatId) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.textId)).setText(weChatId);
        login.findViewById(R.id.btLogin).performClick();
        // peek leaves the intent queued, so callers such as signedInUserOutlivesRestart can still
        // take it with getNextStartedActivity.
        TestServer.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return login;
    }

    @Test
    public void centreShowsCompanyFromServer() {
        // The user is set before the activity is built, because setup() runs the lifecycle that
        // sends the first request.
        TestServer.signInManager();
        CenterActivity centre = Robolectric.buildActivity(CenterActivity.class).setup().get();
        TextView name = centre.findViewById(R.id.tvName);
        // The name view stays empty until the async answer arrives, so any non-empty text means
        // the response has been applied.
        TestServer.waitFor(() -> name.getText().length() > 0);
        assertEquals("济南泉城味道餐饮有限公司", name.getText().toString());
        assertEquals("泉城路188号", ((TextView) centre.findViewById(R.id.textLocation)).getText().toString());
    }

    @Test
    public void stoppedServerEndsInFaultPath() {
        TestServer.signInManager();
        // With the server stopped, the request made during setup fails and the app should report
        // it through its network-failure toast.
        TestServer.withoutServer(() -> {
            Robolectric.buildActivity(QrCodeActivity.class).setup();
            TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("网络连接失败，请检查网络", ShadowToast.getTextOfLatestToast());
        });
    }

    @Test
    public void signedInUserOutlivesRestart() {
        LoginActivity login = login("wx_lixiuying");
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // a new process: the cached user is gone, the preferences stay
        ReflectionHelpers.setStaticField(User.class, "user", null);
        // The static user was cleared above, so the id found in this field can only come from what
        // the earlier login stored.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("wx_lixiuying", ((TextView) again.findViewById(R.id.textId)).getText().toString());
        // staff ("2") of the restored user hides the manager's entries
        CenterActivity centre = Robolectric.buildActivity(CenterActivity.class).setup().get();
        assertEquals(View.GONE, centre.findViewById(R.id.rlItem5).getVisibility());
    }

    @Test
    public void tokenOfLoginGoesWithLaterRequests() {
        // The token is the one the real login stored, read back through User.getUser.
        String token = User.getUser(login("wx_wangjianguo")).token;
        // A one-element array lets the handler lambda write the captured header, because a lambda
        // may only capture effectively final locals.
        String[] sent = new String[1];
        TestServer.withoutServer(() -> {
            try {
                // Binding to the app's configured port works only inside withoutServer, where the
                // regular server is stopped and the port is free.
                HttpServer probe = HttpServer.create(new InetSocketAddress("127.0.0.1",
                        URI.create(System.getProperty("supervise.server")).getPort()), 0);
                probe.createContext("/", ex -> {
                    sent[0] = ex.getRequestHeaders().getFirst("token");
                    // Answers 404 with length -1, meaning no body. The test only needs the header,
                    // not the app's reaction.
                    ex.sendResponseHeaders(404, -1);
                    ex.close();
                });
                probe.start();
                try {
                    Robolectric.buildActivity(CenterActivity.class).setup();
                    TestServer.waitFor(() -> sent[0] != null);
                } finally {
                    // Stopping in finally releases the port even when the wait times out.
                    probe.stop(0);
                }
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        });
        // A non-empty token rules out the equality below passing on two empty values.
        assertTrue(token.length() > 0);
        assertEquals(token, sent[0]);
    }

    /** The system's permission dialog (asked with request code 100) answers every permission alike. */
    private static void answerPermissions(Activity activity, int result) {
        // Robolectric records a permission request as a started-for-result intent, and this call
        // takes it off the queue.
        ShadowActivity.IntentForResult ask = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(100, ask.requestCode);
        // Builds one result per requested permission name, all set to the same value.
        int[] results = new int[ask.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES).length];
        Arrays.fill(results, result);
        // Delivers the result under the key Activity uses to route permission answers to
        // onRequestPermissionsResult.
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", 100, Activity.RESULT_OK,
                new Intent(ask.intent).putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
    }

    @Test
    public void permissionOnceThenCertificateCameraAndUpload() throws Exception {
        TestServer.signInManager();
        Register1Activity reg = Robolectric.buildActivity(Register1Activity.class).setup().get();
        // Waits for the screen's initial query to finish before tapping, so the later toasts come
        // from the tap.
        TestServer.waitFor(() -> "查询成功".equals(ShadowToast.getTextOfLatestToast()));
        ShadowActivity shadow = shadowOf(reg);

        reg.findViewById(R.id.imgPic).performClick();
        answerPermissions(reg, PackageManager.PERMISSION_DENIED);
        assertEquals("缺少必要权限，请在设置中开启", ShadowToast.getTextOfLatestToast());
        // After a denial, nothing may be started.
        assertNull(shadow.getNextStartedActivityForResult());

        // Register1Activity forwards the result itself and through BaseActivity: one camera opens
        reg.findViewById(R.id.imgPic).performClick();
        answerPermissions(reg, PackageManager.PERMISSION_GRANTED);
        ShadowActivity.IntentForResult open = shadow.getNextStartedActivityForResult();
        // Request code 19 is the one the register screen uses for the certificate camera. The
        // second assertNull checks that only one camera opened.
        assertEquals(19, open.requestCode);
        assertNull(shadow.getNextStartedActivityForResult());

        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, open.intent).setup().get();
        ShadowActivity.IntentForResult capture = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // Answers the system camera with RESULT_OK and no data, so CameraActivity has to rely on
        // the output file it passed in EXTRA_OUTPUT.
        shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_OK, null);
        assertTrue(camera.isFinishing());
        assertEquals(20, shadowOf(camera).getResultCode());
        Intent photo = shadowOf(camera).getResultIntent();
        File file = new File(CameraActivity.getResult(photo));
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The path handed back must name the same file as the camera's EXTRA_OUTPUT URI.
        assertEquals(file.getName(), output.getLastPathSegment());
        // No real camera wrote the file, so the test gives it content before the upload reads it.
        Files.write(file.toPath(), new byte[]{1, 2, 3});

        // Delivers the camera result under the register screen's original request intent with code
        // 20, which starts the upload.
        shadow.receiveResult(open.intent, 20, photo);
        TestServer.waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(reg.info.companyPic.startsWith("营业执照:up"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void cashierInputTakesTwoDecimals() {
        // Trace: "36.5" is accepted, then a second "5" gives "36.55". A third decimal, a second
        // point and a leading letter are each rejected, so the text stays "36.55".
        EditText input = new EditText(Robolectric.buildActivity(Activity.class).setup().get());
        input.setFilters(new InputFilter[]{new CashierInputFilter()});
        input.setText("36.5");
        input.append("5");
        input.append("5");
        input.append(".");
        assertEquals("36.55", input.getText().toString());
        input.getText().insert(0, "a");
        assertEquals("36.55", input.getText().toString());
    }

    @Test
    public void newerVersionDownloadsWithProgressThenInstalls() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        VersonCode newer = new VersonCode();
        newer.versonCode = 2;
        newer.versonUrl = "download/Supervise.apk";
        // Calls the version callback directly, as if the version query had answered with code 2
        // and a relative download path.
        login.selectSuccess(newer);
        // The dialog is taken before the wait, while the download is still running.
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        TestServer.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        File apk = new File(login.getApkPath(), "Supervise.apk");
        // The file size, the dialog maximum and the final progress must all match the 64 KiB the
        // server serves at that path.
        assertEquals(64 * 1024, apk.length());
        assertEquals(64 * 1024, dialog.getMax());
        assertEquals(64 * 1024, dialog.getProgress());
        // The progress dialog is closed before the install screen opens.
        assertFalse(dialog.isShowing());
        Intent install = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }
}
