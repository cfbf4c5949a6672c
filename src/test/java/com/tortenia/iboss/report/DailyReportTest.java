/*
 * Exercises the daily reconciliation screen: each test opens DailyActivity against a logged-in
 * stub server, then search picks a start and end date and taps the drawer's confirm button. The
 * first test checks the department rows and received total, then passes the started Intent to the
 * bill detail screen. The second checks the reversed-date toast and an empty month, and the third
 * plants a stale session key before the screen opens.
 */
package com.tortenia.iboss.report;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.report.DailyActivity;
import com.tortenia.iboss.activity.report.DayAccountDetailActivity;
import com.tortenia.iboss.testing.TestLogin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** 日结对账表: each department's receivable and received amounts over the dates, and its bills. */
@RunWith(RobolectricTestRunner.class)
public class DailyReportTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestLogin.startAndLogin("admin", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void departmentsOverTheDatesAndTheirBills() throws Exception {
        DailyActivity activity = Robolectric.buildActivity(DailyActivity.class).setup().get();
        // Before any search the screen shows a prompt to filter instead of data.
        assertEquals("请筛选后查询", text(activity, R.id.tv_nodata));
        activity.findViewById(R.id.iv_right).performClick();
        search(activity, "2026-12-01", "2026-12-31");

        ListView list = (ListView) activity.findViewById(R.id.lv_result);
        TestLogin.waitFor(() -> list.getAdapter() != null);
        // Three adapter entries come back for December, and the one at position 1 is 销售一部.
        assertEquals(3, list.getAdapter().getCount());
        // Every .00 is stripped, so the received total compares as 14400 whether or not two
        // decimals are shown.
        assertEquals("14400", text(activity, R.id.tv_day_report_gethering).replace(".00", ""));
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("销售一部", ((TextView) row.findViewById(R.id.tv_section)).getText().toString());

        // Tapping that row starts the bill detail screen; its Intent, built into
        // DayAccountDetailActivity, makes it list three bills, the first XS20261201001.
        list.performItemClick(row, 1, 1);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        DayAccountDetailActivity bills = Robolectric.buildActivity(DayAccountDetailActivity.class, detail).setup().get();
        ListView billList = (ListView) bills.findViewById(R.id.result1_listview);
        TestLogin.waitFor(() -> billList.getAdapter() != null);
        assertEquals(3, billList.getAdapter().getCount());
        View bill = billList.getAdapter().getView(0, null, billList);
        assertEquals("XS20261201001", ((TextView) bill.findViewById(R.id.tv_business_number)).getText().toString());
    }

    @Test
    public void aStartAfterTheEndIsRefusedAndDaysWithoutBillsShowNoData() throws Exception {
        DailyActivity activity = Robolectric.buildActivity(DailyActivity.class).setup().get();
        // 5 December after 1 December is refused by a toast, read at once with no wait.
        search(activity, "2026-12-05", "2026-12-01");
        assertEquals("开始日期不能大于结束日期", ShadowToast.getTextOfLatestToast());

        search(activity, "2026-10-01", "2026-10-31");
        // October has no bills, so the no-data text turns from its prompt into 无数据 and the result
        // list is hidden.
        TestLogin.waitFor(() -> "无数据".equals(text(activity, R.id.tv_nodata)));
        assertEquals(View.GONE, activity.findViewById(R.id.lv_result).getVisibility());
    }

    @Test
    public void aLoginReplacedElsewhereAsksToLogInAgain() throws Exception {
        // Written to the preferences before the activity is built, so the screen starts with a
        // session key other than the one the login gave; the search then brings the alert asking
        // to log in again.
        TestLogin.preferences().edit().putString("SessionKey", "an-old-session").commit();
        DailyActivity activity = Robolectric.buildActivity(DailyActivity.class).setup().get();
        search(activity, "2026-12-01", "2026-12-31");
        ReportTests.waitForAlert("登录信息已失效，请重新登录");
    }

    /**
     * Dates are yyyy-MM-dd strings, start first; the confirm tap comes after both are picked.
     */
    private static void search(DailyActivity activity, String from, String to) {
        ReportTests.pickDate(activity, R.id.tv_start_date, from);
        ReportTests.pickDate(activity, R.id.tv_end_date, to);
        activity.findViewById(R.id.tv_daily_drawer_layout_btn_sure).performClick();
    }

    private static String text(DailyActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
