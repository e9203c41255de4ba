/*
 * Drives the home screens under Robolectric against a test server, checking paging, two-level
 * expandable lists, the temperature field's input filtering, the album photo limit, refused saves
 * and taps that land on stale or shifted rows. Most tests open a screen, call rows with the row
 * count they expect, then tap rows or buttons and compare row texts, toasts, arrow drawables or
 * started intents. Some tests reach past the screens: they read an activity's private list by
 * reflection and remove from it alongside the adapter, or call adapter bind methods directly to
 * see how a reused holder looks.
 */
package com.welmelor.supervise.home;

import static com.welmelor.supervise.home.Home.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.welmelor.supervise.R;
import com.welmelor.supervise.TestServer;
import com.welmelor.supervise.home.adapter.*;
import com.welmelor.supervise.home.bean.*;
import com.welmelor.supervise.home.ui.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

/** The rules the home jobs rest on: paging, the two-level lists, the temperature input, the photo limits, refused saves. */
@RunWith(RobolectricTestRunner.class)
public class HomeRulesTest {

    @Before
    public void setUp() {
        // Runs before every test, so each test begins with this call before any screen is opened.
        signIn();
    }

    @Test
    public void pagesAppendAndRefreshStartsAgain() {
        // six inspections need rectification, five a page
        FeedBackActivity results = open(FeedBackActivity.class);
        SmartRefreshLayout layout = results.findViewById(R.id.mRefreshLayout);
        // The first page holds five rows.
        rows(results, R.id.recyclerview, 5);
        results.onLoadMore(layout);
        // One load-more appends the sixth row to the same list, and the returned list is reused
        // for the row checks at the end.
        RecyclerView list = rows(results, R.id.recyclerview, 6);
        // A second load-more has nothing left to add; the refresh then drops back to the first
        // page of five, and paging again reaches six.
        results.onLoadMore(layout);
        results.onRefresh(layout);
        rows(results, R.id.recyclerview, 5);
        results.onLoadMore(layout);
        rows(results, R.id.recyclerview, 6);
        // the oldest last: 2 items, none left open
        assertEquals("/2", rowText(list, 5, R.id.tvNum2));
        assertEquals("0", rowText(list, 5, R.id.tvNum1));

        // each tab of the log pages and refreshes its own list
        LogActivity log = open(LogActivity.class);
        SmartRefreshLayout logLayout = log.findViewById(R.id.mRefreshLayout);
        // The log opens on a tab with two rows; the dayCheck tab lists three.
        rows(log, R.id.recyclerview, 2);
        click(log, R.id.dayCheck);
        rows(log, R.id.recyclerview, 3);
        // Refresh followed by load-more on the dayCheck tab still gives three, so paging stays on
        // the tab in view; switching to planTask shows its two rows again.
        log.onRefresh(logLayout);
        log.onLoadMore(logLayout);
        rows(log, R.id.recyclerview, 3);
        click(log, R.id.planTask);
        rows(log, R.id.recyclerview, 2);
    }

    @Test
    public void resultGroupsOpenAndCloseWithTheirArrow() {
        // The inspection id goes in under the extra mainIds; M1001's results arrive as four closed
        // groups.
        Log3Activity result = open(Log3Activity.class, new Intent().putExtra("mainIds", "M1001"));
        RecyclerView groups = rows(result, R.id.recyclerview, 4);
        assertEquals("/15", rowText(groups, 0, R.id.text1));
        assertEquals("不符合", rowText(groups, 1, R.id.textType));
        // Group 1 is opened first, then group 0; group 0 brings three sub rows, pushing group 1 to
        // index 4, and its own three fill indices 5 to 7, so 4 + 6 = 10 rows.
        row(groups, 1).performClick();
        row(groups, 0).performClick();
        rows(result, R.id.recyclerview, 10);
        assertEquals("环境卫生", rowText(groups, 4, R.id.textTitle));
        assertEquals("防鼠、防蝇、防虫设施完好", rowText(groups, 6, R.id.textTitle));
        assertEquals("0", rowText(groups, 6, R.id.text2));
        // An open group shows the up arrow; closing the group at index 4 removes its three sub
        // rows, 10 − 3 = 7, and turns the arrow down.
        assertEquals(R.drawable.main_item_up, arrow(groups, 4));
        row(groups, 4).performClick();
        rows(result, R.id.recyclerview, 7);
        assertEquals(R.drawable.main_item_down, arrow(groups, 4));
        // a page past the last adds nothing; a refresh brings the groups back closed
        result.onLoadMore(result.findViewById(R.id.mRefreshLayout));
        result.onRefresh(result.findViewById(R.id.mRefreshLayout));
        rows(result, R.id.recyclerview, 4);
    }

    /**
     * Reads the resource id that the row's imgOpen drawable was created from through its
     * Robolectric shadow, so it can be compared with the up and down arrow drawables.
     */
    private static int arrow(RecyclerView groups, int i) {
        return shadowOf(((ImageView) row(groups, i).findViewById(R.id.imgOpen)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void itemsToRectifyShowTheirStateAndOpenTheirOwnForm() {
        // 历下惠民生鲜超市: one item answered (修改), one still open (反馈), in two groups
        FeedBack2Activity items = open(FeedBack2Activity.class, new Intent().putExtra("mainIds", "M4001"));
        RecyclerView list = rows(items, R.id.recyclerview, 2);
        assertEquals("1", text(items, R.id.tvNum));
        assertEquals("食品销售", text(items, R.id.tvType));
        // The group row hides textType2 but keeps its space, hence INVISIBLE and not GONE.
        assertEquals(View.INVISIBLE, row(list, 0).findViewById(R.id.textType2).getVisibility());
        // Same order as in the result groups: the lower group is opened first, and the two groups
        // with one sub row each give 2 + 2 = 4 rows.
        row(list, 1).performClick();
        row(list, 0).performClick();
        rows(items, R.id.recyclerview, 4);
        assertEquals("修改", rowText(list, 1, R.id.textType2));
        assertEquals("不符合", rowText(list, 1, R.id.textType1));
        assertEquals("反馈", rowText(list, 3, R.id.textType2));
        // The still-open item's button starts a form for a result, passing a subId that joins the
        // inspection id and the item id with an underscore.
        row(list, 3).findViewById(R.id.textType2).performClick();
        assertEquals("M4001_S1302", shadowOf(items).getNextStartedActivityForResult().intent.getStringExtra("subId"));
        row(list, 1).findViewById(R.id.textType2).performClick();
        // The intent the answered item started is fed to FeedBack3Activity, which then shows the
        // saved status text and a grid of two cells.
        FeedBack3Activity answered = open(FeedBack3Activity.class, shadowOf(items).getNextStartedActivityForResult().intent);
        TestServer.waitFor(() -> text(answered, R.id.checkStatus).equals("已建立电子进货台账"));
        rows(answered, R.id.recyclerview, 2);
    }

    @Test
    public void temperatureTakesNumbersWithTwoDecimals() {
        BodyActivity body = open(BodyActivity.class);
        RecyclerView staff = rows(body, R.id.recyclerview, 4);
        EditText tem = row(staff, 2).findViewById(R.id.etTem);
        // Typing goes one key at a time through the field's filters; the third decimal is refused,
        // so 36.789 ends as 36.78.
        type(tem, "36.789");
        assertEquals("36.78", tem.getText().toString());
        tem.setText("");
        type(tem, "3a6..5");
        // The letter and the second point are refused, leaving 3, 6, the first point and 5.
        assertEquals("36.5", tem.getText().toString());
    }

    /**
     * Each key is inserted at the end of the Editable by its own replace, so input filters judge
     * every insertion separately, as a keyboard would, unlike a single setText.
     */
    private static void type(EditText field, String keys) {
        for (char c : keys.toCharArray()) {
            Editable text = field.getText();
            text.replace(text.length(), text.length(), String.valueOf(c));
        }
    }

    @Test
    public void rectificationTakesNineAlbumPhotosAtMost() throws Exception {
        // An answer form with no photos yet shows a single cell.
        FeedBack3Activity answer = open(FeedBack3Activity.class, new Intent().putExtra("subId", "M1008_S0102"));
        RecyclerView grid = rows(answer, R.id.recyclerview, 1);
        File dir = answer.getExternalFilesDir(null);
        Intent picked = new Intent();
        // Ten picked files, p0 to p9: the first item comes from newRawUri, the loop adds nine
        // more.
        picked.setClipData(ClipData.newRawUri("", Uri.fromFile(picture(new File(dir, "p0.png")))));
        for (int i = 1; i < 10; i++) {
            picked.getClipData().addItem(new ClipData.Item(Uri.fromFile(picture(new File(dir, "p" + i + ".png")))));
        }
        choosePhotos(answer, R.id.tv_album, picked);
        // nine pictures and no add cell
        rows(answer, R.id.recyclerview, 9);
        // The ninth cell has a visible delete button, so it holds a picture and no add cell
        // follows.
        assertEquals(View.VISIBLE, row(grid, 8).findViewById(R.id.tvDel).getVisibility());
        row(grid, 8).findViewById(R.id.tvDel).performClick();
        // eight and the add cell again
        assertEquals(View.INVISIBLE, row(grid, 8).findViewById(R.id.tvDel).getVisibility());
        assertEquals(9, grid.getAdapter().getItemCount());
    }

    @Test
    public void savesWithoutTheirPhotoAreRefused() {
        FeedBack3Activity answer = open(FeedBack3Activity.class, new Intent().putExtra("subId", "M1008_S0102"));
        ((EditText) answer.findViewById(R.id.checkStatus)).setText("已办理许可变更");
        // A status text without any photo is refused locally with a toast.
        click(answer, R.id.btSave);
        assertEquals("请选择上传图片图片！", toast());

        BodyActivity body = open(BodyActivity.class);
        RecyclerView staff = rows(body, R.id.recyclerview, 4);
        ((EditText) row(staff, 2).findViewById(R.id.etTem)).setText("36.6");
        ((EditText) row(staff, 3).findViewById(R.id.etTem)).setText("36.6");
        // Both temperatures are set, yet the save is refused because a staff member's photo is
        // missing, and the screen stays open.
        click(body, R.id.btSave);
        TestServer.waitFor(() -> "请拍摄张伟的照片".equals(toast()));
        assertFalse(body.isFinishing());

        DisinfectAddActivity form = open(DisinfectAddActivity.class);
        // Adding a disinfection record without a photo is refused the same way.
        click(form, R.id.btAdd);
        TestServer.waitFor(() -> "请上传消毒照片".equals(toast()));
        assertFalse(form.isFinishing());
    }

    @Test
    public void rowsTappedBeforeTheirListIsLaidOutAgainAreIgnored() {
        LogActivity log = open(LogActivity.class);
        tapBeforeLayout(rows(log, R.id.recyclerview, 2));
        click(log, R.id.dayCheck);
        tapBeforeLayout(rows(log, R.id.recyclerview, 3));
        // Log2Activity takes its plan id under the extra mainId.
        tapBeforeLayout(rows(open(Log2Activity.class, new Intent().putExtra("mainId", "PT102")), R.id.recyclerview, 2));
        tapBeforeLayout(rows(open(PlanActivity.class), R.id.recyclerview, 2));
        InteractActivity interact = open(InteractActivity.class);
        tapBeforeLayout(rows(interact, R.id.recyclerview2, 5));
        click(interact, R.id.rightimg1);
        tapBeforeLayout(rows(interact, R.id.recyclerview1, 4));
        HonestActivity honest = open(HonestActivity.class);
        click(honest, R.id.dateCheck);
        // The date list of HonestActivity lives in a popup window, reached through the latest
        // popup the application shadow has seen.
        tapBeforeLayout(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recyclerview));
        // None of the stale taps on any of these lists may start a screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Taps the first row after its list changed and before the next layout, as a quick tap can. */
    private static void tapBeforeLayout(RecyclerView list) {
        // The row view is taken first; notifyDataSetChanged then leaves its holder without an
        // adapter position until the next layout, and the click must not act on any item.
        View first = row(list, 0);
        list.getAdapter().notifyDataSetChanged();
        first.performClick();
    }

    @Test
    public void rowsShiftedByARemovalActOnTheirOwnItem() throws Exception {
        BodyActivity body = open(BodyActivity.class);
        RecyclerView staff = rows(body, R.id.recyclerview, 4);
        List<BodyInfo2> people = shared(body);
        row(staff, 0);
        // Removing from the shared list and notifying the adapter shifts every later row up one
        // without a new layout.
        people.remove(0);
        ((BodyAdapter) staff.getAdapter()).removeData(0);
        ((EditText) row(staff, 1).findViewById(R.id.etTem)).setText("36.9");
        // Row 1 now shows the former third person, who sits at index 1 of the list, so the
        // temperature must land on that person.
        assertEquals("36.9", people.get(1).temperature);
        // The photo cell of a shifted row still starts a screen for a result.
        row(staff, 2).findViewById(R.id.llImg).performClick();
        assertNotNull(shadowOf(body).getNextStartedActivityForResult());

        DisinfectActivity records = open(DisinfectActivity.class);
        RecyclerView list = rows(records, R.id.recyclerview, 3);
        String kept = rowText(list, 1, R.id.tvContent);
        // Only the local copy loses its first record.
        shared(records).remove(0);
        ((DisinfectAdapter) list.getAdapter()).removeData(0);
        row(list, 1).findViewById(R.id.tvDelect).performClick();
        // The delete on row 1 succeeds and row 1 then shows the text it had before the local
        // removal.
        TestServer.waitFor(() -> "删除成功".equals(toast()) && rowText(list, 1, R.id.tvContent).equals(kept));
    }

    /** The list a screen shares with its adapter. */
    @SuppressWarnings("unchecked")
    private static <T> List<T> shared(Activity screen) throws Exception {
        // getDeclaredField searches only the activity's own class, so the field named list must be
        // declared there; the unchecked cast leaves the element type to the caller.
        Field list = screen.getClass().getDeclaredField("list");
        list.setAccessible(true);
        return (List<T>) list.get(screen);
    }

    @Test
    public void recycledRowsShowWhatTheirNewItemHas() {
        // a group and a sub row first bound with nothing set, then to ones with a value, a status and sub rows
        String subs = "[{}, {'resultValue': '不符合', 'status': '3'}]";
        // The JSON uses single quotes, which Gson's lenient parsing accepts; each first element is
        // an empty object, and the second group carries a value, a status and the same two sub
        // rows under both list keys.
        String groups = "[{}, {'resultValue': '符合', 'status': '2', 'rectifyList': " + subs + ", 'infoTreeList': " + subs + "}]";
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        FeedBack2Adapter items = new FeedBack2Adapter(parent.getContext(),
                new Gson().fromJson(groups, new TypeToken<List<FeedBack2List.groupItem>>() {}.getType()));
        // One holder per row type is bound first to the empty item and then to the full one, as
        // when a recycled row is reused.
        RecyclerView.ViewHolder group = items.groupItemViewHolder(parent), sub = items.subItemViewHolder(parent);
        items.onGroupItemBindViewHolder(group, 0);
        items.onGroupItemBindViewHolder(group, 1);
        items.onSubItemBindViewHolder(sub, 1, 0);
        items.onSubItemBindViewHolder(sub, 1, 1);
        // After the second bind, the views for value and status must be visible again.
        shown(group, R.id.textType1, R.id.textType2);
        shown(sub, R.id.textType1, R.id.textType2);

        Log3Adapter results = new Log3Adapter(parent.getContext(),
                new Gson().fromJson(groups, new TypeToken<List<TakeResult.groupItem>>() {}.getType()));
        group = results.groupItemViewHolder(parent);
        sub = results.subItemViewHolder(parent);
        results.onGroupItemBindViewHolder(group, 0);
        results.onGroupItemBindViewHolder(group, 1);
        results.onSubItemBindViewHolder(sub, 1, 0);
        results.onSubItemBindViewHolder(sub, 1, 1);
        shown(group, R.id.textType, R.id.imgOpen);
        shown(sub, R.id.textType);
    }

    /**
     * Asserts that every listed child view of the holder's item view is VISIBLE.
     */
    private static void shown(RecyclerView.ViewHolder row, int... ids) {
        for (int id : ids) {
            assertEquals(View.VISIBLE, row.itemView.findViewById(id).getVisibility());
        }
    }
}
