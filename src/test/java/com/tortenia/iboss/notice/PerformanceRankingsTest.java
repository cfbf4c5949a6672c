/*
 * Checks PerformanceRankingsActivity, which lists this month's salesman tasks ordered by
 * completion and shows the logged-in user's own place. Each test logs in as a salesman on its own
 * StubServer, started inside the test rather than in a @Before, and then calls tasksOfThisMonth
 * before the activity is built so that the server's task rows fall in the current month. The first
 * test checks the order and the own-place panel. The second adds a fourth, low row and checks that
 * recycling a top-three row view for it resets the rank colour.
 */
package com.tortenia.iboss.notice;

import static com.tortenia.iboss.testing.TestLogin.text;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.notice.PerformanceRankingsActivity;
import com.tortenia.iboss.testing.TestLogin;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import stubserver.StubServer;

/** This month's performance ranking: the salesmen by completion, and one's own place. */
@RunWith(RobolectricTestRunner.class)
public class PerformanceRankingsTest {
    private StubServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    /** The stand-in's tasks of its month become this month's. */
    private void tasksOfThisMonth() throws Exception {
        // The put calls edit the JSONObjects that rows returns, so the change reaches the server
        // only if those are the stored rows themselves; only rows of the fixed month in the data
        // are moved.
        for (JSONObject task : server.data.rows("SalesmanTasks")) {
            if (task.optInt("TaskAnnual") == 2026 && task.optInt("TaskMonth") == 12) {
                // Year and month both come from today, the month as 1 to 12 as getMonthValue gives
                // it.
                task.put("TaskAnnual", LocalDate.now().getYear()).put("TaskMonth", LocalDate.now().getMonthValue());
            }
        }
    }

    @Test
    public void ranksTheSalesmenAndShowsTheUsersOwnPlace() throws Exception {
        server = TestLogin.startAndLogin("sales", "abc123");
        tasksOfThisMonth();
        PerformanceRankingsActivity activity = Robolectric.buildActivity(PerformanceRankingsActivity.class).setup().get();
        // The own-place panel turns visible only once the answer has arrived, so it serves as the
        // wait condition before the list is read.
        TestLogin.waitFor(() -> activity.findViewById(R.id.ll_myrank).getVisibility() == View.VISIBLE);
        ListView list = (ListView) activity.findViewById(R.id.listview);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("李娜", text(list.getAdapter().getView(0, null, list), R.id.tv_StaffName));
        assertEquals("张三", text(list.getAdapter().getView(1, null, list), R.id.tv_StaffName));
        assertEquals("赵敏", text(list.getAdapter().getView(2, null, list), R.id.tv_StaffName));
        // The own-place label joins the user's name and the place, here second of three.
        assertEquals("我(张三)(第2名)", text(activity.getWindow().getDecorView(), R.id.tv_InvoiceType));
        // Amounts and percentages are shown with two decimals.
        assertEquals("¥100000.00", text(activity.getWindow().getDecorView(), R.id.tv_StaffTask));
        assertEquals("85.00%", text(activity.getWindow().getDecorView(), R.id.tv_StaffTax));
    }

    @Test
    public void aRowReusedBelowTheTopThreeLosesTheirColour() throws Exception {
        server = TestLogin.startAndLogin("sales", "abc123");
        tasksOfThisMonth();
        // Staff 5 completes 10000 of a 100000 task, which is 10%, low enough to rank fourth, below
        // the top three.
        server.data.insert("SalesmanTasks", new JSONObject().put("StaffID", 5).put("StaffTask", 100000).put("StaffComplete", 10000)
                .put("TaskAnnual", LocalDate.now().getYear()).put("TaskMonth", LocalDate.now().getMonthValue()));
        PerformanceRankingsActivity activity = Robolectric.buildActivity(PerformanceRankingsActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listview);
        TestLogin.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        // The colour of a freshly inflated fourth row is the plain colour to compare against.
        int plain = ((TextView) list.getAdapter().getView(3, null, list).findViewById(R.id.tv_rank)).getCurrentTextColor();
        // Passing row 0's view as convertView makes the adapter rebind a top-three row for
        // position 3, so the rank colour must be set back rather than kept from row 0.
        View reused = list.getAdapter().getView(3, list.getAdapter().getView(0, null, list), list);
        assertEquals("陈刚", text(reused, R.id.tv_StaffName));
        assertEquals(plain, ((TextView) reused.findViewById(R.id.tv_rank)).getCurrentTextColor());
    }

}
