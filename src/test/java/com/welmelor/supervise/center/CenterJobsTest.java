/*
 * Drives each personal-centre screen under Robolectric against the reset, seeded test server, then
 * checks both what the screens show and the server records the action left behind. Screens are
 * reached by clicking items and following the started activity. Photos, album picks, region
 * choices and location fixes are supplied through the Centre helpers, and results are read back
 * with record and field. The geocoder shadow returns one fixed street line, so the location tests
 * can compare against a known address.
 */
package com.welmelor.supervise.center;

import static com.welmelor.supervise.center.Centre.album;
import static com.welmelor.supervise.center.Centre.click;
import static com.welmelor.supervise.center.Centre.field;
import static com.welmelor.supervise.center.Centre.fix;
import static com.welmelor.supervise.center.Centre.follow;
import static com.welmelor.supervise.center.Centre.open;
import static com.welmelor.supervise.center.Centre.image;
import static com.welmelor.supervise.center.Centre.photo;
import static com.welmelor.supervise.center.Centre.pickRegion;
import static com.welmelor.supervise.center.Centre.popup;
import static com.welmelor.supervise.center.Centre.record;
import static com.welmelor.supervise.center.Centre.row;
import static com.welmelor.supervise.center.Centre.signIn;
import static com.welmelor.supervise.center.Centre.text;
import static com.welmelor.supervise.center.Centre.toast;
import static com.welmelor.supervise.center.Centre.type;
import static com.welmelor.supervise.center.Centre.visibility;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.welmelor.supervise.R;
import com.welmelor.supervise.TestServer;
import com.welmelor.supervise.center.ui.ApplyInfo1Activity;
import com.welmelor.supervise.center.ui.ApplyListActivity;
import com.welmelor.supervise.center.ui.CenterActivity;
import com.welmelor.supervise.center.ui.EnterpriseActivity;
import com.welmelor.supervise.center.ui.HeadInfoActivity;
import com.welmelor.supervise.center.ui.HeadListActivity;
import com.welmelor.supervise.center.ui.QrCodeActivity;
import com.welmelor.supervise.center.ui.Register1Activity;
import com.welmelor.supervise.center.ui.Register2Activity;
import com.welmelor.supervise.center.ui.Register3Activity;
import com.welmelor.supervise.center.ui.RfaceActivity;
import com.welmelor.supervise.center.ui.SafeUserActivity;
import com.welmelor.supervise.center.ui.UserAddActivity;
import com.welmelor.supervise.main.ui.FaceActivity;
import com.welmelor.supervise.main.ui.MainActivity;
import com.welmelor.supervise.util.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/** The jobs of the personal centre, each run from CenterActivity against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class CenterJobsTest {

    /** The address the device's geocoder gives for any fix. */
    @Implements(Geocoder.class)
    public static class ShadowAddressGeocoder {
        @Implementation
        protected static boolean isPresent() {
            // Reporting a present geocoder lets the screens go on to ask it for an address.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            Address address = new Address(Locale.CHINA);
            address.setAddressLine(0, "经四路312号");
            return Collections.singletonList(address);
        }
    }

    @Test
    public void centreShowsTheCompanyAndReloadsOnReturn() {
        signIn("1");
        ActivityController<CenterActivity> controller = Robolectric.buildActivity(CenterActivity.class).setup();
        CenterActivity c = controller.get();
        // The company loads asynchronously, so the test waits until the name is non-empty before
        // reading the other fields.
        TestServer.waitFor(() -> !text(c, R.id.tvName).isEmpty());
        assertEquals("济南泉城味道餐饮有限公司", text(c, R.id.tvName));
        assertEquals("91370102MA3C8K0Q1X", text(c, R.id.textCode));
        assertEquals("13805310001", text(c, R.id.textPhoneNO));
        assertEquals("泉城路188号", text(c, R.id.textLocation));
        // Items 5 and 6 are visible for this sign-in; CenterRulesTest shows them GONE for a type
        // "2" sign-in.
        assertEquals(View.VISIBLE, visibility(c, R.id.rlItem5));
        assertEquals(View.VISIBLE, visibility(c, R.id.rlItem6));

        // The record is changed on the server only, so the new name can reach the screen only
        // through a fresh request.
        record("companies", "nodeTag", "N001").addProperty("nodeName", "泉城味道");
        // onRestart, onStart and onResume run again here, and the wait below passes only if one of
        // them reloads from the server.
        controller.pause().stop().restart().start().resume();
        TestServer.waitFor(() -> text(c, R.id.tvName).equals("泉城味道"));
    }

    @Test
    @Config(shadows = ShadowAddressGeocoder.class)
    public void companyChangeIsSubmittedForReviewAndListed() {
        signIn("1");
        CenterActivity c = open(CenterActivity.class, null);
        click(c, R.id.rlEdit);
        EnterpriseActivity e = follow(c, EnterpriseActivity.class);
        TestServer.waitFor(() -> !text(e, R.id.textName).isEmpty());
        // The seeded region is shown with dashes between its parts.
        assertEquals("山东省-济南市-历下区-泉城路街道", text(e, R.id.textLocation1));

        pickRegion(e, R.id.textLocation1, "山东省", "济南市", "市中区", "大观园街道");
        // After a pick, the same field shows the parts joined without separators, unlike the
        // seeded format.
        assertEquals("山东省济南市市中区大观园街道", text(e, R.id.textLocation1));
        // fix takes latitude, then longitude; the stored companyGis below puts longitude first
        // with six decimals, giving 116.992110,36.658940.
        fix(36.6589, 116.9921);
        click(e, R.id.getLocation);
        // The street line comes from the geocoder shadow, not from the server.
        TestServer.waitFor(() -> text(e, R.id.textLocation2).equals("经四路312号"));
        photo(e, R.id.imgPic);
        type(e, R.id.textMobile, "13905310009");
        assertEquals("申请已提交！", toast(() -> click(e, R.id.btSave)));
        assertTrue(e.isFinishing());

        JsonObject co = record("companies", "nodeTag", "N001");
        // Area and village are stored as codes: the chosen district becomes 370103 and its street
        // office becomes 370103001.
        assertEquals("370103", field(co, "companyArea"));
        assertEquals("370103001", field(co, "companyVillage"));
        assertEquals("经四路312号", field(co, "companyAddress"));
        assertEquals("13905310009", field(co, "companyTel"));
        assertEquals("116.992110,36.658940", field(co, "companyGis"));
        // A newly sent photo is stored under a name starting with "up", which sets it apart from
        // the seeded picture names.
        assertTrue(field(co, "picTag").startsWith("up"));

        ApplyListActivity list = open(ApplyListActivity.class, new Intent());
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        // Eight rows means the seed's seven applications plus the one just submitted; the withdraw
        // test sees seven before it deletes one.
        TestServer.waitFor(() -> rows.getAdapter().getItemCount() == 8);
        assertNotNull(row(rows, "审核中"));
    }

    @Test
    @Config(shadows = ShadowAddressGeocoder.class)
    public void locatingAfterReturningFillsTheFormsAndAFailedFixChangesNothing() {
        signIn("1");
        // Both forms are alive at once, and each gets its own location request.
        ActivityController<EnterpriseActivity> ec = Robolectric.buildActivity(EnterpriseActivity.class).setup();
        ActivityController<Register1Activity> rc = Robolectric.buildActivity(Register1Activity.class).setup();
        EnterpriseActivity e = ec.get();
        Register1Activity r1 = rc.get();
        TestServer.waitFor(() -> text(e, R.id.textLocation2).equals("泉城路188号") && text(r1, R.id.textName).length() > 0);
        // No fix has been given yet, so locating must leave the detail address and the stored
        // coordinates at their seed values.
        click(e, R.id.getLocation);
        click(r1, R.id.getLocation);
        ShadowLooper.idleMainLooper();
        assertEquals("泉城路188号", text(e, R.id.textLocation2));
        // The seed coordinates, with longitude first and six decimals.
        assertEquals("117.024720,36.665830", r1.info.companyGis);

        // Both forms are taken through stop and restart before locating again, which is the "after
        // returning" case.
        ec.pause().stop().restart().start().resume();
        rc.pause().stop().restart().start().resume();
        fix(36.6589, 116.9921);
        click(e, R.id.getLocation);
        click(r1, R.id.getLocation);
        ShadowLooper.idleMainLooper();
        assertEquals("经四路312号", text(e, R.id.textLocation2));
        // Register1 keeps the raw fix as longitude,latitude without padding, while the company
        // record seen earlier used six decimals.
        assertEquals("116.9921,36.6589", r1.info.companyGis);
    }

    @Test
    public void managerOpensAPersonChangesAndSubmitsThenAddsStaff() {
        signIn("1");
        CenterActivity c = open(CenterActivity.class, null);
        click(c, R.id.rlItem4);
        HeadListActivity list = follow(c, HeadListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        // The seeded people list for this company has four rows.
        TestServer.waitFor(() -> rows.getAdapter().getItemCount() == 4);
        row(rows, "姓名：张伟").performClick();
        HeadInfoActivity info = follow(list, HeadInfoActivity.class);
        TestServer.waitFor(() -> text(info, R.id.textName).equals("张伟"));
        assertEquals("370103199502147719", text(info, R.id.textID));
        // Seed F003 is of the ordinary type; the popup choice below switches it to type "1".
        assertEquals("普通", text(info, R.id.textType));

        type(info, R.id.textPosition, "厨师长");
        click(info, R.id.typeCheck);
        popup(info, R.id.type1);
        photo(info, R.id.imgIDf);
        album(info, R.id.imgPic);
        assertEquals("申请已提交！", toast(() -> click(info, R.id.btUp)));
        JsonObject f = record("functionaries", "functionaryTag", "F003");
        assertEquals("厨师长", field(f, "functionaryPostition"));
        assertEquals("1", field(f, "functionaryType"));
        // The front ID photo was not retaken, so it keeps its seed name, while the back ID photo
        // and the health certificate, replaced by camera and album, now carry uploaded names.
        assertEquals("id_f003_front.png", field(f, "idFont"));
        assertTrue(field(f, "idReverse").startsWith("up"));
        assertTrue(field(f, "healthPic").startsWith("up"));

        // Adding staff starts from the people list, which is still open underneath.
        click(list, R.id.rightimg1);
        UserAddActivity add = follow(list, UserAddActivity.class);
        type(add, R.id.textName, "周晓");
        type(add, R.id.textPosition, "服务员");
        type(add, R.id.textID, "370102200001011234");
        type(add, R.id.textPhone, "13905310010");
        click(add, R.id.typeCheck);
        popup(add, R.id.type2);
        photo(add, R.id.imgIDz);
        photo(add, R.id.imgIDf);
        assertEquals("申请已提交！", toast(() -> click(add, R.id.btAdd)));
        JsonObject staff = record("functionaries", "functionaryName", "周晓");
        // The type2 popup choice is stored as "2", and the new record also gets aduitType "1" and
        // an eight-character key.
        assertEquals("2", field(staff, "functionaryType"));
        assertEquals("1", field(staff, "aduitType"));
        assertEquals(8, field(staff, "key").length());
    }

    @Test
    public void safetyManagerIsSavedFieldByField() {
        signIn("1");
        CenterActivity c = open(CenterActivity.class, null);
        click(c, R.id.rlItem5);
        SafeUserActivity s = follow(c, SafeUserActivity.class);
        type(s, R.id.textName, "高敏");
        type(s, R.id.textID, "370102199001011111");
        type(s, R.id.textPhone, "13905310011");
        photo(s, R.id.imgIDz);
        photo(s, R.id.imgIDf);
        // The message is kept before the record is read because it must carry the activation key
        // stored with the new person.
        String saved = toast(() -> click(s, R.id.btSave));
        assertTrue(s.isFinishing());
        JsonObject f = record("functionaries", "functionaryName", "高敏");
        assertEquals("保存成功，激活码：" + field(f, "key"), saved);
        // The new person is attached to the signed-in company.
        assertEquals("N001", field(f, "nodeTag"));
        assertEquals("370102199001011111", field(f, "functionaryNo"));
        assertEquals("13905310011", field(f, "functionaryTel"));
        assertTrue(field(f, "idFont").startsWith("up"));
        assertTrue(field(f, "idReverse").startsWith("up"));
    }

    @Test
    public void pendingApplicationIsWithdrawnAndGoneOnRefresh() {
        signIn("1");
        CenterActivity c = open(CenterActivity.class, null);
        click(c, R.id.rlItem6);
        ApplyListActivity list = follow(c, ApplyListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        // Seven seeded applications, including passed and rejected ones.
        TestServer.waitFor(() -> rows.getAdapter().getItemCount() == 7);
        assertNotNull(row(rows, "已通过"));
        assertNotNull(row(rows, "未通过"));
        row(rows, "姓名：张伟").performClick();
        ApplyInfo1Activity info = follow(list, ApplyInfo1Activity.class);
        assertEquals("370103199502147719", text(info, R.id.textID));
        // The cause view is GONE for a pending application; CenterRulesTest shows it INVISIBLE or
        // filled for passed and rejected ones.
        assertEquals(View.GONE, visibility(info, R.id.causeView));
        assertEquals("申请已删除！", toast(() -> click(info, R.id.btDelete)));
        assertTrue(info.isFinishing());

        ((SmartRefreshLayout) list.findViewById(R.id.mRefreshLayout)).autoRefresh();
        // autoRefresh fires after a delay, so two seconds of looper time are run before waiting
        // for the list to drop to six rows.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        TestServer.waitFor(() -> rows.getAdapter().getItemCount() == 6);
        assertNull(row(rows, "姓名：张伟"));
    }

    @Test
    public void faceIsTakenKeptUploadedAndAttachedToTheUser() {
        signIn("1");
        CenterActivity c = open(CenterActivity.class, null);
        click(c, R.id.rlItem7);
        RfaceActivity faces = follow(c, RfaceActivity.class);
        RecyclerView rows = faces.findViewById(R.id.recyclerview);
        // The face list starts empty for this user.
        assertEquals(0, rows.getAdapter().getItemCount());
        click(faces, R.id.btAdd);
        // The request is peeked before following because receiveResult later needs the exact
        // intent that started FaceActivity.
        Intent request = shadowOf(faces).peekNextStartedActivityForResult().intent;
        FaceActivity face = follow(faces, FaceActivity.class);
        type(face, R.id.textName, "王建国");
        click(face, R.id.imgFace);
        popup(face, R.id.tv_camera);
        // The camera intent is kept so its result can be delivered back to FaceActivity.
        Intent camera = shadowOf(face).getNextStartedActivity();
        File shot = image(face, "face");
        // The photo is placed as FaceImg in the image directory before the camera result arrives.
        assertTrue(shot.renameTo(new File(FileUtils.getImgPath(face), "FaceImg")));
        // Data is null, so only the file on disk carries the photo.
        shadowOf(face).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals("注册成功！", toast(() -> click(face, R.id.btSave)));
        assertTrue(face.isFinishing());
        JsonObject kept = record("faces", "functionaryTag", "F001");
        assertEquals("王建国", field(kept, "name"));

        // Only after FaceActivity's result is handed back to the list is the face linked to the
        // user: facePic must then equal the saved face's picAddress.
        assertEquals("人脸信息已保存！", toast(() -> shadowOf(faces).receiveResult(request,
                shadowOf(face).getResultCode(), shadowOf(face).getResultIntent())));
        assertEquals(field(kept, "picAddress"), field(record("functionaries", "functionaryTag", "F001"), "facePic"));
        // The list stays open and now shows one row.
        assertFalse(faces.isFinishing());
        assertEquals(1, rows.getAdapter().getItemCount());
        assertNotNull(row(rows, "王建国"));
    }

    @Test
    public void qrCodeCarriesTheServerPageAndTheCompany() throws Exception {
        signIn("1");
        CenterActivity c = open(CenterActivity.class, null);
        click(c, R.id.ivQrcode);
        QrCodeActivity q = follow(c, QrCodeActivity.class);
        ImageView img = q.findViewById(R.id.imgQr);
        // The QR image is set after an asynchronous load, so the test waits for a BitmapDrawable.
        TestServer.waitFor(() -> img.getDrawable() instanceof BitmapDrawable);
        Bitmap b = ((BitmapDrawable) img.getDrawable()).getBitmap();
        int[] pixels = new int[b.getWidth() * b.getHeight()];
        b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        // The pixels are decoded back with ZXing's reader, so the test checks the encoded text and
        // not only that an image exists.
        Result r = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), pixels))));
        // The encoded URL is the server address the app was pointed at, plus the page path and the
        // company's nodeTag.
        assertEquals(System.getProperty("supervise.server") + "/integrity.html?nodeTag=N001", r.getText());
    }

    @Test
    public void registrationRecordIsCompletedInThreeStepsAndSubmitted() {
        signIn("1");
        CenterActivity c = open(CenterActivity.class, null);
        click(c, R.id.rlItem8);
        Register1Activity r1 = follow(c, Register1Activity.class);
        // Step one is prefilled from the server, and the contact name serves as the sign that
        // loading has finished.
        TestServer.waitFor(() -> text(r1, R.id.etLinkman).equals("王建国"));
        type(r1, R.id.textName, "泉城味道");
        pickRegion(r1, R.id.textLocation1, "山东省", "济南市", "市中区", "大观园街道");
        fix(36.6589, 116.9921);
        click(r1, R.id.getLocation);
        ShadowLooper.idleMainLooper();
        photo(r1, R.id.imgPic);
        click(r1, R.id.btNext);
        Register2Activity r2 = follow(r1, Register2Activity.class);
        photo(r2, R.id.imgIDz);
        album(r2, R.id.imgPic);
        click(r2, R.id.btNext);
        Register3Activity r3 = follow(r2, Register3Activity.class);
        assertEquals("泉城味道", text(r3, R.id.textName));
        assertEquals("提交成功！", toast(() -> click(r3, R.id.btSubmit)));
        // A successful submit goes on to MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(r3).getNextStartedActivity().getComponent().getClassName());

        JsonObject co = record("companies", "nodeTag", "N001");
        assertEquals("泉城味道", field(co, "nodeName"));
        assertEquals("370103001", field(co, "companyVillage"));
        // The GIS value is stored exactly as Register1 kept it, without padding.
        assertEquals("116.9921,36.6589", field(co, "companyGis"));
        assertTrue(field(co, "picTag").startsWith("up"));
        JsonObject head = record("functionaries", "functionaryTag", "F001");
        assertTrue(field(head, "idFont").startsWith("up"));
        // The back ID photo was not retaken in this flow, so it keeps its seed name, while the
        // front ID and health pictures are new uploads.
        assertEquals("id_f001_back.png", field(head, "idReverse"));
        assertTrue(field(head, "healthPic").startsWith("up"));
    }
}
