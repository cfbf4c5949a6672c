/*
 * Tests the customer filing list against a stub server. It also provides the static helpers the
 * detail and follow tests reuse: open builds the list and waits for its first load, adapter
 * unwraps the header wrapper, row builds one row view, and text reads a view's text. The search
 * test runs filter after filter in the same search drawer, so each step starts from the filters
 * the last one left, except after reset. Counts and positions in the asserts follow the server's
 * starting data.
 */
package com.tortenia.iboss.filing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.filling.ReportListActivity;
import com.tortenia.iboss.adapter.ReportlistAdapter;
import com.tortenia.iboss.testing.TestLogin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Customer filing: the list of filed customers, its counts and its search. */
@RunWith(RobolectricTestRunner.class)
public class FilingListTest {
    private StubServer server;

    @Before
    public void login() throws Exception {
        server = TestLogin.startAndLogin("admin", "123456");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    static ReportListActivity open(String flag) throws Exception {
        // The tests pass "filling" for the filing list and "follow" for the follow-up list, whose
        // title and row buttons differ.
        Intent intent = new Intent().putExtra("flag", flag);
        ReportListActivity list = Robolectric.buildActivity(ReportListActivity.class, intent).setup().get();
        // && binds tighter than ||, so the wait ends either when rows have arrived or when the
        // no-match alert shows.
        TestLogin.waitFor(() -> adapter(list) != null && adapter(list).getCount() > 0 || "未找到匹配结果".equals(alert()));
        return list;
    }

    /** The message of the latest alert (the progress dialog is one too). */
    static String alert() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Gives null when there is no alert or no message, so callers can compare with equals on a
        // constant directly.
        return dialog == null || shadowOf(dialog).getMessage() == null ? null : shadowOf(dialog).getMessage().toString();
    }

    static ReportlistAdapter adapter(ReportListActivity list) {
        // The list has a header, so its adapter is a HeaderViewListAdapter; it is null before the
        // first load, and so is the result.
        HeaderViewListAdapter wrapper = (HeaderViewListAdapter) ((ListView) list.findViewById(R.id.report_listview)).getAdapter();
        return wrapper == null ? null : (ReportlistAdapter) wrapper.getWrappedAdapter();
    }

    static View row(ReportListActivity list, int position) {
        // Builds a new row view for the position instead of reading a laid-out child, so any row
        // can be checked.
        return adapter(list).getView(position, null, (ListView) list.findViewById(R.id.report_listview));
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void leavingBeforeTheListArrivesIsNoCrash() throws Exception {
        // The screen is destroyed before its answer arrives; that answer then comes in while the
        // next screen loads.
        Robolectric.buildActivity(ReportListActivity.class, new Intent().putExtra("flag", "filling")).setup().pause().stop().destroy();
        // The closed screen's answer comes in while the next one loads.
        assertEquals(5, adapter(open("filling")).getCount());
    }

    @Test
    public void theValidFilingsNewestFirstWithTheirFollowCounts() throws Exception {
        ReportListActivity list = open("filling");
        assertEquals("客户报备", text(list.getWindow().getDecorView(), R.id.tv_center));
        assertEquals(View.VISIBLE, list.findViewById(R.id.iv_right).getVisibility());
        // Filing 5 is invalid: the list (valid ones by default) leaves it out.
        assertEquals(5, adapter(list).getCount());
        assertEquals("赵先生", text(row(list, 0), R.id.customerkehu));
        assertEquals("陈先生", text(row(list, 3), R.id.customerkehu));
        assertEquals("已跟进", text(row(list, 3), R.id.IsFollow));
        assertEquals("未跟进", text(row(list, 0), R.id.IsFollow));
        assertEquals("2000.00", text(row(list, 3), R.id.tvDepositAmount));
        // The total of 5 is the 2 followed plus the 3 unfollowed.
        assertEquals("(5)", text(list.getWindow().getDecorView(), R.id.tv_all_follow));
        assertEquals("(2)", text(list.getWindow().getDecorView(), R.id.tv_followed));
        assertEquals("(3)", text(list.getWindow().getDecorView(), R.id.tv_unfollow));
        // The filing list offers no follow-up; admin's rights hold neither delete nor deposit.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.btn_follow).getVisibility());
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.btn_delete).getVisibility());
    }

    private static void search(ReportListActivity list, String customer, int rows) throws Exception {
        ((TextView) list.findViewById(R.id.et_customer)).setText(customer);
        list.findViewById(R.id.tv_filing_list_drawer_layout_btn_sure).performClick();
        // The rows and a closed progress dialog are both awaited, so the filter's answer has fully
        // arrived.
        TestLogin.waitFor(() -> adapter(list).getCount() == rows && !ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void theSearchNarrowsTheListAndSaysWhenNothingMatches() throws Exception {
        ReportListActivity list = open("filling");
        list.findViewById(R.id.ll_search).performClick();
        search(list, "陈", 1);
        assertEquals("陈先生", text(row(list, 0), R.id.customerkehu));

        // Not overdue only: filing 6 drops out.
        list.findViewById(R.id.rl_overdue_status).performClick();
        assertEquals("未过期", text(list.getWindow().getDecorView(), R.id.tv_overdue_status));
        // Clearing the name keeps the not-overdue filter, so 4 rows remain: 5 minus filing 6.
        search(list, "", 4);

        // The invalid ones: only filing 5.
        list.findViewById(R.id.rl_valid_flag).performClick();
        // The valid-flag picker is a dialog, so its list is awaited before position 1 is picked.
        TestLogin.waitFor(() -> ShadowAlertDialog.getLatestDialog() != null && ShadowAlertDialog.getLatestDialog().findViewById(R.id.select_list) != null);
        ((ListView) ShadowAlertDialog.getLatestDialog().findViewById(R.id.select_list)).performItemClick(null, 1, 0);
        assertEquals("无效", text(list.getWindow().getDecorView(), R.id.tv_valid_flag));
        // The not-overdue filter still holds, and one invalid filing matches.
        search(list, "", 1);
        assertEquals("孙女士", text(row(list, 0), R.id.customerkehu));

        // A date range: the start may not lie after the end.
        list.findViewById(R.id.tv_filing_list_drawer_layout_btn_reset).performClick();
        ((TextView) list.findViewById(R.id.tv_Start_Date)).setText("2026-11-15");
        ((TextView) list.findViewById(R.id.tv_End_Date)).setText("2026-11-01");
        list.findViewById(R.id.tv_filing_list_drawer_layout_btn_sure).performClick();
        // The dates are checked before any request, so the toast is there without a wait.
        assertEquals("开始日期不能大于结束日期", ShadowToast.getTextOfLatestToast());
        ((TextView) list.findViewById(R.id.tv_End_Date)).setText("2026-11-30");
        search(list, "", 1);
        assertEquals("金陵装饰工程公司", text(row(list, 0), R.id.customerkehu));

        list.findViewById(R.id.tv_filing_list_drawer_layout_btn_reset).performClick();
        ((TextView) list.findViewById(R.id.et_customer)).setText("没有这个客户");
        list.findViewById(R.id.tv_filing_list_drawer_layout_btn_sure).performClick();
        // With nothing matched, the no-data view shows and the total goes to (0).
        TestLogin.waitFor(() -> "未找到匹配结果".equals(alert()));
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_no_data).getVisibility());
        assertEquals("(0)", text(list.getWindow().getDecorView(), R.id.tv_all_follow));
    }

    @Test
    public void aUserWhoseRoleHidesTelephonesSeesThemMasked() throws Exception {
        // The admin server is stopped before a new one starts for a user whose role masks
        // telephones.
        server.stop();
        server = TestLogin.startAndLogin("sales", "abc123");
        ReportListActivity list = open("filling");
        // The number is shown as asterisks only.
        assertEquals("***********", text(row(list, 0), R.id.Telephone));
    }
}
