/*
 * Robolectric tests of the order audit screen and its detail screen, against a stub server that is
 * logged in before each test and stopped after it. The first test sets dates and a result in the
 * filter drawer, checks the rows and goods total, then opens one audit's detail. It builds the
 * detail screen from the intent the list click started. The second test checks the date-order
 * validation and an invoice number that matches nothing.
 */
package com.tortenia.iboss.report;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.report.OrderAuditActivity;
import com.tortenia.iboss.activity.report.OrderAuditDetailActivity;
import com.tortenia.iboss.testing.TestLogin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** 订单审核记录: the audits of the dates and result, their goods and fee totals, and one audit's goods. */
@RunWith(RobolectricTestRunner.class)
public class OrderAuditReportTest {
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
    public void passedAuditsTheirTotalsAndOnesGoods() throws Exception {
        OrderAuditActivity activity = Robolectric.buildActivity(OrderAuditActivity.class).setup().get();
        // Opens the filter drawer that holds the date, result and number fields.
        activity.findViewById(R.id.iv_right).performClick();
        ReportTests.pickDate(activity, R.id.tv_sales_order_list_drawer_layout_startDate, "2026-12-01");
        ReportTests.pickDate(activity, R.id.tv_sales_order_list_drawer_layout_endDate, "2026-12-31");
        // Index 2 of the result pick list is 审批通过, as the next assertion checks.
        ReportTests.pickFromDialog(activity.findViewById(R.id.tv_sales_order_list_drawer_result), 2);
        assertEquals("审批通过", ((TextView) activity.findViewById(R.id.tv_sales_order_list_drawer_result)).getText().toString());
        activity.findViewById(R.id.tv_sales_order_list_drawer_layout_btn_sure).performClick();
        ListView list = (ListView) activity.findViewById(R.id.lv_sales_order_activity_list);
        // The adapter is set only after the response arrives, so its presence marks the end of
        // loading.
        TestLogin.waitFor(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("￥15000.00", ((TextView) activity.findViewById(R.id.tv_GoodsAmount)).getText().toString());

        // The click is expected to start the detail activity, which shadowOf then captures as the
        // next started intent.
        list.performItemClick(null, 1, 1);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        // The captured intent's extras tell the detail screen which audit to load.
        OrderAuditDetailActivity audit = Robolectric.buildActivity(OrderAuditDetailActivity.class, detail).setup().get();
        ListView goods = (ListView) audit.findViewById(R.id.lv_detail_list);
        TestLogin.waitFor(() -> goods.getAdapter() != null);
        // the audit's header and its two goods
        assertEquals(3, goods.getAdapter().getCount());
        assertEquals("DD20261201001", ((TextView) audit.findViewById(R.id.tv_InvoiceNo)).getText().toString());
    }

    @Test
    public void aStartAfterTheEndIsRefusedAndAnUnknownNumberFindsNothing() throws Exception {
        OrderAuditActivity activity = Robolectric.buildActivity(OrderAuditActivity.class).setup().get();
        ReportTests.pickDate(activity, R.id.tv_sales_order_list_drawer_layout_startDate, "2026-12-31");
        ReportTests.pickDate(activity, R.id.tv_sales_order_list_drawer_layout_endDate, "2026-12-01");
        activity.findViewById(R.id.tv_sales_order_list_drawer_layout_btn_sure).performClick();
        // The toast is checked right after the tap without waiting, since the date-order check
        // happens before any request is sent.
        assertEquals("开始日期不能大于结束日期", ShadowToast.getTextOfLatestToast());

        // Moving the start before the end lets the next tap pass validation, so the unknown number
        // reaches the server.
        ReportTests.pickDate(activity, R.id.tv_sales_order_list_drawer_layout_startDate, "2026-11-01");
        ((EditText) activity.findViewById(R.id.et_sales_order_list_drawer_invoiceno)).setText("DD1999");
        activity.findViewById(R.id.tv_sales_order_list_drawer_layout_btn_sure).performClick();
        ReportTests.waitForAlert("未找到匹配结果");
    }
}
