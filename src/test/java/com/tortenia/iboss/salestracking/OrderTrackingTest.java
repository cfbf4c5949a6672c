/*
 * Tests the order tracking report. Each search writes the drawer's filter fields directly,
 * confirms, and then waits until the list or the no-data text shows. The tests check the report's
 * two totals and its row counts. The adapter count is one more than the number of documents, and
 * clicks on documents start at position 1. Other tests open a document's goods, filter by document
 * type and reversal, and choose an organisation and a salesman through selection dialogs. The rest
 * cover empty results and the rule that the start date may not follow the end date.
 */
package com.tortenia.iboss.salestracking;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.sales.order.SalesOrderActivity;
import com.tortenia.iboss.activity.sales.order.SalesOrderCommodityDetailActivity;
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

/** Order tracking: the report's totals and list of orders and sales, and a document's goods. */
@RunWith(RobolectricTestRunner.class)
public class OrderTrackingTest {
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
     * Reads a TextView's current text by id; the cast fails if the view is of another type.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The date fields are set as text, with no picker. The wait below can already be met by a list
     * left visible from an earlier search. A caller that searches twice therefore waits again for
     * its own outcome.
     */
    private static void search(SalesOrderActivity report, String from, String to, String customer) throws Exception {
        ((TextView) report.findViewById(R.id.tv_sales_order_list_drawer_layout_startDate)).setText(from);
        ((TextView) report.findViewById(R.id.tv_sales_order_list_drawer_layout_endDate)).setText(to);
        ((TextView) report.findViewById(R.id.et_sales_order_list_drawer_layout_customerName)).setText(customer);
        report.findViewById(R.id.tv_sales_order_list_drawer_layout_btn_sure).performClick();
        ListView list = (ListView) report.findViewById(R.id.lv_sales_order_activity_list);
        TestLogin.waitFor(() -> "无数据".equals(text(report, R.id.tv_nodata))
                || list.getVisibility() == View.VISIBLE && list.getAdapter() != null);
    }

    /** Picks a row of the selection dialog once its look-up has arrived. */
    private static void choose(int position) throws Exception {
        // The dialog's look-up is asynchronous, so the wait lasts until the dialog is showing and
        // holds its list. The item click uses the position as given, with no header offset.
        TestLogin.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.select_list) != null);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.select_list)).performItemClick(null, position, 0);
    }

    @Test
    public void theReportTotalsAndListsTheDocumentsAndOpensTheirGoods() throws Exception {
        SalesOrderActivity report = Robolectric.buildActivity(SalesOrderActivity.class).setup().get();
        search(report, "2026-12-01", "2026-12-31", "");

        // Four orders and four sales; the reversed order is filtered out.
        ListView list = (ListView) report.findViewById(R.id.lv_sales_order_activity_list);
        // The seven documents are four orders plus four sales, less the one reversed order. The
        // adapter adds one row more, giving 1 + 7.
        assertEquals(1 + 7, list.getAdapter().getCount());
        // Totals show the currency sign and two decimals; the first total covers all seven
        // documents.
        assertEquals("￥16508.00", text(report, R.id.tv_sales_order_cargo));
        assertEquals("￥3048.00", text(report, R.id.tv_sales_order_out));

        // Position 0 is the extra row, so position 1 is the first document. Its number travels as
        // the InvoiceNo extra.
        list.performItemClick(null, 1, 0);
        Intent intent = shadowOf(report).getNextStartedActivity();
        assertEquals(SalesOrderCommodityDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("DD20261201001", intent.getStringExtra("InvoiceNo"));

        SalesOrderCommodityDetailActivity goods = Robolectric.buildActivity(SalesOrderCommodityDetailActivity.class, intent).setup().get();
        ListView goodsList = (ListView) goods.findViewById(R.id.lv_sales_order_commodity_detail_list);
        TestLogin.waitFor(() -> goodsList.getAdapter() != null);
        assertEquals(2, goodsList.getAdapter().getCount());
        View line = goodsList.getAdapter().getView(1, null, goodsList);
        assertEquals("G1002", ((TextView) line.findViewById(R.id.tv_sales_order_commodity_detail_list_item_goodsCode)).getText().toString());
        // The second goods line's quantity is shown with two decimals.
        assertEquals("20.00", ((TextView) line.findViewById(R.id.tv_sales_order_commodity_detail_list_item_orderQuantity)).getText().toString());
    }

    @Test
    public void ordersOnlyWithTheReversedOnesLeftInShowNoOutAmount() throws Exception {
        SalesOrderActivity report = Robolectric.buildActivity(SalesOrderActivity.class).setup().get();
        report.findViewById(R.id.tv_sales_order_list_drawer_layout_invoiceType).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView types = (ListView) dialog.findViewById(R.id.select_list);
        // Item 1 of the type dialog selects orders only; here the dialog is read at once, with no
        // wait.
        types.performItemClick(null, 1, 0);
        assertEquals("订单", text(report, R.id.tv_sales_order_list_drawer_layout_invoiceType));
        // The click switches the reversal filter to unfiltered, so the reversed order stays in the
        // list.
        report.findViewById(R.id.rl_sales_order_list_drawer_layout_correctcheck).performClick();
        assertEquals("未过滤", text(report, R.id.tv_sales_order_list_drawer_layout_correctcheck));

        search(report, "2026-12-01", "2026-12-31", "");
        // The four orders include the reversed one, so the count is 1 + 4.
        assertEquals(1 + 4, ((ListView) report.findViewById(R.id.lv_sales_order_activity_list)).getAdapter().getCount());
        assertEquals("￥9720.00", text(report, R.id.tv_sales_order_cargo));
        // With orders only there are no sales, and the block with the out amount is hidden.
        assertEquals(View.GONE, report.findViewById(R.id.rl).getVisibility());
    }

    @Test
    public void theDocumentsOfOneOrganisationAndSalesman() throws Exception {
        SalesOrderActivity report = Robolectric.buildActivity(SalesOrderActivity.class).setup().get();
        report.findViewById(R.id.tv_organization).performClick();
        // Dialog position 1 is the organisation checked below; the salesman list then offers
        // position 2.
        choose(1);
        assertEquals("销售一部", text(report, R.id.tv_organization));
        report.findViewById(R.id.staff_name_ll).performClick();
        choose(2);
        assertEquals("李娜", text(report, R.id.staff_name_tv));

        search(report, "2026-12-01", "2026-12-31", "");
        // Order DD20261208001 and sale XS20261209001 are 李娜's in 销售一部.
        assertEquals(1 + 2, ((ListView) report.findViewById(R.id.lv_sales_order_activity_list)).getAdapter().getCount());
        // Only the two documents named above match, and they give a total of 3208.00.
        assertEquals("￥3208.00", text(report, R.id.tv_sales_order_cargo));
    }

    @Test
    public void aSearchWithNoMatchShowsNoData() throws Exception {
        SalesOrderActivity report = Robolectric.buildActivity(SalesOrderActivity.class).setup().get();
        search(report, "2026-12-01", "2026-12-31", "没有这个客户");
        // An empty search shows this frame, which holds the no-data text.
        assertEquals(View.VISIBLE, report.findViewById(R.id.rl_sales_order_activity_framekuchun).getVisibility());
    }

    @Test
    public void aSearchWithNoMatchAfterOneWithRowsShowsNoneOfTheOldRows() throws Exception {
        SalesOrderActivity report = Robolectric.buildActivity(SalesOrderActivity.class).setup().get();
        search(report, "2026-12-01", "2026-12-31", "");
        search(report, "2026-12-01", "2026-12-31", "没有这个客户");
        // The first search left the list visible, so the wait is for the no-data text itself. The
        // list must then be hidden, so that no old rows remain.
        TestLogin.waitFor(() -> "无数据".equals(text(report, R.id.tv_nodata)));
        assertEquals(View.GONE, report.findViewById(R.id.lv_sales_order_activity_list).getVisibility());
    }

    @Test
    public void theStartDateMayNotFollowTheEndDate() throws Exception {
        SalesOrderActivity report = Robolectric.buildActivity(SalesOrderActivity.class).setup().get();
        ((TextView) report.findViewById(R.id.tv_sales_order_list_drawer_layout_startDate)).setText("2026-12-31");
        ((TextView) report.findViewById(R.id.tv_sales_order_list_drawer_layout_endDate)).setText("2026-12-01");
        // The dates are checked before any request, so the toast can be read without waiting.
        report.findViewById(R.id.tv_sales_order_list_drawer_layout_btn_sure).performClick();
        assertEquals("开始日期不能大于结束日期", ShadowToast.getTextOfLatestToast());
    }
}
