/*
 * Tests the staff performance report against a stub server that each test starts logged in as
 * admin and stops afterwards. One test searches December 2026 for all salesmen, narrows the search
 * to 张三 through a dialog and opens his invoice from the list. The other test switches the
 * performance type to 安装员, checks its orders, and then expects the empty marker for an unknown
 * customer.
 */
package com.tortenia.iboss.report;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.report.PerformanceTypeActivity;
import com.tortenia.iboss.activity.report.StaffAchievementActivity;
import com.tortenia.iboss.activity.report.StaffAchievementDetailActivity;
import com.tortenia.iboss.testing.TestLogin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** 员工业绩表: the invoices that count for a salesman, an intermediate customer or an installer, and one invoice. */
@RunWith(RobolectricTestRunner.class)
public class StaffAchievementReportTest {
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
    public void oneSalesmansSalesInvoicesAndOneInvoice() throws Exception {
        StaffAchievementActivity activity = Robolectric.buildActivity(StaffAchievementActivity.class).setup().get();
        activity.findViewById(R.id.ll_right).performClick();
        ReportTests.pickDate(activity, R.id.rl_start_date, "2026-12-01");
        ReportTests.pickDate(activity, R.id.rl_end_date, "2026-12-31");
        // Both tests tap tv_sales before the first search.
        activity.findViewById(R.id.tv_sales).performClick();
        activity.findViewById(R.id.btn_sure).performClick();
        ListView list = (ListView) activity.findViewById(R.id.listview);
        TestLogin.waitFor(() -> list.getAdapter() != null);
        // the header and the sales invoices of 张三 and 赵敏
        assertEquals(3, list.getAdapter().getCount());

        // the filters again; the code field has the focus, as on a device the first field takes it
        activity.findViewById(R.id.ll_right).performClick();
        shadowOf(activity).setCurrentFocus(activity.findViewById(R.id.et_code));
        // Index 1 of the staff dialog is 张三, as the label then shows.
        ReportTests.pickFromDialog(activity.findViewById(R.id.rl_StaffName), 1);
        assertEquals("张三", ((TextView) activity.findViewById(R.id.tv_StaffName)).getText().toString());
        activity.findViewById(R.id.btn_sure).performClick();
        // Only the header and 张三's one invoice remain, so the count drops from 3 to 2.
        TestLogin.waitFor(() -> list.getAdapter().getCount() == 2);

        // Position 1 is the invoice right after the header; the tap starts the detail screen,
        // whose intent is taken next.
        list.performItemClick(null, 1, 1);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        StaffAchievementDetailActivity invoice = Robolectric.buildActivity(StaffAchievementDetailActivity.class, detail).setup().get();
        assertEquals("XS20261201001", ((TextView) invoice.findViewById(R.id.tv_MappingNo)).getText().toString());
    }

    @Test
    public void anInstallersOrdersAndAnUnknownCustomerFindsNothing() throws Exception {
        StaffAchievementActivity activity = Robolectric.buildActivity(StaffAchievementActivity.class).setup().get();
        activity.findViewById(R.id.rl_type).performClick();
        // Index 2 on the type screen is 安装员.
        ReportTests.pickFromScreen(activity, PerformanceTypeActivity.class, 2);
        assertEquals("安装员", ((TextView) activity.findViewById(R.id.tv_type)).getText().toString());
        ReportTests.pickDate(activity, R.id.rl_start_date, "2026-12-01");
        ReportTests.pickDate(activity, R.id.rl_end_date, "2026-12-31");
        activity.findViewById(R.id.tv_sales).performClick();
        activity.findViewById(R.id.btn_sure).performClick();
        ListView list = (ListView) activity.findViewById(R.id.listview);
        TestLogin.waitFor(() -> list.getAdapter() != null);
        // The header and the installer's one order.
        assertEquals(2, list.getAdapter().getCount());

        ((EditText) activity.findViewById(R.id.et_customer_name)).setText("无此客户");
        activity.findViewById(R.id.btn_sure).performClick();
        // A search for an unknown customer makes framekuchun visible, so the test waits for that
        // instead of a row count.
        TestLogin.waitFor(() -> activity.findViewById(R.id.framekuchun).getVisibility() == View.VISIBLE);
    }
}
