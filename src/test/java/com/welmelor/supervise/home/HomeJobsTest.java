/*
 * Robolectric tests that run each home-screen job from start to finish against the test server's
 * sample data. setUp signs in a manager with storage and camera permissions granted. Each test
 * opens HomeActivity, taps a job button and opens the next screen from the intent it started. The
 * tests wait with TestServer.waitFor and Home.rows until async data reaches the lists, then tap
 * rows laid out by Home.row. Screens opened for a result get their answers through receiveResult,
 * with picture files, ClipData or bitmaps standing in for the camera and the album.
 */
package com.welmelor.supervise.home;

import static com.welmelor.supervise.home.Home.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.data.BarDataSet;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.welmelor.supervise.R;
import com.welmelor.supervise.TestServer;
import com.welmelor.supervise.home.ui.*;
import com.welmelor.supervise.util.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

/** Each job of the home screen, from HomeActivity against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    @Before
    public void setUp() {
        // Fresh sign-in before every test, so data changed by one test is written against a newly
        // started server.
        signIn();
    }

    @Test
    public void bannerShowsNewestArticlesAndOpensOne() {
        HomeActivity home = open(HomeActivity.class);
        ViewGroup banner = home.findViewById(R.id.banner);
        // The banner is filled asynchronously, so the test waits for all five article views before
        // tapping one.
        TestServer.waitFor(() -> banner.getChildCount() == 5);
        // pinned first, then newest: 103, 101, ...
        banner.getChildAt(1).performClick();
        WebActivity web = follow(home, WebActivity.class);
        TestServer.waitFor(() -> text(web, R.id.textTitle).equals("关于开展2024年夏季餐饮食品安全专项检查的通知"));
        // The article body is loaded as data with a base URL, not as a URL, so the test checks the
        // loaded data.
        assertTrue(shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data.contains("全市开展夏季餐饮食品安全专项检查"));
    }

    @Test
    public void articlesByTypePageByPage() {
        HomeActivity home = open(HomeActivity.class);
        click(home, R.id.button4);
        InteractActivity screen = follow(home, InteractActivity.class);
        SmartRefreshLayout refresh = screen.findViewById(R.id.mRefreshLayout);
        // The first page holds 5 articles. Loading more appends 3 to make 8, and a refresh goes
        // back to the first page of 5.
        rows(screen, R.id.recyclerview2, 5);
        // Calls the refresh listener methods directly, in place of the pull gestures.
        screen.onLoadMore(refresh);
        rows(screen, R.id.recyclerview2, 8);
        screen.onRefresh(refresh);
        rows(screen, R.id.recyclerview2, 5);

        click(screen, R.id.rightimg1);
        // Opens the type list. Picking the fourth type limits the article list to that type's 2
        // articles.
        RecyclerView types = rows(screen, R.id.recyclerview1, 4);
        assertEquals("行业动态", rowText(types, 3, R.id.textName));
        row(types, 3).performClick();
        RecyclerView articles = rows(screen, R.id.recyclerview2, 2);
        assertEquals("济南市发布2024年第一季度食品安全抽检结果", rowText(articles, 0, R.id.textTitle));
        row(articles, 0).performClick();
        WebActivity web = follow(screen, WebActivity.class);
        TestServer.waitFor(() -> text(web, R.id.textTitle).equals("济南市发布2024年第一季度食品安全抽检结果"));
    }

    @Test
    public void inspectionLogByPlanTaskAndDailyCheck() {
        HomeActivity home = open(HomeActivity.class);
        click(home, R.id.button1);
        LogActivity log = follow(home, LogActivity.class);
        // Plan tasks are shown first (2 rows). The daily-check tab swaps the same list to 3 rows.
        RecyclerView list = rows(log, R.id.recyclerview, 2);
        assertEquals("2024年夏季餐饮食品安全专项检查", rowText(list, 0, R.id.tvName));
        click(log, R.id.dayCheck);
        rows(log, R.id.recyclerview, 3);
        // The list reference is reused, so row 0 here is a daily check, which opens its result
        // screen.
        row(list, 0).performClick();
        Log3Activity check = follow(log, Log3Activity.class);
        TestServer.waitFor(() -> text(check, R.id.textGrade).equals("95"));

        // Switching back to plan tasks reloads the list before its first row is opened.
        click(log, R.id.planTask);
        row(rows(log, R.id.recyclerview, 2), 0).performClick();
        Log2Activity task = follow(log, Log2Activity.class);
        RecyclerView checks = rows(task, R.id.recyclerview, 2);
        assertEquals("2024年夏季餐饮食品安全专项检查", text(task, R.id.textPlanName));
        row(checks, 1).performClick();
        Log3Activity result = follow(task, Log3Activity.class);
        // The list holds 4 group rows. Expanding group 2 inserts its 3 items after it, giving 7
        // rows, so row 4 is that group's second item.
        RecyclerView groups = rows(result, R.id.recyclerview, 4);
        assertEquals("90", text(result, R.id.textGrade));
        assertEquals("/100", text(result, R.id.text2));
        row(groups, 2).performClick();
        rows(result, R.id.recyclerview, 7);
        assertEquals("无超过保质期或腐败变质的原料", rowText(groups, 4, R.id.textTitle));
        assertEquals("不符合", rowText(groups, 4, R.id.textType));
        click(result, R.id.textSuggest);
        TestServer.waitFor(() -> text(result, R.id.textTakeOffer).startsWith("冷藏库应每日检查原料保质期"));
        // Showing the suggestion text hides the item list.
        assertEquals(View.GONE, groups.getVisibility());
    }

    @Test
    public void anEmptyTaskPageKeepsTheRowsAndHeader() {
        Log2Activity task = open(Log2Activity.class, new Intent().putExtra("mainId", "PT102"));
        RecyclerView checks = rows(task, R.id.recyclerview, 2);
        String plan = text(task, R.id.textPlanName);
        // a page past the last, as the presenter hands it on
        task.listSuccess(new ArrayList<>());
        // The plan header and both rows must survive an empty page.
        assertEquals(plan, text(task, R.id.textPlanName));
        assertEquals(2, checks.getAdapter().getItemCount());
    }

    @Test
    public void rectificationIsAnsweredWithTextAndPhotos() throws Exception {
        HomeActivity home = open(HomeActivity.class);
        click(home, R.id.button2);
        FeedBackActivity results = follow(home, FeedBackActivity.class);
        // The first of the 5 results opens its item list, where expanding the single group adds
        // one item row with its action text.
        row(rows(results, R.id.recyclerview, 5), 0).performClick();
        FeedBack2Activity items = follow(results, FeedBack2Activity.class);
        RecyclerView groups = rows(items, R.id.recyclerview, 1);
        row(groups, 0).performClick();
        rows(items, R.id.recyclerview, 2);
        assertEquals("反馈", rowText(groups, 1, R.id.textType2));
        row(groups, 1).findViewById(R.id.textType2).performClick();
        // The answer screen is started for a result, so the test builds it from that intent and
        // later answers the item screen with it.
        ShadowActivity.IntentForResult edit = shadowOf(items).getNextStartedActivityForResult();
        FeedBack3Activity answer = open(FeedBack3Activity.class, edit.intent);
        TestServer.waitFor(() -> text(answer, R.id.checkContent).equals("经营场所、经营项目与许可内容一致"));
        click(answer, R.id.btSave);
        // Saving with no text only shows the prompt and sends nothing.
        assertEquals("请输入整改情况！", toast());

        // two from the album, one from the camera, then one removed
        File dir = answer.getExternalFilesDir(null);
        Intent picked = new Intent();
        picked.setClipData(ClipData.newRawUri("", Uri.fromFile(picture(new File(dir, "a.png")))));
        picked.getClipData().addItem(new ClipData.Item(Uri.fromFile(picture(new File(dir, "b.png")))));
        choosePhotos(answer, R.id.tv_album, picked);
        // The camera option is answered with a bitmap in the "data" extra, not with a file.
        choosePhotos(answer, R.id.tv_camera, new Intent().putExtra("data", Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)));
        // Four cells means three photos plus the add cell. Removing the first photo leaves 3.
        RecyclerView grid = rows(answer, R.id.recyclerview, 4);
        row(grid, 0).findViewById(R.id.tvDel).performClick();
        assertEquals(3, grid.getAdapter().getItemCount());

        ((EditText) answer.findViewById(R.id.checkStatus)).setText("已办理许可变更");
        click(answer, R.id.btSave);
        // A successful save finishes the screen with RESULT_OK.
        TestServer.waitFor(answer::isFinishing);
        assertEquals("申请已提交！", toast());
        assertEquals(Activity.RESULT_OK, shadowOf(answer).getResultCode());
        // Passing the result back makes the item list reload and collapse to one group. The item's
        // action then reads as an edit, because the item has been answered.
        shadowOf(items).receiveResult(edit.intent, Activity.RESULT_OK, new Intent());
        row(rows(items, R.id.recyclerview, 1), 0).performClick();
        assertEquals("修改", rowText(rows(items, R.id.recyclerview, 2), 1, R.id.textType2));

        FeedBack3Activity again = open(FeedBack3Activity.class, edit.intent);
        TestServer.waitFor(() -> text(again, R.id.checkStatus).equals("已办理许可变更"));
        // Reopening loads the saved text and two photos, plus the add cell, so 3 cells.
        rows(again, R.id.recyclerview, 3);
    }

    @Test
    public void rectificationPhotosStayNineWithThoseAlreadyThere() throws Exception {
        // This item already has one photo on the server, so the grid starts with that photo and
        // the add cell.
        FeedBack3Activity answer = open(FeedBack3Activity.class, new Intent().putExtra("subId", "M1001_S0202"));
        RecyclerView grid = rows(answer, R.id.recyclerview, 2);
        File dir = answer.getExternalFilesDir(null);
        Intent picked = new Intent();
        picked.setClipData(ClipData.newRawUri("", Uri.fromFile(picture(new File(dir, "p0.png")))));
        for (int i = 1; i < 9; i++) {
            picked.getClipData().addItem(new ClipData.Item(Uri.fromFile(picture(new File(dir, "p" + i + ".png")))));
        }
        choosePhotos(answer, R.id.tv_album, picked);
        // the one on the server and eight picked, no add cell
        assertEquals(9, grid.getAdapter().getItemCount());
        // The ninth cell is a photo with its delete control, not the add cell.
        assertEquals(View.VISIBLE, row(grid, 8).findViewById(R.id.tvDel).getVisibility());
    }

    @Test
    public void supervisionPlansOpenTheirChecklist() {
        HomeActivity home = open(HomeActivity.class);
        click(home, R.id.button3);
        PlanActivity plans = follow(home, PlanActivity.class);
        RecyclerView list = rows(plans, R.id.recyclerview, 2);
        assertEquals("2024年夏季餐饮食品安全专项检查", rowText(list, 0, R.id.tvNmae));
        row(list, 0).performClick();
        Plan2Activity plan = follow(plans, Plan2Activity.class);
        // The checklist of the first plan has 12 items. The first item's name and category are
        // checked.
        RecyclerView checks = rows(plan, R.id.recyclerview, 12);
        assertEquals("食品经营许可证合法有效并在醒目位置公示", rowText(checks, 0, R.id.name));
        assertEquals("餐饮服务", rowText(checks, 0, R.id.type));
    }

    @Test
    public void analysisPageOfTheCompany() throws Exception {
        HomeActivity home = open(HomeActivity.class);
        click(home, R.id.button5);
        AnalyzeActivity page = follow(home, AnalyzeActivity.class);
        String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        // The page URL joins the server base, the node tag and the signed-in token.
        assertEquals(System.getProperty("supervise.server") + "/polling.html?nodeTag=N001&token=t-f001", url);
        // Fetches the page over HTTP to check that the server really serves the company's page at
        // that URL.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("济南泉城味道餐饮有限公司"));
        }
    }

    @Test
    public void integrityAnalysisForAPeriod() {
        HomeActivity home = open(HomeActivity.class);
        click(home, R.id.button6);
        HonestActivity honest = follow(home, HonestActivity.class);
        RadarChart radar = honest.findViewById(R.id.radarChart);
        LineChart line = honest.findViewById(R.id.lineChart);
        BarChart bars = honest.findViewById(R.id.barChart);
        // All three charts and the title are filled by separate async answers, so the test waits
        // for all of them.
        TestServer.waitFor(() -> radar.getData() != null && line.getData() != null && bars.getData() != null
                && text(honest, R.id.textTitle).equals("济南泉城味道餐饮有限公司"));
        assertEquals("91", text(honest, R.id.textGrade));
        assertEquals("A级", text(honest, R.id.textLevel));
        assertEquals("8次", text(honest, R.id.checkTimes));
        assertEquals("4次", text(honest, R.id.needNum));
        assertEquals("8次", text(honest, R.id.allNum));
        assertEquals(2, radar.getData().getDataSetCount());
        assertEquals(7, line.getData().getDataSets().get(0).getEntryCount());
        // ranking: 青岛海之味 97.5, this company 91.5, 老街坊 87.3
        BarDataSet ranking = bars.getData().getDataSets().get(0);
        assertEquals(91.5f, ranking.getEntries().get(1).getY(), 0.01);
        // The company's own bar has its own colour, and the other bars keep another.
        assertEquals(Color.parseColor("#529dfe"), ranking.getColor(1));
        assertEquals(Color.parseColor("#ff6600"), ranking.getColor(0));

        click(honest, R.id.dateCheck);
        RecyclerView periods = (RecyclerView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.recyclerview);
        // Picking the fourth period changes the label and reloads the line chart, which then has
        // 37 entries.
        row(periods, 3).performClick();
        assertEquals("三年以内", text(honest, R.id.textDate));
        TestServer.waitFor(() -> line.getData().getDataSets().get(0).getEntryCount() == 37);
    }

    @Test
    public void bodyTemperaturesAndPhotosAreSaved() throws Exception {
        HomeActivity home = open(HomeActivity.class);
        click(home, R.id.button7);
        BodyActivity body = follow(home, BodyActivity.class);
        // Four staff rows. Row 0 comes filled in, and row 2 is the first row without a
        // temperature, so the first save names that person.
        RecyclerView staff = rows(body, R.id.recyclerview, 4);
        assertEquals("张伟", rowText(staff, 2, R.id.tvName));
        assertEquals("36.5", rowText(staff, 0, R.id.etTem));
        click(body, R.id.btSave);
        TestServer.waitFor(() -> "请填写张伟的体温".equals(toast()));

        for (int i = 2; i < 4; i++) {
            ((EditText) row(staff, i).findViewById(R.id.etTem)).setText("36.8");
            // takePhoto writes the file the camera would leave under that name in the image
            // folder, then waits for the upload dialog to close.
            takePhoto(body, row(staff, i).findViewById(R.id.llImg), "bodyImg");
        }
        click(body, R.id.btSave);
        TestServer.waitFor(body::isFinishing);
        assertEquals("保存成功", toast());
        // Reopening the screen reads the saved values back from the server.
        RecyclerView saved = rows(open(BodyActivity.class), R.id.recyclerview, 4);
        TestServer.waitFor(() -> rowText(saved, 3, R.id.etTem).equals("36.8"));
    }

    @Test
    public void bodyPhotoStaysOnItsRowWhileAnotherIsTyped() throws Exception {
        BodyActivity body = open(BodyActivity.class);
        RecyclerView staff = rows(body, R.id.recyclerview, 4);
        ((EditText) row(staff, 2).findViewById(R.id.etTem)).setText("36.8");
        // Only row 2 gets a photo. Row 3 is typed while the upload runs.
        row(staff, 2).findViewById(R.id.llImg).performClick();
        Intent camera = shadowOf(body).getNextStartedActivityForResult().intent;
        picture(new File(FileUtils.getImgPath(body), "bodyImg"));
        shadowOf(body).receiveResult(camera, Activity.RESULT_OK, null);
        // the next row's temperature is typed while the photo goes up
        ((EditText) row(staff, 3).findViewById(R.id.etTem)).setText("36.9");
        Dialog upload = ShadowDialog.getLatestDialog();
        TestServer.waitFor(() -> !upload.isShowing());
        click(body, R.id.btSave);
        TestServer.waitFor(() -> toast() != null);
        // The save names row 3 as missing its photo, which shows the photo stayed on row 2, not on
        // the row typed last.
        assertEquals("请拍摄" + rowText(staff, 3, R.id.tvName) + "的照片", toast());
    }

    @Test
    public void disinfectionRecordsListedDeletedAndAdded() throws Exception {
        HomeActivity home = open(HomeActivity.class);
        click(home, R.id.button8);
        DisinfectActivity records = follow(home, DisinfectActivity.class);
        RecyclerView list = rows(records, R.id.recyclerview, 3);
        // Deleting the first of 3 records leaves 2 after the list reloads.
        row(list, 0).findViewById(R.id.tvDelect).performClick();
        TestServer.waitFor(() -> "删除成功".equals(toast()));
        rows(records, R.id.recyclerview, 2);

        // Strips the row's label prefix so the time can be compared with the detail screen.
        String time = rowText(list, 0, R.id.tvContent).substring("时间：".length());
        row(list, 0).performClick();
        Disinfect2Activity detail = follow(records, Disinfect2Activity.class);
        assertEquals("济南泉城味道餐饮有限公司", text(detail, R.id.textName));
        assertEquals(time, text(detail, R.id.textTime));

        click(records, R.id.btAdd);
        ShadowActivity.IntentForResult add = shadowOf(records).getNextStartedActivityForResult();
        DisinfectAddActivity form = open(DisinfectAddActivity.class, add.intent);
        // The form needs a photo before it can be saved.
        takePhoto(form, form.findViewById(R.id.imgPic), "disinfectImg");
        click(form, R.id.btAdd);
        TestServer.waitFor(form::isFinishing);
        assertEquals("保存成功", toast());
        // The list shows 3 records again even though the form's result is handed back as
        // RESULT_CANCELED.
        shadowOf(records).receiveResult(add.intent, Activity.RESULT_CANCELED, null);
        rows(records, R.id.recyclerview, 3);
    }
}
