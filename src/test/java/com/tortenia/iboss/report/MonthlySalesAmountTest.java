/*
 * Robolectric tests of the monthly sales analysis screen, run against a stub server that setUp
 * starts with an admin login and tearDown stops. Before each test, setUp moves every StockSales
 * row to a date relative to today, so the report's three figures do not depend on the day the
 * suite runs. One test runs the unfiltered query and checks the total, the last-month and
 * last-year figures, and the department rows. The other test picks a department from the pick-list
 * dialog and expects the no-data panel.
 */
package com.tortenia.iboss.report;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.report.MonthlySalesAmountAnalysisReportActivity;
import com.tortenia.iboss.testing.TestLogin;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

import stubserver.StubServer;

/** 月销售额分析: this month's sales by department beside last month and the same month last year. */
@RunWith(RobolectricTestRunner.class)
public class MonthlySalesAmountTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestLogin.startAndLogin("admin", "123456");
        // Date the sales lines so that the month boundaries don't depend on today's day.
        LocalDate today = LocalDate.now();
        // Day of month minus one is how many days back the first of this month lies. On the 15th
        // this is 14, and on the 1st it is 0, meaning today.
        int thisMonth = today.getDayOfMonth() - 1;
        for (JSONObject sale : server.data.rows("StockSales")) {
            int daysAgo = sale.getInt("DaysAgo");
            // Rows under 30 days old move to the first of this month. Rows of 30 to 59 days move
            // one day further back, to the last day of last month. All older rows move to the
            // first of this month a year ago. For example, on the 15th, rows are placed 14 days
            // back, 15 days back, or one year plus 14 days back.
            sale.put("DaysAgo", daysAgo < 30 ? thisMonth : daysAgo < 60 ? thisMonth + 1
                    : ChronoUnit.DAYS.between(today.withDayOfMonth(1).minusYears(1), today));
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void sumsTheMonthByDepartment() throws Exception {
        MonthlySalesAmountAnalysisReportActivity activity =
                Robolectric.buildActivity(MonthlySalesAmountAnalysisReportActivity.class).setup().get();
        assertEquals("请筛选后查询", ((TextView) activity.findViewById(R.id.tv_nodata)).getText().toString());
        // pulling up the empty list before any query loads nothing
        activity.onLoadMore();
        activity.findViewById(R.id.btn_sure).performClick();
        TextView total = activity.findViewById(R.id.tvSalesAmount);
        // The query answers asynchronously, so the total stays empty until the response has filled
        // it.
        TestLogin.waitFor(() -> total.getText().length() > 0);
        assertEquals("28780.00", total.getText().toString());
        assertEquals("8000.00", ((TextView) activity.findViewById(R.id.tvLastMonthAmount)).getText().toString());
        assertEquals("11000.00", ((TextView) activity.findViewById(R.id.tvLastYearSalesAmount)).getText().toString());
        ListView list = activity.findViewById(R.id.monthlySalesLst);
        // Subtracting header and footer views leaves only the department rows.
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        // The first position after the headers is the first department row.
        View first = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("销售一部", ((TextView) first.findViewById(R.id.tvCustomer)).getText().toString());
        assertEquals("16980.00", ((TextView) first.findViewById(R.id.tvSalesAmount)).getText().toString());
    }

    @Test
    public void departmentWithoutSalesShowsNoData() throws Exception {
        MonthlySalesAmountAnalysisReportActivity activity =
                Robolectric.buildActivity(MonthlySalesAmountAnalysisReportActivity.class).setup().get();
        activity.findViewById(R.id.tv_department).performClick();
        TestLogin.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.select_list) != null);
        ListView departments = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.select_list);
        // Position 3 of the department list is 财务部, a department the stub data gives no sales in
        // this month.
        shadowOf(departments).performItemClick(3);
        assertEquals("财务部", ((TextView) activity.findViewById(R.id.tv_department)).getText().toString());
        activity.findViewById(R.id.btn_sure).performClick();
        TextView noData = activity.findViewById(R.id.tv_nodata);
        // The no-data text changes from the initial prompt to 无数据 only once the empty response has
        // arrived.
        TestLogin.waitFor(() -> "无数据".contentEquals(noData.getText()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_no_data).getVisibility());
    }
}
