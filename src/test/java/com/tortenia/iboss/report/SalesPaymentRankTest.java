/*
 * Tests the payment ranking screen against a stub server that each test starts logged in as admin
 * and stops afterwards. One test waits for the total and checks the two department rows on the
 * pager's second page. It then switches the grouping to 业务员 in a dialog, runs the query again and
 * checks the three salesman rows. The other test queries a period with no payments.
 */
package com.tortenia.iboss.report;

import static com.tortenia.iboss.testing.TestLogin.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.report.SalesPaymentRankActivity;
import com.tortenia.iboss.testing.TestLogin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

/** 销售回款排行: payments of the last 31 days ranked by department, then by salesman; an empty period. */
@RunWith(RobolectricTestRunner.class)
public class SalesPaymentRankTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestLogin.startAndLogin("admin", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Adds the header count so that index 0 is the first data row (with one header it reads
     * position 1), then builds that row through the adapter and reads the text of the view with
     * the given id.
     */
    private static String text(ListView list, int index, int id) {
        View row = list.getAdapter().getView(list.getHeaderViewsCount() + index, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void ranksByDepartmentThenBySalesman() throws Exception {
        SalesPaymentRankActivity activity = Robolectric.buildActivity(SalesPaymentRankActivity.class).setup().get();
        TextView total = activity.findViewById(R.id.tv_total);
        // The total fills in only after the first response arrives, so every later check waits for
        // it.
        TestLogin.waitFor(() -> total.getText().length() > 0);
        assertEquals("回款总额(元) ￥15400.00", total.getText().toString());
        ((ViewPager) activity.findViewById(R.id.vp_merger)).setCurrentItem(1);
        ListView list = activity.findViewById(R.id.listview);
        // The list is read only after the adapter is set and holds two data rows, one per
        // department.
        TestLogin.waitFor(() -> list.getAdapter() != null && rows(list) == 2);
        assertEquals("销售二部", text(list, 0, R.id.tv_objectname));
        assertEquals("回款金额：￥8000.00", text(list, 0, R.id.tv_amount));

        activity.findViewById(R.id.rl_SortType).performClick();
        // The item at index 1 of the dialog list is 业务员; choosing it only changes the label, and
        // the query runs when 确定 is tapped.
        shadowOf((ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.select_list)).performItemClick(1);
        assertEquals("业务员", ((TextView) activity.findViewById(R.id.tv_SortType)).getText().toString());
        activity.findViewById(R.id.btn_sure).performClick();
        TestLogin.waitFor(() -> rows(list) == 3);
        assertEquals("赵敏", text(list, 0, R.id.tv_objectname));
        assertEquals("张三", text(list, 2, R.id.tv_objectname));
        // Grouping by salesman changes the rows but not the period, so the total stays at
        // 15400.00.
        assertEquals("回款总额(元) ￥15400.00", total.getText().toString());
    }

    @Test
    public void periodWithoutPaymentsShowsNothing() throws Exception {
        SalesPaymentRankActivity activity = Robolectric.buildActivity(SalesPaymentRankActivity.class).setup().get();
        TextView total = activity.findViewById(R.id.tv_total);
        TestLogin.waitFor(() -> total.getText().length() > 0);
        ((TextView) activity.findViewById(R.id.tv_start_date)).setText("2000-01-01");
        ((TextView) activity.findViewById(R.id.tv_end_date)).setText("2000-01-31");
        // The dates are written straight into the fields instead of going through a picker, and
        // only the 确定 tap sends them.
        activity.findViewById(R.id.btn_sure).performClick();
        TestLogin.waitFor(() -> "回款总额(元) ￥0.00".contentEquals(total.getText()));
        // With no payments the content area holds no child views at all.
        assertEquals(0, ((android.view.ViewGroup) activity.findViewById(R.id.rl_content)).getChildCount());
    }
}
