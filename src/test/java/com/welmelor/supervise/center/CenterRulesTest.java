/*
 * Checks what the centre screens refuse and how they branch: role-dependent items, the order of
 * form validation messages, paging, picture labels, server refusals and the controls each
 * application state gets. Each test signs in, opens or follows screens against the reset test
 * server, and reads the latest toast or the server's tables to confirm what was or was not
 * submitted.
 */
package com.welmelor.supervise.center;

import static com.welmelor.supervise.center.Centre.album;
import static com.welmelor.supervise.center.Centre.click;
import static com.welmelor.supervise.center.Centre.field;
import static com.welmelor.supervise.center.Centre.follow;
import static com.welmelor.supervise.center.Centre.open;
import static com.welmelor.supervise.center.Centre.photo;
import static com.welmelor.supervise.center.Centre.popup;
import static com.welmelor.supervise.center.Centre.record;
import static com.welmelor.supervise.center.Centre.row;
import static com.welmelor.supervise.center.Centre.signIn;
import static com.welmelor.supervise.center.Centre.table;
import static com.welmelor.supervise.center.Centre.text;
import static com.welmelor.supervise.center.Centre.toast;
import static com.welmelor.supervise.center.Centre.type;
import static com.welmelor.supervise.center.Centre.visibility;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.welmelor.supervise.R;
import com.welmelor.supervise.TestServer;
import com.welmelor.supervise.center.ui.ApplyInfo1Activity;
import com.welmelor.supervise.center.ui.ApplyInfo2Activity;
import com.welmelor.supervise.center.ui.ApplyListActivity;
import com.welmelor.supervise.center.ui.CenterActivity;
import com.welmelor.supervise.center.ui.EnterpriseActivity;
import com.welmelor.supervise.center.ui.HeadInfoActivity;
import com.welmelor.supervise.center.ui.HeadListActivity;
import com.welmelor.supervise.center.ui.Register1Activity;
import com.welmelor.supervise.center.ui.Register2Activity;
import com.welmelor.supervise.center.ui.Register3Activity;
import com.welmelor.supervise.center.ui.RfaceActivity;
import com.welmelor.supervise.center.ui.SafeUserActivity;
import com.welmelor.supervise.center.ui.UserAddActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** The rules and error paths the centre's jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class CenterRulesTest {

    /**
     * Opens a person's detail screen by functionaryTag and returns only after the expected name
     * has loaded, so callers act on a filled form.
     */
    private static HeadInfoActivity person(String functionaryTag, String name) {
        HeadInfoActivity info = open(HeadInfoActivity.class, new Intent().putExtra("functionaryTag", functionaryTag));
        TestServer.waitFor(() -> text(info, R.id.textName).equals(name));
        return info;
    }

    @Test
    public void staffSeeNoManagerItemsAndOnlyReadTheirOwnRecord() {
        signIn("2");
        CenterActivity c = open(CenterActivity.class, null);
        // A type "2" sign-in hides items 5 and 6.
        assertEquals(View.GONE, visibility(c, R.id.rlItem5));
        assertEquals(View.GONE, visibility(c, R.id.rlItem6));
        // For staff, item 4 leads straight to their own record instead of the people list.
        click(c, R.id.rlItem4);
        HeadInfoActivity own = follow(c, HeadInfoActivity.class);
        TestServer.waitFor(() -> text(own, R.id.textName).equals("李秀英"));
        assertEquals("普通", text(own, R.id.textType));
        // The submit button is INVISIBLE, so staff can view their record but not submit changes.
        assertEquals(View.INVISIBLE, visibility(own, R.id.btUp));
        click(own, R.id.rlRface);
        follow(own, RfaceActivity.class);
    }

    @Test
    public void companyFormRefusesAMissingAddressNameAndAWrongPhone() {
        signIn("1");
        EnterpriseActivity e = open(EnterpriseActivity.class, null);
        TestServer.waitFor(() -> !text(e, R.id.textName).isEmpty());
        // Only one field is invalid at a time, so each message must name exactly that field.
        type(e, R.id.textLocation2, "");
        click(e, R.id.btSave);
        assertEquals("请输入详细地址！", ShadowToast.getTextOfLatestToast());
        type(e, R.id.textLocation2, "泉城路1号");
        type(e, R.id.textMobile, "0531-88886666");
        assertEquals("请输入正确的手机号！", toast(() -> click(e, R.id.btSave)));
        type(e, R.id.textMobile, "13805310001");
        type(e, R.id.textName, "");
        assertEquals("请输入企业名称！", toast(() -> click(e, R.id.btSave)));
        assertFalse(e.isFinishing());
        // Two is the seed's count of company applications, so none of the refused saves reached
        // the server.
        assertEquals(2, table("companyApplies").size());
    }

    @Test
    public void peopleListPagesByTenAndRefreshStartsAgain() {
        signIn("1");
        JsonObject zhang = record("functionaries", "functionaryTag", "F003");
        // Eight copies of F003 with new tags and indexes "90" to "97" bring the list to 4 + 8 = 12
        // rows, more than one page.
        for (int i = 0; i < 8; i++) {
            JsonObject copy = zhang.deepCopy();
            copy.addProperty("functionaryTag", "F9" + i);
            copy.addProperty("index", "9" + i);
            table("functionaries").add(copy);
        }
        HeadListActivity list = open(HeadListActivity.class, null);
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        SmartRefreshLayout refresh = list.findViewById(R.id.mRefreshLayout);
        // The first page holds ten rows.
        TestServer.waitFor(() -> rows.getAdapter().getItemCount() == 10);
        refresh.autoLoadMore();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Loading more appends the remaining two.
        TestServer.waitFor(() -> rows.getAdapter().getItemCount() == 12);
        refresh.autoRefresh();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Refresh starts again from page one, so the list drops back to ten rows instead of
        // keeping twelve.
        TestServer.waitFor(() -> rows.getAdapter().getItemCount() == 10);
    }

    @Test
    public void personFormsRefuseEachMissingFieldInTurn() {
        signIn("1");
        UserAddActivity add = open(UserAddActivity.class, null);
        int[] fields = {R.id.textName, R.id.textPosition, R.id.textID, R.id.textPhone};
        String[] refusals = {"请输入姓名！", "请输入职位！", "请输入身份证号！", "请输入电话号码！"};
        // Each pass clicks while the remaining fields are blank, checks that the first blank one
        // is named, then fills it with "1", so the checks run in the order name, position, ID,
        // phone.
        for (int i = 0; i < fields.length; i++) {
            click(add, R.id.btAdd);
            assertEquals(refusals[i], ShadowToast.getTextOfLatestToast());
            type(add, fields[i], "1");
        }
        click(add, R.id.btAdd);
        // The person type is checked after all text fields.
        assertEquals("请选择负责人类型！", ShadowToast.getTextOfLatestToast());
        click(add, R.id.typeCheck);
        popup(add, R.id.type1);
        photo(add, R.id.imgIDz);
        click(add, R.id.btAdd);
        // With only the front ID photo taken, saving is still refused for the ID photos.
        assertEquals("请上传身份证照片！", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());

        HeadInfoActivity noHealthCertificate = person("F003", "张伟");
        // Seed F003 has no health certificate, so submitting the record unchanged is refused.
        click(noHealthCertificate, R.id.btUp);
        assertEquals("请上传健康证！", ShadowToast.getTextOfLatestToast());

        // Opened without a functionaryTag: every field and photo is filled, yet submitting fails
        // because there is no person to update.
        HeadInfoActivity noTag = open(HeadInfoActivity.class, null);
        for (int id : new int[] {R.id.textName, R.id.textPosition, R.id.textID, R.id.textPhoneNO}) {
            type(noTag, id, "1");
        }
        click(noTag, R.id.typeCheck);
        popup(noTag, R.id.type1);
        photo(noTag, R.id.imgIDz);
        photo(noTag, R.id.imgIDf);
        album(noTag, R.id.imgPic);
        click(noTag, R.id.btUp);
        assertEquals("获取信息失败！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unchangedRecordKeepsEachPictureUnderItsLabel() {
        signIn("1");
        HeadInfoActivity info = person("F001", "王建国");
        // Submitting F001 unchanged must keep the front, back and health pictures each under its
        // own seed name.
        assertEquals("申请已提交！", toast(() -> click(info, R.id.btUp)));
        JsonObject f = record("functionaries", "functionaryTag", "F001");
        assertEquals("id_f001_front.png", field(f, "idFont"));
        assertEquals("id_f001_back.png", field(f, "idReverse"));
        assertEquals("health_f001.png", field(f, "healthPic"));
    }

    @Test
    public void safetyManagerNeedsBothIdPhotosAndShowsTheServersRefusal() {
        // The sign-in uses company N999, for which the server answers that the company does not
        // exist.
        signIn("1", "N999");
        SafeUserActivity s = open(SafeUserActivity.class, null);
        type(s, R.id.textName, "高敏");
        type(s, R.id.textID, "370102199001011111");
        type(s, R.id.textPhone, "13905310011");
        photo(s, R.id.imgIDz);
        // Only the front ID photo is taken, so the save is refused before anything is sent.
        click(s, R.id.btSave);
        assertEquals("请上传身份证照片！", ShadowToast.getTextOfLatestToast());
        photo(s, R.id.imgIDf);
        // The server's refusal text is shown as it is, and the screen stays open.
        assertEquals("企业不存在", toast(() -> click(s, R.id.btSave)));
        assertFalse(s.isFinishing());
    }

    @Test
    public void applicationStatesDecideReasonAndDeleteButton() {
        signIn("1");
        // A copy of company application 21 is set to aduitType "3" under index 99, adding an
        // eighth row that can be withdrawn.
        JsonObject change = record("companyApplies", "index", "21").deepCopy();
        change.addProperty("index", "99");
        change.addProperty("nodeName", "泉城味道新店");
        change.addProperty("aduitType", "3");
        change.addProperty("createTime", "2099-01-01 00:00:00");
        table("companyApplies").add(change);
        ApplyListActivity list = open(ApplyListActivity.class, null);
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        TestServer.waitFor(() -> rows.getAdapter().getItemCount() == 8);

        row(rows, "姓名：王建国").performClick();
        ApplyInfo1Activity passed = follow(list, ApplyInfo1Activity.class);
        // A passed application hides both the delete button and the cause.
        assertEquals(View.INVISIBLE, visibility(passed, R.id.btDelete));
        assertEquals(View.INVISIBLE, visibility(passed, R.id.causeView));
        row(rows, "姓名：周强").performClick();
        ApplyInfo1Activity rejected = follow(list, ApplyInfo1Activity.class);
        assertEquals(View.INVISIBLE, visibility(rejected, R.id.btDelete));
        // A rejected application shows its reason but still no delete button.
        assertEquals("身份证照片不清晰", text(rejected, R.id.textCause));
        row(rows, "济南泉城味道餐饮有限公司").performClick();
        ApplyInfo2Activity company = follow(list, ApplyInfo2Activity.class);
        // The company view joins the region parts with dashes and puts the street office in front
        // of the detail address.
        assertEquals("山东省-济南市-历下区", text(company, R.id.textLocation1));
        assertEquals("泉城路街道泉城路188号", text(company, R.id.textLocation2));
        assertEquals(View.INVISIBLE, visibility(company, R.id.btDelete));

        row(rows, "泉城味道新店").performClick();
        // The request is peeked so the detail screen's result can later be handed back to the
        // list.
        Intent request = shadowOf(list).peekNextStartedActivityForResult().intent;
        ApplyInfo2Activity pending = follow(list, ApplyInfo2Activity.class);
        assertEquals(View.GONE, visibility(pending, R.id.causeView));
        assertEquals("申请已删除！", toast(() -> click(pending, R.id.btDelete)));
        // The withdrawn application is removed from the server table at once.
        assertNull(record("companyApplies", "index", "99"));
        // Handing the result back to the list reloads it, down to seven rows.
        shadowOf(list).receiveResult(request, shadowOf(pending).getResultCode(), shadowOf(pending).getResultIntent());
        TestServer.waitFor(() -> rows.getAdapter().getItemCount() == 7);
        assertNull(row(rows, "泉城味道新店"));
    }

    @Test
    public void registrationRefusesEachMissingFieldAndPhoto() {
        signIn("1", "N004");
        Register1Activity r1 = open(Register1Activity.class, null);
        TestServer.waitFor(() -> text(r1, R.id.etLinkman).equals("刘洋"));
        // Each case sets one field to a bad value, checks the refusal, then restores the field.
        // textMobile appears twice: once empty and once as a landline number.
        int[] fields = {R.id.textName, R.id.etLinkman, R.id.textMobile, R.id.textMobile, R.id.textLocation1, R.id.textLocation2};
        String[] values = {"", "", "", "0532-6666", "", ""};
        String[] refusals = {"请输入企业名称！", "请输入联系人名称！", "请输入联系电话！", "请输入正确的手机号！", "请选择所在地区！", "请输入详细地址！"};
        for (int i = 0; i < fields.length; i++) {
            String kept = text(r1, fields[i]);
            type(r1, fields[i], values[i]);
            click(r1, R.id.btNext);
            assertEquals(refusals[i], ShadowToast.getTextOfLatestToast());
            type(r1, fields[i], kept);
        }
        // Blanking the company's picTag on the server means a freshly opened form has no licence.
        record("companies", "nodeTag", "N004").addProperty("picTag", "");
        Register1Activity noLicence = open(Register1Activity.class, null);
        TestServer.waitFor(() -> text(noLicence, R.id.etLinkman).equals("刘洋"));
        click(noLicence, R.id.btNext);
        assertEquals("请添加营业执照！", ShadowToast.getTextOfLatestToast());

        // The first form still holds its licence, so it moves on to steps two and three.
        click(r1, R.id.btNext);
        Register2Activity r2 = follow(r1, Register2Activity.class);
        click(r2, R.id.btNext);
        Register3Activity r3 = follow(r2, Register3Activity.class);
        // Step three refuses when the health certificate is missing and starts no activity.
        click(r3, R.id.btSubmit);
        assertEquals("请上传健康证！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(r3).getNextStartedActivity());
    }
}
