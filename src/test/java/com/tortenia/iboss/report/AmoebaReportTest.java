/*
 * Robolectric tests of the amoeba profit report against a stub server started and logged into per
 * test. On AmoebaActivity a department is picked with ReportTests.pickFromDialog and the dates are
 * written straight into their TextViews; btn_sure then runs the query. A row click starts
 * AmoebaDetailActivity, built from the recorded intent, which splits the unit's items into income,
 * cost and fee, and fixed and amortization lists under a profit total.
 */
package com.tortenia.iboss.report;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.report.AmoebaActivity;
import com.tortenia.iboss.activity.report.AmoebaDetailActivity;
import com.tortenia.iboss.testing.TestLogin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** 阿米巴利润表: the profit of a department's amoeba units over the dates, and one unit's items. */
@RunWith(RobolectricTestRunner.class)
public class AmoebaReportTest {
    /**
     * Set up fresh in every setUp and stopped in tearDown.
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
    public void departmentProfitsAndTheirItems() throws Exception {
        AmoebaActivity activity = Robolectric.buildActivity(AmoebaActivity.class).setup().get();
        // Opens the query panel before the department is chosen.
        activity.findViewById(R.id.ll_right).performClick();
        ReportTests.pickFromDialog(activity.findViewById(R.id.rl_OrganizationCode), 0);
        assertEquals("销售一部", ((TextView) activity.findViewById(R.id.tv_OrganizationCode)).getText().toString());
        ((TextView) activity.findViewById(R.id.tv_start_date)).setText("2026-11-01");
        ((TextView) activity.findViewById(R.id.tv_end_date)).setText("2026-12-31");
        // The dates were set as text, bypassing the pickers.
        activity.findViewById(R.id.btn_sure).performClick();

        ListView list = (ListView) activity.findViewById(R.id.listview);
        TestLogin.waitFor(() -> list.getAdapter() != null);
        // The department has two amoeba units in this period.
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("一部甲组", ((TextView) row.findViewById(R.id.tv_OrganizationName)).getText().toString());
        // Profit is shown with a ¥ sign and two decimals.
        assertEquals("¥4200.00", ((TextView) row.findViewById(R.id.tv_OrgProfit)).getText().toString());

        list.performItemClick(row, 0, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        // The target screen is checked before it is built from the intent.
        assertEquals(AmoebaDetailActivity.class.getName(), detail.getComponent().getClassName());
        AmoebaDetailActivity items = Robolectric.buildActivity(AmoebaDetailActivity.class, detail).setup().get();
        ListView income = (ListView) items.findViewById(R.id.listview_TotalInAmount);
        TestLogin.waitFor(() -> income.getAdapter() != null);
        // One income item; cost and fee holds two.
        assertEquals(1, income.getAdapter().getCount());
        assertEquals(2, ((ListView) items.findViewById(R.id.listview_TotalCostAndFee)).getAdapter().getCount());
        // the fixed costs hold only a zero amount, which the detail leaves out
        assertEquals(1, ((ListView) items.findViewById(R.id.listview_TotalFixedAndAmortization)).getAdapter().getCount());
        // The detail's total matches the unit's profit on the list row.
        assertEquals("¥4200.00", ((TextView) items.findViewById(R.id.tv_profig_count)).getText().toString());
    }

    @Test
    public void aDepartmentIsRequiredAndDatesWithoutItemsShowNoRows() throws Exception {
        AmoebaActivity activity = Robolectric.buildActivity(AmoebaActivity.class).setup().get();
        // Without a department the query is refused with a toast and no list is loaded.
        activity.findViewById(R.id.btn_sure).performClick();
        assertEquals("请选择业务部门", ShadowToast.getTextOfLatestToast());

        // Picks the second department this time.
        ReportTests.pickFromDialog(activity.findViewById(R.id.rl_OrganizationCode), 1);
        ((TextView) activity.findViewById(R.id.tv_start_date)).setText("2025-01-01");
        ((TextView) activity.findViewById(R.id.tv_end_date)).setText("2025-01-31");
        activity.findViewById(R.id.btn_sure).performClick();
        ListView list = (ListView) activity.findViewById(R.id.listview);
        TestLogin.waitFor(() -> list.getAdapter() != null);
        // The adapter exists but is empty, and the no-data frame framekuchun shows.
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.framekuchun).getVisibility());
    }
}
