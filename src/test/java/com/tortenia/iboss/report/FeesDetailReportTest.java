/*
 * Covers the fee detail report. The first test opens the filter drawer, searches December and
 * checks the entry count and the fee total. It then opens the particulars of the entry at position
 * 2 through the Intent the list starts. The second test checks the reversed-date toast, then a
 * search for a customer name that has no fees.
 */
package com.tortenia.iboss.report;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.report.FeesDetailReportActivity;
import com.tortenia.iboss.activity.report.ParticularFeesDetailReportActivity;
import com.tortenia.iboss.testing.TestLogin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** 费用明细表: the fees over the dates with their paid and fee totals, and one fee's particulars. */
@RunWith(RobolectricTestRunner.class)
public class FeesDetailReportTest {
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
    public void feesOverTheDatesTheirTotalsAndOnesParticulars() throws Exception {
        FeesDetailReportActivity activity = Robolectric.buildActivity(FeesDetailReportActivity.class).setup().get();
        activity.findViewById(R.id.ll_fees_detail_report_right).performClick();
        ReportTests.pickDate(activity, R.id.rl_start_date, "2026-12-01");
        ReportTests.pickDate(activity, R.id.rl_end_date, "2026-12-31");
        activity.findViewById(R.id.tv_fees_detail_report_list_drawer_layout_btn_sure).performClick();
        // The list is looked up only now and waited on, since its adapter is set when the answer
        // arrives.
        ListView list = (ListView) activity.findViewById(R.id.lv_fees_detail_report_list);
        TestLogin.waitFor(() -> list.getAdapter() != null);
        // Four adapter entries and a total of ¥2400.00 come back for the month.
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("¥2400.00", ((TextView) activity.findViewById(R.id.tv_fees_detail_report_total_money)).getText().toString());

        // Position 2 opens fee FY20261203001, and the detail shows its number right after setup,
        // with no wait.
        list.performItemClick(null, 2, 2);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        ParticularFeesDetailReportActivity fee = Robolectric.buildActivity(ParticularFeesDetailReportActivity.class, detail).setup().get();
        assertEquals("FY20261203001", ((TextView) fee.findViewById(R.id.tv_cost_number)).getText().toString());
    }

    @Test
    public void aStartAfterTheEndIsRefusedAndAnUnknownCustomerFindsNothing() throws Exception {
        FeesDetailReportActivity activity = Robolectric.buildActivity(FeesDetailReportActivity.class).setup().get();
        ReportTests.pickDate(activity, R.id.rl_start_date, "2026-12-31");
        ReportTests.pickDate(activity, R.id.rl_end_date, "2026-12-01");
        // 31 December before 1 December is refused by a toast before any result is waited for.
        activity.findViewById(R.id.tv_fees_detail_report_list_drawer_layout_btn_sure).performClick();
        assertEquals("开始日期不能大于结束日期", ShadowToast.getTextOfLatestToast());

        // Only the start is picked again; the end stays 2026-12-01, so the second search covers
        // that single day and the customer name 无此客户.
        ReportTests.pickDate(activity, R.id.rl_start_date, "2026-12-01");
        ((EditText) activity.findViewById(R.id.et_customerName)).setText("无此客户");
        activity.findViewById(R.id.tv_fees_detail_report_list_drawer_layout_btn_sure).performClick();
        // No fee matches, so an alert reports that nothing was found.
        ReportTests.waitForAlert("未找到匹配结果");
    }
}
