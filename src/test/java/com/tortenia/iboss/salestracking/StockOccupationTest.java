/*
 * Drives the sales-order operation list through Robolectric against a StubServer that is started
 * and logged into before each test and stopped after it. Each test checks both the screens and the
 * server's stored rows. listOrders must run first in each test: it builds the list activity, waits
 * for its settings to load, searches a fixed date range and waits until rows arrive, which sets
 * the orders and list fields that adapter and tap read. tap clicks a row's button and returns the
 * next started intent, or null when only a toast appeared. occupied reads a detail's
 * FactOccupyQuantity straight from the server data, so the tests can confirm what was saved.
 */
package com.tortenia.iboss.salestracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.salesorder.OrderGoodsListActivity;
import com.tortenia.iboss.activity.salesorderoccupy.OrderOccupyActivity;
import com.tortenia.iboss.activity.salesorderoccupy.OrderReleaseOccupyActivity;
import com.tortenia.iboss.activity.salesorderoccupy.SalesOrderOperationListActivity;
import com.tortenia.iboss.adapter.SalesOrderListAdapter;
import com.tortenia.iboss.model.OrderGoodsListModel;
import com.tortenia.iboss.testing.TestLogin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.json.JSONObject;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Stock occupation: the order list, occupying and releasing an order's stock, and its goods. */
@RunWith(RobolectricTestRunner.class)
public class StockOccupationTest {
    /**
     * Started fresh for each test by login and stopped by stopServer; tests that edit its data do
     * so before listOrders, so the list loads the change.
     */
    private StubServer server;
    /**
     * Set by listOrders and null until it runs, so adapter and tap can only be used after it.
     */
    private SalesOrderOperationListActivity orders;
    private ListView list;

    @Before
    public void login() throws Exception {
        server = TestLogin.startAndLogin("admin", "123456");
    }

    private void listOrders() throws Exception {
        orders = Robolectric.buildActivity(SalesOrderOperationListActivity.class).setup().get();
        // The system settings (organisation audit, occupation, turning into sales) are read first.
        Dialog loading = ShadowDialog.getLatestDialog();
        // The dialog is captured once, so the wait tracks the closing of that same dialog rather
        // than whichever dialog is the latest later on.
        TestLogin.waitFor(() -> !loading.isShowing());
        ((TextView) orders.findViewById(R.id.tv_sales_order_list_drawer_layout_create_startDate)).setText("2026-12-01");
        ((TextView) orders.findViewById(R.id.tv_sales_order_list_drawer_layout_create_endDate)).setText("2026-12-31");
        // Pressing the drawer's confirm button runs the search with the two dates just set.
        orders.findViewById(R.id.tv_sales_order_list_drawer_layout_btn_sure).performClick();
        list = (ListView) orders.findViewById(R.id.lv_sales_order_list);
        // The adapter arrives asynchronously, so the null check must come first: adapter() would
        // throw on a null adapter.
        TestLogin.waitFor(() -> list.getAdapter() != null && adapter().getCount() > 0);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private SalesOrderListAdapter adapter() {
        // The list wraps its adapter in a HeaderViewListAdapter, and unwrapping it gives positions
        // that count data rows only, with no header rows.
        return (SalesOrderListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private double occupied(int detailId) {
        // optDouble yields NaN when the field is absent, so a missing field fails the assertEquals
        // comparisons instead of reading as zero.
        return server.data.find("SalesOrderDetails", "DetailID", detailId).optDouble("FactOccupyQuantity");
    }

    /** Taps a button of the order's row and waits for the screen it opens or the toast it shows. */
    private Intent tap(int position, int button) throws Exception {
        // The toast count is taken before the click, so the wait sees a new toast even when its
        // text matches an earlier one.
        int toasts = ShadowToast.shownToastCount();
        // A fresh row is built with a null convertView and is never attached to the list; the
        // click reaches the button's listener directly.
        adapter().getView(position, null, list).findViewById(button).performClick();
        TestLogin.waitFor(() -> shadowOf(orders).peekNextStartedActivity() != null || ShadowToast.shownToastCount() > toasts);
        // getNextStartedActivity removes the intent from the queue, so a later tap never sees this
        // one, and it returns null when the tap only toasted.
        return shadowOf(orders).getNextStartedActivity();
    }

    @Test
    public void anOrdersStockIsOccupiedAndItsGoodsShowIt() throws Exception {
        listOrders();
        // Four orders fall in the searched range, and row 0 is the order whose stock is occupied
        // below.
        assertEquals(4, adapter().getCount());
        assertEquals("DD20261201001", adapter().getItem(0).getInvoiceNo());

        // The tapped intent is passed unchanged to OrderOccupyActivity, so the extras the list
        // puts in it reach the occupy screen.
        Intent intent = tap(0, R.id.btn_occupy);
        assertEquals(OrderOccupyActivity.class.getName(), intent.getComponent().getClassName());
        OrderOccupyActivity occupy = Robolectric.buildActivity(OrderOccupyActivity.class, intent).setup().get();
        assertEquals(2, ((ListView) occupy.findViewById(R.id.order_occupy_lst)).getAdapter().getCount());
        // Ticking all of its two lines makes the save button count them, which gives 保存(2).
        occupy.btnCheckAll.performClick();
        assertEquals("保存(2)", occupy.btnSave.getText().toString());
        occupy.btnSave.performClick();
        // Saving is asynchronous; the activity finishing marks that the server has answered.
        TestLogin.waitFor(() -> occupy.isFinishing());
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // Details 6011 and 6012 are this order's two lines, and after saving they hold 40 and 20.
        assertEquals(40.0, occupied(6011), 0);
        assertEquals(20.0, occupied(6012), 0);

        // The order's goods show what it now holds.
        adapter().getView(0, null, list).findViewById(R.id.llParent).performClick();
        // The row click starts the goods screen synchronously, so its intent can be taken without
        // a wait.
        Intent goodsIntent = shadowOf(orders).getNextStartedActivity();
        assertEquals(OrderGoodsListActivity.class.getName(), goodsIntent.getComponent().getClassName());
        OrderGoodsListActivity goods = Robolectric.buildActivity(OrderGoodsListActivity.class, goodsIntent).setup().get();
        ListView goodsList = (ListView) goods.findViewById(R.id.listview);
        // The goods load after setup, so the wait needs both the adapter and its two rows.
        TestLogin.waitFor(() -> goodsList.getAdapter() != null && goodsList.getAdapter().getCount() == 2);
        // Row 0 shows 40, the same value as detail 6011 on the server, so the goods screen reads
        // the saved occupation.
        assertEquals(40.0, ((OrderGoodsListModel) goodsList.getAdapter().getItem(0)).getFactOccupyQuantity(), 0);

        // Occupied in full, there is nothing more to occupy.
        assertNull(tap(0, R.id.btn_occupy));
        // Here tap returns null because, once every line is fully held, the list shows a toast
        // instead of opening the screen.
        assertEquals("当前订单明细已经全部占库,无需再次占库", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anOrdersStockIsReleasedNoMoreThanItHolds() throws Exception {
        listOrders();
        Intent intent = tap(2, R.id.btn_release_occupy);
        OrderReleaseOccupyActivity release = Robolectric.buildActivity(OrderReleaseOccupyActivity.class, intent).setup().get();
        ListView lines = (ListView) release.findViewById(R.id.order_release_occupy_lst);
        assertEquals(2, lines.getAdapter().getCount());

        // The first line's quantity field is taken from a fresh row view, and both setText calls
        // below act on this same field.
        EditText quantity = (EditText) lines.getAdapter().getView(0, null, lines).findViewById(R.id.edt_release_occupy_quantity);
        quantity.setText("5");
        release.btnSave.performClick();
        // Releasing 5 is more than the line holds, so the save is refused at once with a toast.
        assertEquals("商品的释放占库量不能超过实际占库量！", ShadowToast.getTextOfLatestToast());

        quantity.setText("3");
        release.btnSave.performClick();
        // Either the activity finishing or a changed toast ends the wait, so a failed save shows
        // up in the assertion below rather than as a timeout.
        TestLogin.waitFor(() -> release.isFinishing() || !"商品的释放占库量不能超过实际占库量！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // 6014 starts at 4, as the decimal-point test confirms, and releasing 3 leaves 1.
        assertEquals(1.0, occupied(6014), 0);
        assertEquals(1.0, occupied(6015), 0);
    }

    @Test
    public void anOrderNotYetAuditedIsNotOccupied() throws Exception {
        listOrders();
        // Row 1 is an order not yet audited, so the occupy tap shows a toast and opens no screen.
        assertNull(tap(1, R.id.btn_occupy));
        assertEquals("订单审核通过才允许占库", ShadowToast.getTextOfLatestToast());
        // Detail 6013 stays at zero, so the refusal came before anything was saved.
        assertEquals(0.0, occupied(6013), 0);
    }

    @Test
    public void whereOrganisationsAuditOnlyTheirOrdersNeedTheAudit() throws Exception {
        // SS_ORD_57 is set before listOrders, whose loading reads the system settings, so the list
        // applies the per-organisation audit rule.
        server.data.find("SystemSettings", "SettingType", "SS_ORD_57").put("SettingValues", "1");
        // Order 603 loses its audit, and the refusal for row 2 below relies on that.
        server.data.find("SalesOrders", "OrderID", 603).put("CheckFlag", false);
        listOrders();
        // 销售二部 doesn't audit its orders: the unaudited order is occupied all the same.
        Intent intent = tap(1, R.id.btn_occupy);
        assertEquals(OrderOccupyActivity.class.getName(), intent.getComponent().getClassName());
        // 销售一部 audits them: its audited order is occupied, the other not.
        assertEquals(OrderOccupyActivity.class.getName(), tap(0, R.id.btn_occupy).getComponent().getClassName());
        // Each tap consumes its own intent, so this null comes only from row 2's refusal.
        assertNull(tap(2, R.id.btn_occupy));
        assertEquals("订单审核通过才允许占库", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLineDrawnAgainForAnotherKeepsItsTick() throws Exception {
        listOrders();
        // The occupy screen is built from row 0's intent, the order holding details 6011 and 6012.
        OrderOccupyActivity occupy = Robolectric.buildActivity(OrderOccupyActivity.class, tap(0, R.id.btn_occupy)).setup().get();
        ListView lines = (ListView) occupy.findViewById(R.id.order_occupy_lst);
        // Only the first line is ticked, through this first row view.
        View row = lines.getAdapter().getView(0, null, lines);
        ((CheckBox) row.findViewById(R.id.orderOccupy_Check)).setChecked(true);
        // the row scrolls away and its view shows the second line
        lines.getAdapter().getView(1, row, lines);
        occupy.btnSave.performClick();
        TestLogin.waitFor(() -> occupy.isFinishing());
        assertEquals(40.0, occupied(6011), 0);
        assertEquals(0.0, occupied(6012), 0);
    }

    @Test
    public void aDecimalPointAloneIsNoQuantityToRelease() throws Exception {
        listOrders();
        OrderReleaseOccupyActivity release = Robolectric.buildActivity(OrderReleaseOccupyActivity.class, tap(2, R.id.btn_release_occupy)).setup().get();
        ListView lines = (ListView) release.findViewById(R.id.order_release_occupy_lst);
        View row = lines.getAdapter().getView(0, null, lines);
        ((EditText) row.findViewById(R.id.edt_release_occupy_quantity)).setText(".");
        // The row is bound again while its field holds only a decimal point, before the line is
        // ticked.
        lines.getAdapter().getView(0, row, lines);
        ((CheckBox) row.findViewById(R.id.salesOrder_Check)).setChecked(true);
        release.btnSave.performClick();
        // A lone decimal point counts as zero, so the save is refused with the zero-quantity
        // toast.
        assertEquals("商品的数量不能为0！", ShadowToast.getTextOfLatestToast());
        // 6014 keeps its 4, so nothing was released.
        assertEquals(4.0, occupied(6014), 0);
    }

    @Test
    public void loadingMoreAfterANewSearchShowsItsSecondPage() throws Exception {
        // Seventeen copies of order 601, each with a new ID and number, bring the range to 21
        // orders: four plus seventeen.
        for (int i = 0; i < 17; i++) {
            // The round trip through toString makes a separate JSONObject, so changing the ID
            // leaves order 601 as it was.
            server.data.insert("SalesOrders", new JSONObject(server.data.find("SalesOrders", "OrderID", 601).toString())
                    .put("OrderID", 700 + i).put("OrderNo", "DD2026120170" + i));
        }
        listOrders();
        orders.onLoadMore();
        // The first page holds 20 rows, so loading more brings in the 21st.
        TestLogin.waitFor(() -> adapter().getCount() == 21);
        // A new search must restart paging, so the list drops back to the first 20 rows.
        orders.findViewById(R.id.tv_sales_order_list_drawer_layout_btn_sure).performClick();
        TestLogin.waitFor(() -> adapter().getCount() == 20);
        // Loading more after the new search gives 21 only if the search reset the page count to
        // the first page.
        orders.onLoadMore();
        TestLogin.waitFor(() -> adapter().getCount() == 21);
    }
}
