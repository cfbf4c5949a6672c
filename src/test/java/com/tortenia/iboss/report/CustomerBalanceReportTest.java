/*
 * Robolectric tests of the customer balance report against a stub server started and logged into
 * per test. CustomerCurrentBalanceReportActivity is filtered through its drawer and
 * ReportTests.pickFromDialog, and btn_sure loads lv_customer_current with the totals shown above
 * it. A customer row click starts CustomerBalanceReportDetailActivity, built from the recorded
 * intent. Per-salesman sum rows start nothing, the settled-customer filter drops fully paid
 * customers, and an unmatched name shows the no-data view.
 */
package com.tortenia.iboss.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.report.CustomerBalanceReportDetailActivity;
import com.tortenia.iboss.activity.report.CustomerCurrentBalanceReportActivity;
import com.tortenia.iboss.testing.TestLogin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** 客户往来余额表: each customer's receivable, deposit and earnest, or their sums per salesman. */
@RunWith(RobolectricTestRunner.class)
public class CustomerBalanceReportTest {
    /**
     * Started and logged in by setUp, stopped by tearDown, once per test.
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
    public void customersTheirTotalsAndOneCustomersBalance() throws Exception {
        CustomerCurrentBalanceReportActivity activity = Robolectric.buildActivity(CustomerCurrentBalanceReportActivity.class).setup().get();
        // The drawer is opened and the query sent with its default filters.
        activity.findViewById(R.id.ll_right).performClick();
        activity.findViewById(R.id.btn_sure).performClick();
        ListView list = (ListView) activity.findViewById(R.id.lv_customer_current);
        TestLogin.waitFor(() -> list.getAdapter() != null);
        // With default filters, five customers are listed.
        assertEquals(5, list.getAdapter().getCount());
        // Totals use thousands separators and no decimals.
        assertEquals("48,000", ((TextView) activity.findViewById(R.id.tv_receivables)).getText().toString());
        // receivable 48000 less deposits 16000 and earnest 3500
        assertEquals("28,500", ((TextView) activity.findViewById(R.id.tv_total)).getText().toString());

        // Position and id 3 pick the fourth customer, whose detail is built from the started
        // intent.
        list.performItemClick(null, 3, 3);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        CustomerBalanceReportDetailActivity customer = Robolectric.buildActivity(CustomerBalanceReportDetailActivity.class, detail).setup().get();
        assertEquals("金陵装饰工程公司", ((TextView) customer.findViewById(R.id.tv_cosname)).getText().toString());
        assertEquals("销售二部", ((TextView) customer.findViewById(R.id.tv_organization_name)).getText().toString());
    }

    @Test
    public void sumsPerSalesmanOfADepartmentOpenNoCustomer() throws Exception {
        CustomerCurrentBalanceReportActivity activity = Robolectric.buildActivity(CustomerCurrentBalanceReportActivity.class).setup().get();
        // Index 1 is the second department, 销售二部.
        ReportTests.pickFromDialog(activity.findViewById(R.id.rl_business_department), 1);
        assertEquals("销售二部", ((TextView) activity.findViewById(R.id.tv_business_department)).getText().toString());
        // Index 2 of the summary type is the per-salesman sum, 业务员.
        ReportTests.pickFromDialog(activity.findViewById(R.id.rl_summary_type), 2);
        assertEquals("业务员", ((TextView) activity.findViewById(R.id.tv_summary_type)).getText().toString());
        activity.findViewById(R.id.btn_sure).performClick();
        ListView list = (ListView) activity.findViewById(R.id.lv_customer_current);
        TestLogin.waitFor(() -> list.getAdapter() != null);
        // Two salesmen of that department have sums.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("赵敏", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_customer_name)).getText().toString());
        list.performItemClick(null, 1, 1);
        // A sum row stands for no single customer, so the click starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theFilterLeavesOutSettledCustomers() throws Exception {
        CustomerCurrentBalanceReportActivity activity = Robolectric.buildActivity(CustomerCurrentBalanceReportActivity.class).setup().get();
        // One click turns the settled-customer filter on and its label shows 已过滤.
        activity.findViewById(R.id.rl_customer_balance_drawer_layout_correctcheck).performClick();
        assertEquals("已过滤", ((TextView) activity.findViewById(R.id.tv_customer_balance_drawer_layout_correctcheck)).getText().toString());
        activity.findViewById(R.id.btn_sure).performClick();
        ListView list = (ListView) activity.findViewById(R.id.lv_customer_current);
        TestLogin.waitFor(() -> list.getAdapter() != null);
        // 陈女士's receivable is all paid by her deposit
        assertEquals(4, list.getAdapter().getCount());
    }

    @Test
    public void aNameNoCustomerHoldsShowsNoData() throws Exception {
        CustomerCurrentBalanceReportActivity activity = Robolectric.buildActivity(CustomerCurrentBalanceReportActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_customer_name)).setText("无此客户");
        activity.findViewById(R.id.btn_sure).performClick();
        // Waits for the alert carrying the no-match message before checking the no-data view.
        ReportTests.waitForAlert("未找到匹配结果");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_no_data).getVisibility());
    }
}
