package com.tortenia.iboss.inventory;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.inventory.InventoryFrozenActivity;
import com.tortenia.iboss.activity.inventory.InventoryFrozenGoodsDetailActivity;
import com.tortenia.iboss.testing.TestLogin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

/** The freeze screens that nothing in the app opens yet, started with the extras they read. */
@RunWith(RobolectricTestRunner.class)
public class InventoryFrozenScreensTest {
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
    public void goodsDetailShowsTheRowsOfAFreeze() throws Exception {
        Intent intent = new Intent().putExtra("freezeId", "1");
        InventoryFrozenGoodsDetailActivity detail = Robolectric.buildActivity(InventoryFrozenGoodsDetailActivity.class, intent).setup().get();
        ListView rows = detail.findViewById(R.id.frozen_goods_detail_lst);
        TestLogin.waitFor(() -> rows.getAdapter() != null);
        assertEquals(2, rows.getCount());
        View first = rows.getAdapter().getView(0, null, rows);
        assertEquals("G1001", text(first, R.id.tvCode));
        assertEquals("3.0", text(first, R.id.tv_frozen_quantity));
        assertEquals("2.0", text(first, R.id.tv_unfreeze_quantity));
    }

    @Test
    public void freezeListPicksAReasonFromTheSearchedReasons() throws Exception {
        InventoryFrozenActivity screen = Robolectric.buildActivity(InventoryFrozenActivity.class).setup().get();
        TextView reason = screen.findViewById(R.id.tv_inventory_frozen_list_drawer_layout_frozen_reason);
        reason.performClick();
        TestLogin.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.select_list) != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView reasons = dialog.findViewById(R.id.select_list);
        assertEquals(3, reasons.getCount());

        ((EditText) dialog.findViewById(R.id.et_search)).setText("样品");
        reasons = dialog.findViewById(R.id.select_list);
        assertEquals(1, reasons.getCount());
        reasons.performItemClick(null, 0, 0);
        assertEquals("展厅样品", reason.getText().toString());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
