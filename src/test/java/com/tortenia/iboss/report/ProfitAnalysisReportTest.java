/*
 * Robolectric tests of the profit analysis screen and its per-department invoice screen, run
 * against a stub server that is logged in before each test and stopped after it. The first test
 * queries December and checks the department rows. It then taps one row and builds the detail
 * screen from the intent that was started, using that intent's department code. The second test
 * picks a department with no invoices and waits for the not-found alert.
 */
package com.tortenia.iboss.report;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.report.ProfitAnalysisActivity;
import com.tortenia.iboss.activity.report.ProfitAnalysisDetailActivity;
import com.tortenia.iboss.testing.TestLogin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** 利润分析表: income, cost and profit summed per department, and the invoices behind a department's sums. */
@RunWith(RobolectricTestRunner.class)
public class ProfitAnalysisReportTest {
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
    public void departmentSumsAndTheirInvoices() throws Exception {
        ProfitAnalysisActivity activity = Robolectric.buildActivity(ProfitAnalysisActivity.class).setup().get();
        activity.findViewById(R.id.ll_right).performClick();
        ReportTests.pickDate(activity, R.id.tv_account_start_date, "2026-12-01");
        ReportTests.pickDate(activity, R.id.tv_account_end_date, "2026-12-31");
        activity.findViewById(R.id.tv_profit_drawer_layout_btn_sure).performClick();
        ListView list = (ListView) activity.findViewById(R.id.lv_profit_activity_list);
        TestLogin.waitFor(() -> list.getAdapter() != null);
        // The adapter holds 3 entries. Position 1 is 销售一部.
        assertEquals(3, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("销售一部", ((TextView) row.findViewById(R.id.tvDepartment)).getText().toString());

        // The row view is passed so the click reaches the list the same way a touch on that row
        // would.
        list.performItemClick(row, 1, 1);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        // The department is handed to the detail screen as its organization code, which the detail
        // screen uses for its invoice query.
        assertEquals("001001", detail.getStringExtra("OrganizationCode"));
        ProfitAnalysisDetailActivity invoices = Robolectric.buildActivity(ProfitAnalysisDetailActivity.class, detail).setup().get();
        ListView invoiceList = (ListView) invoices.findViewById(R.id.lv_profitnanlysis_detail_list);
        TestLogin.waitFor(() -> invoiceList.getAdapter() != null);
        assertEquals(2, invoiceList.getAdapter().getCount());
    }

    @Test
    public void aDepartmentWithoutInvoicesFindsNothing() throws Exception {
        ProfitAnalysisActivity activity = Robolectric.buildActivity(ProfitAnalysisActivity.class).setup().get();
        // Index 3 of the department pick list is 财务部, as the next assertion checks.
        ReportTests.pickFromDialog(activity.findViewById(R.id.tv_business_dept), 3);
        assertEquals("财务部", ((TextView) activity.findViewById(R.id.tv_business_dept)).getText().toString());
        activity.findViewById(R.id.tv_profit_drawer_layout_btn_sure).performClick();
        ReportTests.waitForAlert("未找到匹配结果");
    }
}
