/*
 * Drives the instant stock cost list: brand and warehouse are picked from a selection dialog, and
 * 确定 loads matching rows with quantity and amount totals. A data row then opens its cost detail
 * through the Intent the list starts. The second test lists rows first, then searches a code that
 * matches nothing. It checks the no-data text, the alert and an empty list.
 */
package com.tortenia.iboss.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.report.InventoryCostDetailActivity;
import com.tortenia.iboss.activity.report.InventoryCostListActivity;
import com.tortenia.iboss.testing.TestLogin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

/** 库存即时成本: a brand and a warehouse picked from their lists give their rows and their totals; a row opens its costs. */
@RunWith(RobolectricTestRunner.class)
public class InventoryCostTest {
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
    public void brandFilterGivesRowsTotalsAndDetail() throws Exception {
        InventoryCostListActivity activity = Robolectric.buildActivity(InventoryCostListActivity.class).setup().get();
        activity.findViewById(R.id.rl_brand).performClick();
        // The brand choices come from the server, so the wait needs the dialog, its select_list
        // and that list's adapter all present before a pick.
        TestLogin.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.select_list) != null
                && ((ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.select_list)).getAdapter() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView brands = dialog.findViewById(R.id.select_list);
        // Item 1 of the brand list is 木言, which is written back into tv_brand.
        shadowOf(brands).performItemClick(1);
        assertEquals("木言", ((TextView) activity.findViewById(R.id.tv_brand)).getText().toString());
        activity.findViewById(R.id.rl_reservoir).performClick();
        // The warehouse choices reuse the dialog object held from the brand pick, so its showing
        // again is the signal before item 0 is picked.
        TestLogin.waitFor(dialog::isShowing);
        shadowOf((ListView) dialog.findViewById(R.id.select_list)).performItemClick(0);

        activity.findViewById(R.id.btn_sure).performClick();
        ListView list = activity.findViewById(R.id.result_listview2);
        TestLogin.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 3);
        // That brand and warehouse give three data rows, with totals of 48 for quantity and
        // ¥54,160 for amount, shown with thousands separators.
        assertEquals(3, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        assertEquals("48", ((TextView) activity.findViewById(R.id.tv_inventory_quantity)).getText().toString());
        assertEquals("¥54,160", ((TextView) activity.findViewById(R.id.tv_inventory_amount)).getText().toString());

        // the totals header row opens nothing
        shadowOf(list).performItemClick(1);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Position 2 is the first data row; its Intent opens SF-ZP-002, whose detail shows a cost
        // of ¥24,800 right after setup.
        shadowOf(list).performItemClick(2);
        Intent next = shadowOf(activity).getNextStartedActivity();
        InventoryCostDetailActivity detail = Robolectric.buildActivity(InventoryCostDetailActivity.class, next).setup().get();
        assertEquals("SF-ZP-002", ((TextView) detail.findViewById(R.id.tv_onlycode)).getText().toString());
        assertEquals("¥24,800", ((TextView) detail.findViewById(R.id.tv_inventory_timely_amount)).getText().toString());
    }

    @Test
    public void searchWithNoMatchShowsNoData() throws Exception {
        InventoryCostListActivity activity = Robolectric.buildActivity(InventoryCostListActivity.class).setup().get();
        // after a query that lists rows, the no-match query shows none of them
        ListView list = activity.findViewById(R.id.result_listview2);
        // An unfiltered search first fills the list, so the later no-match search has rows to
        // clear.
        activity.findViewById(R.id.btn_sure).performClick();
        TestLogin.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 3);
        ((EditText) activity.findViewById(R.id.et_commodity_code)).setText("X999");
        activity.findViewById(R.id.btn_sure).performClick();
        TextView noData = activity.findViewById(R.id.tv_nodata);
        // The no-data text is waited for first, so the alert and the row count are read only after
        // the answer has arrived.
        TestLogin.waitFor(() -> "无数据".contentEquals(noData.getText()));
        assertEquals("未找到匹配结果", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // No data rows are left once header and footer are taken out.
        assertEquals(0, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }
}
