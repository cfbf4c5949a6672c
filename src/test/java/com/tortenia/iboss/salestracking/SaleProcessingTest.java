/*
 * Tests the processing confirmation screens. These are the sales list, a sale's own screen, and
 * its goods list with stock occupation and release. The helpers sale and occupied read the
 * server's TrackingSales and TrackingSalesDetails records, so each action is checked on the server
 * as well as on screen. searchSales builds a new list screen, sets the customer name and waits for
 * a toast, the no-data view or rows. The other tests build the goods screen straight from an
 * intent carrying SalesID, Status and flag. They use it to check the guards on occupying and
 * releasing, a processing-step filter, and reading amounts under a decimal-comma locale.
 */
package com.tortenia.iboss.salestracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.salesnew.SaleListActivity;
import com.tortenia.iboss.activity.salesnew.SalesGoodsListActivity;
import com.tortenia.iboss.activity.salesnew.SalesInfoActivity;
import com.tortenia.iboss.activity.salesorder.OrderGoodsListActivity;
import com.tortenia.iboss.adapters.SaleGoodsListAdapter;
import com.tortenia.iboss.adapters.SaleListAdapter;
import com.tortenia.iboss.model.SaleModel;
import com.tortenia.iboss.testing.TestLogin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Processing confirmation: the sales list, a sale, its goods and their stock occupation. */
@RunWith(RobolectricTestRunner.class)
public class SaleProcessingTest {
    private StubServer server;

    @Before
    public void login() throws Exception {
        server = TestLogin.startAndLogin("admin", "123456");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Each call builds a new screen, so no earlier search's rows can satisfy the wait.
     */
    private SaleListActivity searchSales(String customerName) throws Exception {
        SaleListActivity list = Robolectric.buildActivity(SaleListActivity.class).setup().get();
        ((TextView) list.findViewById(R.id.et_customer_name)).setText(customerName);
        list.findViewById(R.id.btn_sure).performClick();
        TestLogin.waitFor(() -> ShadowToast.getLatestToast() != null
                || list.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE && "无数据".equals(text(list, R.id.tv_nodata))
                || adapter(list).getCount() > 0);
        return list;
    }

    private static SaleListAdapter adapter(SaleListActivity list) {
        ListAdapter adapter = ((ListView) list.findViewById(R.id.report_listview)).getAdapter();
        // The list's adapter is taken to be a HeaderViewListAdapter wrapping a SaleListAdapter.
        // The method returns null before any adapter is set.
        return adapter == null ? null : (SaleListAdapter) ((android.widget.HeaderViewListAdapter) adapter).getWrappedAdapter();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String sale(int salesId, String field) {
        // optString reads the field of sale salesId from the server's TrackingSales record.
        return server.data.find("TrackingSales", "SalesID", salesId).optString(field);
    }

    private double occupied(int detailId) {
        // optDouble reads the occupied quantity of goods line detailId from the server's
        // TrackingSalesDetails record.
        return server.data.find("TrackingSalesDetails", "DetailID", detailId).optDouble("FactOccupyQuantity");
    }

    /** Picks a row of the selection dialog once its look-up has arrived. */
    private static void choose(int position) throws Exception {
        TestLogin.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.select_list) != null);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.select_list)).performItemClick(null, position, 0);
    }

    @Test
    public void aSaleIsMarkedProcessedAndItsGoodsOccupiedAndReleased() throws Exception {
        SaleListActivity list = searchSales("");
        SaleListAdapter adapter = adapter(list);
        // All four sales match an empty name. The first is XS20261202001, id 701 on the server,
        // not yet processed.
        assertEquals(4, adapter.getCount());
        assertEquals("XS20261202001", adapter.getItem(0).getOrderNo());
        assertEquals("否", adapter.getItem(0).getMenuFinishFlag());

        // 确认加工 on the first row: the list is loaded again and shows the sale processed.
        View row = adapter.getView(0, null, (ListView) list.findViewById(R.id.report_listview));
        // The row's button offers to confirm processing while the sale is unprocessed.
        assertEquals("确认加工", ((TextView) row.findViewById(R.id.tv_manufinish)).getText().toString());
        row.findViewById(R.id.tv_manufinish).performClick();
        // The wait needs both the server flag and the reloaded list row, since the list is loaded
        // again after the server answers.
        TestLogin.waitFor(() -> "是".equals(sale(701, "ManuFinishFlag")) && adapter(list).getCount() == 4
                && "是".equals(adapter(list).getItem(0).getMenuFinishFlag()));
        // Confirming processing also records a processing time on the server.
        assertFalse(sale(701, "ManuProcessTime").isEmpty());

        // The sale's screen, opened from the list, cancels the processing again.
        ListView listView = (ListView) list.findViewById(R.id.report_listview);
        // Position 1 skips the list's header row and opens the first sale.
        listView.performItemClick(null, 1, 0);
        Intent info = shadowOf(list).getNextStartedActivity();
        assertEquals(SalesInfoActivity.class.getName(), info.getComponent().getClassName());
        SalesInfoActivity sale = Robolectric.buildActivity(SalesInfoActivity.class, info).setup().get();
        assertEquals("XS20261202001", text(sale, R.id.tv_code));
        assertEquals("取消加工", text(sale, R.id.tv_manufinish));
        sale.findViewById(R.id.tv_manufinish).performClick();
        // Cancelling finishes the sale's screen with result code 321 once the server has answered.
        TestLogin.waitFor(() -> sale.isFinishing());
        assertEquals("否", sale(701, "ManuFinishFlag"));
        assertEquals(321, shadowOf(sale).getResultCode());

        // Its goods: occupy what is sold, then release one line.
        SalesInfoActivity again = Robolectric.buildActivity(SalesInfoActivity.class, info).setup().get();
        again.findViewById(R.id.tv_detail).performClick();
        Intent goodsIntent = shadowOf(again).getNextStartedActivity();
        SalesGoodsListActivity goods = Robolectric.buildActivity(SalesGoodsListActivity.class, goodsIntent).setup().get();
        ListView goodsList = (ListView) goods.findViewById(R.id.listview);
        TestLogin.waitFor(() -> goodsList.getAdapter().getCount() == 2);
        SaleGoodsListAdapter goodsAdapter = (SaleGoodsListAdapter) goodsList.getAdapter();
        // Nothing is occupied before the occupy button is pressed.
        assertEquals("未占库", state(goodsAdapter, goodsList, 0));

        goods.findViewById(R.id.tv_occupy).performClick();
        // The goods list reloads after occupying, so the wait is for the first line's occupied
        // quantity to rise above zero.
        TestLogin.waitFor(() -> goodsAdapter.getCount() == 2 && goodsAdapter.getItem(0).getFactOccupyQuantity() > 0);
        assertEquals("占库成功", ShadowToast.getTextOfLatestToast());
        assertEquals("完全占库", state(goodsAdapter, goodsList, 0));
        // Detail 7011 is the first goods line, now holding 30 on the server.
        assertEquals(30.0, occupied(7011), 0);

        View line = goodsAdapter.getView(1, null, goodsList);
        // Only the second line, detail 7012, is ticked. Releasing clears that line and leaves
        // 7011's 30 in place.
        line.findViewById(R.id.checkbox).performClick();
        goods.findViewById(R.id.tv_no_occupy).performClick();
        TestLogin.waitFor(() -> "释放占库成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0.0, occupied(7012), 0);
        assertEquals(30.0, occupied(7011), 0);
    }

    private static String state(SaleGoodsListAdapter adapter, ListView list, int position) {
        // Builds a fresh row for the position and reads its stock state label.
        return ((TextView) adapter.getView(position, null, list).findViewById(R.id.tv_state)).getText().toString();
    }

    @Test
    public void theSalesOfOneProcessingStep() throws Exception {
        SaleListActivity list = Robolectric.buildActivity(SaleListActivity.class).setup().get();
        list.findViewById(R.id.tv_ManuProcessName).performClick();
        // Picker position 1 is the processing step checked below, and only one sale uses it.
        choose(1);
        assertEquals("封边", text(list, R.id.tv_ManuProcessName));
        list.findViewById(R.id.btn_sure).performClick();
        TestLogin.waitFor(() -> adapter(list).getCount() > 0);
        assertEquals(1, adapter(list).getCount());
        assertEquals("XS20261209001", adapter(list).getItem(0).getOrderNo());
        // 明细 opens the sale's goods list.
        adapter(list).getView(0, null, (ListView) list.findViewById(R.id.report_listview)).findViewById(R.id.tv_detail).performClick();
        Intent goodsIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(OrderGoodsListActivity.class.getName(), goodsIntent.getComponent().getClassName());
        // It lists the sale's two goods.
        ListView goods = (ListView) Robolectric.buildActivity(OrderGoodsListActivity.class, goodsIntent).setup().get().findViewById(R.id.listview);
        TestLogin.waitFor(() -> goods.getAdapter().getCount() == 2);
    }

    @Test
    public void theSalesListOnADeviceWithADecimalComma() throws Exception {
        // The default locale is saved and restored in finally, so the tests that follow run under
        // the previous locale.
        java.util.Locale before = java.util.Locale.getDefault();
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            SaleListActivity list = searchSales("");
            assertEquals(4, adapter(list).getCount());
            // Under a locale with a decimal comma the amount must still read 3360.0, so the list's
            // parsing of numbers cannot depend on the locale.
            assertEquals(3360.0, adapter(list).getItem(0).getGoodsAmount(), 0);
        } finally {
            java.util.Locale.setDefault(before);
        }
    }

    @Test
    public void aSearchWithNoMatchShowsNoData() throws Exception {
        SaleListActivity list = searchSales("没有这个客户");
        assertEquals("无数据", text(list, R.id.tv_nodata));
        assertEquals(View.GONE, list.findViewById(R.id.report_listview).getVisibility());
    }

    @Test
    public void onlyConfirmedUnfinishedOrDoneSalesCanBeMarkedProcessed() throws Exception {
        // The first match has status 11, which does not allow processing.
        SaleListActivity list = searchSales("城建");
        SaleModel partlyDone = adapter(list).getItem(0);
        assertEquals(11, partlyDone.getStatus());
        adapter(list).getView(0, null, (ListView) list.findViewById(R.id.report_listview))
                .findViewById(R.id.tv_manufinish).performClick();
        // Idling runs any main-thread work the click queued before the server flag is read. The
        // flag must still be unchanged.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("否", sale(704, "ManuFinishFlag"));

        // The sale model travels as an extra, as the list passes it. The screen still offers
        // confirmation, but the click neither finishes the screen nor returns a result.
        Intent intent = new Intent().putExtra("SaleModel", partlyDone);
        SalesInfoActivity info = Robolectric.buildActivity(SalesInfoActivity.class, intent).setup().get();
        assertEquals("确认加工", text(info, R.id.tv_manufinish));
        info.findViewById(R.id.tv_manufinish).performClick();
        assertFalse(info.isFinishing());
    }

    @Test
    public void releasingNeedsOneTickedLineThatHoldsStock() throws Exception {
        // The SalesID extra is a String. Status 4 with flag true leaves both stock buttons usable.
        Intent intent = new Intent().putExtra("SalesID", "701").putExtra("Status", 4).putExtra("flag", true);
        SalesGoodsListActivity goods = Robolectric.buildActivity(SalesGoodsListActivity.class, intent).setup().get();
        ListView goodsList = (ListView) goods.findViewById(R.id.listview);
        TestLogin.waitFor(() -> goodsList.getAdapter().getCount() == 2);
        SaleGoodsListAdapter adapter = (SaleGoodsListAdapter) goodsList.getAdapter();

        // The guards are hit one at a time: first no line ticked, then a ticked line with nothing
        // occupied, then two ticked lines.
        goods.findViewById(R.id.tv_no_occupy).performClick();
        assertEquals("请勾选释放占库商品", ShadowToast.getTextOfLatestToast());

        adapter.getView(0, null, goodsList).findViewById(R.id.checkbox).performClick();
        goods.findViewById(R.id.tv_no_occupy).performClick();
        assertEquals("该商品占库数量为0,不能释放占库", ShadowToast.getTextOfLatestToast());

        adapter.getView(1, null, goodsList).findViewById(R.id.checkbox).performClick();
        goods.findViewById(R.id.tv_no_occupy).performClick();
        assertEquals("最多只能一个商品释放占库", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theGoodsOfAFinishedSaleCannotBeOccupied() throws Exception {
        // Status 7 with flag false disables both stock buttons as soon as the screen is set up.
        Intent intent = new Intent().putExtra("SalesID", "703").putExtra("Status", 7).putExtra("flag", false);
        SalesGoodsListActivity goods = Robolectric.buildActivity(SalesGoodsListActivity.class, intent).setup().get();
        assertFalse(goods.findViewById(R.id.tv_occupy).isEnabled());
        assertFalse(goods.findViewById(R.id.tv_no_occupy).isEnabled());
    }
}
