/*
 * Exercises LoginActivity's start-up against a fresh server: the version check, the download of a
 * newer package with a progress dialog, and signing in with the id typed in textId. newVersion
 * edits the seeded version row in place before building the activity, so the check made as the
 * activity starts sees the change. signIn builds a new LoginActivity each time and returns the
 * intent it starts, or null. The later tests follow that intent into MainActivity's tabs, its
 * handling of an RTM call, and the two-press back exit.
 */
package com.welmelor.supervise.main;

import static com.welmelor.supervise.main.Signing.name;
import static com.welmelor.supervise.main.Signing.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TabHost;

import com.google.gson.JsonObject;
import com.welmelor.supervise.R;
import com.welmelor.supervise.SuperviseApplication;
import com.welmelor.supervise.TestServer;
import com.welmelor.supervise.center.ui.CenterActivity;
import com.welmelor.supervise.home.ui.HomeActivity;
import com.welmelor.supervise.home.ui.VideoActivity;
import com.welmelor.supervise.main.ui.LoginActivity;
import com.welmelor.supervise.main.ui.MainActivity;
import com.welmelor.supervise.main.ui.VerifyActivity;
import com.welmelor.supervise.util.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.security.Permission;

import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmMessage;
import supervise.server.SuperviseServer;

/** The launcher (update check, sign-in by account id) and the hub it leads to. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private SuperviseServer server;

    @Before
    public void setUp() {
        // A fresh server per test, so a version row changed by one test does not reach the next.
        server = TestServer.start();
    }

    /** The server names a version newer than the app's (1), downloaded from url. */
    private LoginActivity newVersion(String url) {
        // Signing.row hands back the server's live record, so these edits change what versonselect
        // answers; it answers the row with the highest versonCode, here 2.
        JsonObject version = Signing.row(server, "versions", "versonName", "1.0");
        version.addProperty("versonCode", 2);
        version.addProperty("versonUrl", url);
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private Intent signIn(String id) {
        // Building the activity also runs the version check; with the seeded version unchanged, it
        // goes on to sign-in.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.textId)).setText(id);
        activity.findViewById(R.id.btLogin).performClick();
        return opened(activity);
    }

    @Test
    public void newerVersionDownloadsWithProgressAndOffersTheInstaller() {
        LoginActivity activity = newVersion("download/Supervise.apk");
        // peek leaves the intent in place for getNextStartedActivity below.
        TestServer.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        // Maximum and progress both equal the 64 KiB package, so the bar reached its end before
        // the dialog was dismissed.
        assertEquals(64 * 1024, dialog.getMax());
        assertEquals(64 * 1024, dialog.getProgress());
        assertFalse(dialog.isShowing());
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(64 * 1024, new File(activity.getApkPath(), "Supervise.apk").length());
    }

    @Test
    public void failedDownloadShowsItsError() {
        // A full address on the server's port, unlike the relative path above, naming a file the
        // server does not have, hence HTTP 404.
        LoginActivity activity = newVersion("http://127.0.0.1:" + server.port() + "/download/missing.apk");
        // opened returns once the error toast is shown; null means no installer was started.
        assertNull(opened(activity));
        assertEquals("下载失败：HTTP 404", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void equalVersionGoesOnToSignInAndAnActivatedIdOpensTheHub() {
        assertEquals(MainActivity.class.getName(), name(signIn("wx_wangjianguo")));
        // No dialog with the download title was shown, so an equal version downloads nothing.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse("正在下载新版本".equals(shadowOf(dialog).getTitle()));
        }
    }

    @Test
    public void newIdOpensVerifyAndEmptyIdIsRefused() {
        // The server adds an id it has never seen to its guests, with no company, and the app
        // sends it to VerifyActivity.
        assertEquals(VerifyActivity.class.getName(), name(signIn("wx_newcomer")));
        ShadowToast.reset();
        // A single space is refused with the app's own message, not the server's empty-id text
        // "账号不能为空".
        assertNull(signIn(" "));
        assertEquals("请输入账号！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void hubShowsHomeAndCentreAndSignsInToRtm() {
        Intent hub = signIn("wx_wangjianguo");
        TabHost tabs = Robolectric.buildActivity(MainActivity.class, hub).setup().get().getTabHost();
        assertEquals(HomeActivity.class.getName(), name(shadowOf(shadowOf(tabs).getSpecByTag("home")).getContentAsIntent()));
        assertEquals(CenterActivity.class.getName(), name(shadowOf(shadowOf(tabs).getSpecByTag("center")).getContentAsIntent()));

        // a supervisor's call to wx_wangjianguo's index (11) reaches the app
        RtmClient supervisor = RtmClient.createInstance(SuperviseApplication.getInstance(), "app", new RtmClientListener() {
            public void onConnectionStateChanged(int state, int reason) {
            }

            public void onMessageReceived(RtmMessage message, String peerId) {
            }
        });
        supervisor.login(null, "supervisor", null);
        supervisor.sendMessageToPeer("11", supervisor.createMessage("channel-N001"), null);
        ShadowLooper.idleMainLooper();
        // The video screen is started from the application, not from a visible activity, and the
        // message text becomes the saved ChannelID.
        assertEquals(VideoActivity.class.getName(), name(shadowOf(SuperviseApplication.getInstance()).getNextStartedActivity()));
        assertEquals("channel-N001", SpUtil.get("ChannelID", ""));
        supervisor.release();
    }

    @Test
    public void backTwiceWithinTwoSecondsEndsTheApp() throws InterruptedException {
        signIn("wx_wangjianguo");
        // The manager in force, restored in the finally block so later tests run as before.
        SecurityManager none = System.getSecurityManager();
        // This manager allows every permission except exit, which it turns into a
        // SecurityException reading "exit <status>", so System.exit stops the screen instead of
        // the test run.
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(Permission perm) {
            }

            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            for (Class<? extends Activity> screen : new Class[]{HomeActivity.class, CenterActivity.class}) {
                Activity activity = Robolectric.buildActivity(screen).setup().get();
                KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
                for (int press = 0; press < 2; press++) {
                    // the first press, and one more than two seconds later, only warn
                    ShadowToast.reset();
                    assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
                    assertEquals("再按一次退出程序！", ShadowToast.getTextOfLatestToast());
                    // Sleeping 2.1 s after the first press makes the second press also only warn;
                    // there is no sleep after it, so the third press comes within two seconds.
                    Thread.sleep(press == 0 ? 2100 : 0);
                }
                try {
                    activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
                    fail(screen.getSimpleName() + " stayed");
                } catch (SecurityException e) {
                    assertEquals("exit 0", e.getMessage());
                }
            }
        } finally {
            System.setSecurityManager(none);
        }
    }
}
