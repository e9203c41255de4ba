/*
 * Runs the onboarding screens under Robolectric against a fresh server from Signing.newcomer: a
 * key entered on VerifyActivity leads either to BindActivity for a company head or to
 * BasicActivity for a staff member. Both screens write the account into the server's functionaries
 * table and then open MainActivity. Key checks share one VerifyActivity through keyScreen, which a
 * test sets to null to get a new one; bind builds a filled BindActivity and photo feeds it a
 * camera result. Results are judged by the started intent, the latest toast, the stored server row
 * and the saved User.
 */
package com.welmelor.supervise.main;

import static com.welmelor.supervise.main.Signing.fields;
import static com.welmelor.supervise.main.Signing.name;
import static com.welmelor.supervise.main.Signing.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.EditText;

import com.welmelor.supervise.R;
import com.welmelor.supervise.TestServer;
import com.welmelor.supervise.main.bean.User;
import com.welmelor.supervise.main.ui.BasicActivity;
import com.welmelor.supervise.main.ui.BindActivity;
import com.welmelor.supervise.main.ui.MainActivity;
import com.welmelor.supervise.main.ui.RegisterActivity;
import com.welmelor.supervise.main.ui.VerifyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

import supervise.server.SuperviseServer;

/** Activation of a new account by key (VerifyActivity), then binding a company's head or confirming a staff member. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {
    /**
     * Kept so tests can read the rows the screens wrote.
     */
    private SuperviseServer server;
    /**
     * Built on the first verify call and reused by later ones; null forces a new screen.
     */
    private VerifyActivity keyScreen;

    @Before
    public void setUp() {
        server = Signing.newcomer();
    }

    private Intent verify(String key) {
        if (keyScreen == null) keyScreen = Robolectric.buildActivity(VerifyActivity.class).setup().get();
        // Cleared so the toast checked afterwards belongs to this attempt; the tests expect a null
        // intent when a key is refused.
        ShadowToast.reset();
        ((EditText) keyScreen.findViewById(R.id.key)).setText(key);
        keyScreen.findViewById(R.id.verify).performClick();
        return Signing.opened(keyScreen);
    }

    @Test
    public void companyKeyOpensBindAndStaffKeyOpensBasic() {
        // A company key carries its node id, node name and the key itself on to BindActivity.
        Intent bind = verify("HMSX2024");
        assertEquals(BindActivity.class.getName() + " N002 历下惠民生鲜超市 HMSX2024", name(bind) + " " + bind.getStringExtra("id")
                + " " + bind.getStringExtra("nodeName") + " " + bind.getStringExtra("key"));
        // A fresh key screen is built for the staff key.
        keyScreen = null;
        Intent basic = verify("ZW8K3P2Q");
        assertEquals(BasicActivity.class.getName() + " F003", name(basic) + " " + basic.getStringExtra("id"));
    }

    @Test
    public void unknownUsedOrEmptyKeyIsRefused() {
        // QCWD2024 is N001's key, already used
        for (String key : new String[]{"NOPE0000", "QCWD2024"}) {
            assertNull(verify(key));
            assertEquals("激活失败!", ShadowToast.getTextOfLatestToast());
        }
        // A key of spaces only is treated as empty.
        assertNull(verify("  "));
        assertEquals("请输入激活码！", ShadowToast.getTextOfLatestToast());
        // With no server the key is refused with a network toast, and the screen stays open.
        TestServer.withoutServer(() -> assertNull(verify("HMSX2024")));
        assertEquals("网络连接失败，请检查网络", ShadowToast.getTextOfLatestToast());
        assertFalse(keyScreen.isFinishing());
    }

    @Test
    public void policyOpensAndClosesAndRegisterOpens() {
        // Called only to build the key screen.
        verify("  ");
        keyScreen.findViewById(R.id.tvPolicy).performClick();
        // The policy popup dims the window to half opacity; a touch released inside its content
        // closes it and restores full opacity.
        assertTrue(keyScreen.window.isShowing());
        assertEquals(0.5f, keyScreen.getWindow().getAttributes().alpha, 0f);
        keyScreen.window.getContentView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        assertFalse(keyScreen.window.isShowing());
        assertEquals(1f, keyScreen.getWindow().getAttributes().alpha, 0f);

        keyScreen.findViewById(R.id.btRegister).performClick();
        assertEquals(RegisterActivity.class.getName(), name(shadowOf(keyScreen).getNextStartedActivity()));
    }

    /**
     * Builds a BindActivity with the node and key extras and fills the name, ID number and
     * position fields.
     */
    private BindActivity bind(String nodeTag, String key, String name, String idNo, String position) {
        Intent intent = new Intent().putExtra("id", nodeTag).putExtra("nodeName", "历下惠民生鲜超市").putExtra("key", key);
        BindActivity activity = Robolectric.buildActivity(BindActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.textName)).setText(name);
        ((EditText) activity.findViewById(R.id.textID)).setText(idNo);
        ((EditText) activity.findViewById(R.id.textPosition)).setText(position);
        return activity;
    }

    /** Takes the photo of one side of the ID card through the camera screen and waits for its upload. */
    private void photo(BindActivity activity, int view, String field) throws Exception {
        File file = File.createTempFile("idcard", ".jpg");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        activity.findViewById(view).performClick();
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The camera result comes back with request code 20 and the image path; waiting until the
        // named field is non-empty covers the upload.
        shadowOf(activity).receiveResult(camera, 20, new Intent().putExtra("imagePath", file.getPath()));
        TestServer.waitFor(() -> !((String) ReflectionHelpers.getField(activity, field)).isEmpty());
    }

    @Test
    public void bindSendsTheHeadWithBothPhotosAndReachesTheHub() throws Exception {
        // Camera and storage permissions are granted before the photo clicks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        BindActivity activity = bind("N002", "HMSX2024", "钱多多", "370102199001011234", "店长");
        photo(activity, R.id.imgIDz, "imgUrlIDz");
        photo(activity, R.id.imgIDf, "imgUrlIDf");
        activity.findViewById(R.id.btBind).performClick();
        assertEquals(MainActivity.class.getName(), name(opened(activity)));

        // The stored row for the new account must hold the form fields and two uploaded file names
        // of the form up, digits, .jpg.
        assertTrue(fields(Signing.row(server, "functionaries", "weChatId", "wx_newcomer"), "nodeTag", "functionaryName", "functionaryNo", "functionaryPostition", "idFont", "idReverse")
                .matches("N002 钱多多 370102199001011234 店长 up\\d+\\.jpg up\\d+\\.jpg"));
        // The saved user belongs to node N002 with functionary type 1; a staff confirmation gives
        // 2.
        assertEquals("N002 1", User.getUser(activity).nodeTag + " " + User.getUser(activity).functionaryType);
    }

    @Test
    public void bindChecksItsFieldsAndShowsAFailure() {
        // Each case fills every field checked before the one left out, so the checks must run in
        // the order name, ID number, position, photos.
        String[][] cases = {{"", "1", "店长", "请输入姓名！"}, {"钱多多", "", "店长", "请输入身份证号！"},
                {"钱多多", "1", "", "请输入职位！"}, {"钱多多", "1", "店长", "请上传身份证照片！"}};
        for (String[] c : cases) {
            bind("N002", "HMSX2024", c[0], c[1], c[2]).findViewById(R.id.btBind).performClick();
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // the server refuses N001's key, already used
        BindActivity activity = bind("N001", "QCWD2024", "钱多多", "1", "店长");
        // Both photo fields are set directly, so the click passes every local check and reaches
        // the server.
        ReflectionHelpers.setField(activity, "imgUrlIDz", "正面:a.jpg");
        ReflectionHelpers.setField(activity, "imgUrlIDf", "反面:b.jpg");
        ShadowToast.reset();
        activity.findViewById(R.id.btBind).performClick();
        assertNull(opened(activity));
        assertEquals("绑定失败！", ShadowToast.getTextOfLatestToast());
        // A refused bind writes no row for the new account.
        assertNull(Signing.row(server, "functionaries", "weChatId", "wx_newcomer"));
    }

    @Test
    public void staffConfirmationBindsTheAccountAndReachesTheHub() {
        BasicActivity activity = Robolectric.buildActivity(BasicActivity.class, new Intent().putExtra("id", "F003")).setup().get();
        // Confirming record F003 ties it to the new account and opens the hub.
        activity.findViewById(R.id.btConfirm).performClick();
        assertEquals(MainActivity.class.getName(), name(opened(activity)));
        assertEquals("F003", Signing.row(server, "functionaries", "weChatId", "wx_newcomer").get("functionaryTag").getAsString());
        assertEquals("2", User.getUser(activity).functionaryType);

        // F002 is wx_lixiuying's record
        activity = Robolectric.buildActivity(BasicActivity.class, new Intent().putExtra("id", "F002")).setup().get();
        // F002 already belongs to another account, so the confirmation is refused and nothing
        // opens.
        activity.findViewById(R.id.btConfirm).performClick();
        assertNull(opened(activity));
        assertEquals("确认失败！", ShadowToast.getTextOfLatestToast());
    }
}
