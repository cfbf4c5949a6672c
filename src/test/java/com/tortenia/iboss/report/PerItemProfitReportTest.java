/*
 * Robolectric tests of the per-invoice profit screen and its detail screen, run against a stub
 * server that is logged in before each test and stopped after it. The tests set the drawer's
 * dates, tap 确定, and wait for the list adapter as the sign that loading is done. One test checks
 * the sales invoices and profit total, then opens an invoice through the intent the list click
 * started. A second test switches the invoice type. A third test checks the date-order toast and
 * an unknown customer.
 */
package com.tortenia.iboss.report;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.report.PerItemProfitReportActivity;
import com.tortenia.iboss.activity.report.PerItemProfitReportDetailActivity;
import com.tortenia.iboss.testing.TestLogin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** 每单利润表: each invoice's income, cost and margin with their totals, and one invoice's profit. */
@RunWith(RobolectricTestRunner.class)
public class PerItemProfitReportTest {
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
    public void salesInvoicesTheirTotalsAndOnesProfit() throws Exception {
        PerItemProfitReportActivity activity = Robolectric.buildActivity(PerItemProfitReportActivity.class).setup().get();
        // Opens the filter drawer holding the account dates and customer field.
        activity.findViewById(R.id.ll_right).performClick();
        ReportTests.pickDate(activity, R.id.tv_account_start_date, "2026-12-01");
        ReportTests.pickDate(activity, R.id.tv_account_end_date, "2026-12-31");
        activity.findViewById(R.id.tv_profit_drawer_layout_btn_sure).performClick();
        ListView list = (ListView) activity.findViewById(R.id.lv_profit_activity_list);
        TestLogin.waitFor(() -> list.getAdapter() != null);
        // the header and the three sales invoices
        assertEquals(4, list.getAdapter().getCount());
        // The profit total is shown with a thousands separator and no decimals, unlike the
        // two-decimal amounts on the other report screens.
        assertEquals("¥15,600", ((TextView) activity.findViewById(R.id.tv_profit)).getText().toString());

        // Position 2 is the second invoice after the header, XS20261202001.
        list.performItemClick(null, 2, 2);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        PerItemProfitReportDetailActivity invoice = Robolectric.buildActivity(PerItemProfitReportDetailActivity.class, detail).setup().get();
        assertEquals("XS20261202001", ((TextView) invoice.findViewById(R.id.tvInvoiceNo)).getText().toString());
    }

    @Test
    public void stockInInvoicesByTheOtherType() throws Exception {
        PerItemProfitReportActivity activity = Robolectric.buildActivity(PerItemProfitReportActivity.class).setup().get();
        // Selecting this radio button switches the query to stock-in invoices. Only the start date
        // is set, so the screen's own default end date applies.
        activity.findViewById(R.id.rbOrderid).performClick();
        ReportTests.pickDate(activity, R.id.tv_account_start_date, "2026-12-01");
        activity.findViewById(R.id.tv_profit_drawer_layout_btn_sure).performClick();
        ListView list = (ListView) activity.findViewById(R.id.lv_profit_activity_list);
        TestLogin.waitFor(() -> list.getAdapter() != null);
        // Two entries come back for the stock-in type.
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void aStartAfterTheEndIsRefusedAndAnUnknownCustomerFindsNothing() throws Exception {
        PerItemProfitReportActivity activity = Robolectric.buildActivity(PerItemProfitReportActivity.class).setup().get();
        ReportTests.pickDate(activity, R.id.tv_account_start_date, "2026-12-31");
        ReportTests.pickDate(activity, R.id.tv_account_end_date, "2026-12-01");
        activity.findViewById(R.id.tv_profit_drawer_layout_btn_sure).performClick();
        // The toast is read at once, because the date-order check runs before any request is sent.
        assertEquals("账务开始日期不能大于结束日期", ShadowToast.getTextOfLatestToast());

        // Once the start date is earlier than the end date, the next tap is sent with the unknown
        // customer name.
        ReportTests.pickDate(activity, R.id.tv_account_start_date, "2026-11-01");
        ((TextView) activity.findViewById(R.id.et_customer_name)).setText("无此客户");
        activity.findViewById(R.id.tv_profit_drawer_layout_btn_sure).performClick();
        ReportTests.waitForAlert("未找到匹配结果");
    }
}
