/*
 * Robolectric tests of the average price monitoring screen against a stub server started and
 * logged into per test. The screen loads rows as soon as it is set up; the document-type dialog
 * and btn_sure then switch it from orders to sales. Row counts come from TestLogin.rows, and rows
 * are read from the first position past the list's header views. A second test checks that an
 * over-long period is refused and that an empty period shows the no-data state.
 */
package com.tortenia.iboss.report;

import static com.tortenia.iboss.testing.TestLogin.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.report.AveragePriceMonitoringActivity;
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

/** 均价监控表: orders, then sales, of the last 31 days by department and kind; the period's rules. */
@RunWith(RobolectricTestRunner.class)
public class AveragePriceMonitoringTest {
    /**
     * Created in setUp and stopped in tearDown for each test.
     */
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
    public void ordersThenSalesByDepartmentAndKind() throws Exception {
        AveragePriceMonitoringActivity activity = Robolectric.buildActivity(AveragePriceMonitoringActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.result_listview2);
        // No query is sent by the test; the rows come from the load the screen starts on setup.
        TestLogin.waitFor(() -> list.getAdapter() != null && rows(list) > 0);
        assertEquals(3, rows(list));
        // Position getHeaderViewsCount() is the first data row past the headers.
        View first = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("订货均价：", ((TextView) first.findViewById(R.id.tv_order_average_price_title)).getText().toString());

        activity.findViewById(R.id.rl_document_type).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The second entry of the document-type dialog is the sales document, 销售单.
        shadowOf((ListView) dialog.findViewById(R.id.select_list)).performItemClick(1);
        assertEquals("销售单", ((TextView) activity.findViewById(R.id.tv_document_type)).getText().toString());
        activity.findViewById(R.id.btn_sure).performClick();
        // the gift and the transfer/retail lines stay out until asked for
        TestLogin.waitFor(() -> rows(list) == 4);
        // The first row after the sales query.
        first = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("销售一部", ((TextView) first.findViewById(R.id.tv_organization_name)).getText().toString());
        assertEquals("布艺沙发", ((TextView) first.findViewById(R.id.tv_kind_name)).getText().toString());
        assertEquals("3280.00", ((TextView) first.findViewById(R.id.tv_order_average_price)).getText().toString());
        // The sales row shows the average price and a gross profit.
        assertEquals("1480.00", ((TextView) first.findViewById(R.id.tv_gross_profit)).getText().toString());
    }

    @Test
    public void periodRulesAndEmptyPeriod() throws Exception {
        AveragePriceMonitoringActivity activity = Robolectric.buildActivity(AveragePriceMonitoringActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.result_listview2);
        TestLogin.waitFor(() -> list.getAdapter() != null);
        TextView start = activity.findViewById(R.id.tv_start_date);
        TextView end = activity.findViewById(R.id.tv_end_date);
        // These two dates are 60 days apart, over the 31-day limit.
        start.setText("2000-01-01");
        end.setText("2000-03-01");
        // The limit is checked before a request is sent.
        activity.findViewById(R.id.btn_sure).performClick();
        assertEquals("日期间隔天数不能大于31天", ShadowToast.getTextOfLatestToast());

        // Now 19 days apart, within the limit, so the query runs.
        end.setText("2000-01-20");
        activity.findViewById(R.id.btn_sure).performClick();
        // The no-data frame appears after the empty answer, together with an alert saying no match
        // was found.
        TestLogin.waitFor(() -> activity.findViewById(R.id.framekuchun).getVisibility() == View.VISIBLE);
        assertEquals("未找到匹配结果", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(0, rows(list));
    }
}
