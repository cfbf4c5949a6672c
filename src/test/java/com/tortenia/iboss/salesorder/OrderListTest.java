/*
 * Tests the sales order list screen under Robolectric. Before each test a server is started and
 * logged into, and it is stopped afterwards. Each test first waits for the seven orders to load.
 * It then works through the rows: opening an order's details, goods and photos, searching by
 * customer name, and reversing a confirmed order through its row's popup. Checks are made both on
 * the screen and on the server's stored record. Loading is asynchronous, so every read of the list
 * sits behind TestLogin.waitFor.
 */
package com.tortenia.iboss.salesorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.salesorder.OrderGoodsListActivity;
import com.tortenia.iboss.activity.salesorder.OrderListActivity;
import com.tortenia.iboss.activity.salesorder.PhotoActivity;
import com.tortenia.iboss.activity.salesorder.SalesOrderInfoActivity;
import com.tortenia.iboss.model.OrderModel;
import com.tortenia.iboss.testing.TestLogin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Job 1: the sales order list, its search, an order's details and reversing an order. */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest {
    private StubServer server;
    private OrderListActivity activity;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own server, stopped in tearDown, so no server outlives its test.
        server = TestLogin.startAndLogin("admin", "123456");
        // setup() runs the activity through create, start and resume. The list starts loading from
        // there without any click, which is why each test begins by waiting.
        activity = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        list = activity.findViewById(R.id.report_listview);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns the data adapter without any header rows, so position 0 is the first order. It
     * returns null until the list has an adapter, which is why the waits test for null first.
     */
    private ListAdapter orders() {
        ListAdapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /**
     * Sets the name and confirms without waiting; callers wait for the count or the empty view
     * themselves.
     */
    private void search(String customerName) throws Exception {
        ((EditText) activity.findViewById(R.id.et_customer_name)).setText(customerName);
        activity.findViewById(R.id.btn_sure).performClick();
    }

    /** Reverses the first listed order from its row and confirms the popup. */
    private void reverseFirstRow() throws Exception {
        // A fresh row view is built by the adapter, so its buttons' click handlers run without the
        // ListView laying the row out.
        View row = orders().getView(0, null, list);
        row.findViewById(R.id.tv_correct).performClick();
        // The confirmation is shown as a popup window, taken here as the application's latest one.
        View popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.ll_ok).performClick();
        // The toast appears only once the server has answered, so after this wait the stored
        // status can be read.
        TestLogin.waitFor(() -> "冲正成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void listsOpensSearchesAndReverses() throws Exception {
        // The count of seven also means the first load has finished, so getItem(0) is the newest
        // order.
        TestLogin.waitFor(() -> orders() != null && orders().getCount() == 7);
        OrderModel newest = (OrderModel) orders().getItem(0);
        assertEquals("DD20261210001", newest.getOrderNo());

        // an order opens its details
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        // performItemClick counts header rows, so position getHeaderViewsCount() is the first
        // order. The click starts the details screen rather than showing it.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(SalesOrderInfoActivity.class.getName(), opened.getComponent().getClassName());
        // The details screen is built from the very intent the list sent, so it reads the extras
        // the list put in.
        SalesOrderInfoActivity info = Robolectric.buildActivity(SalesOrderInfoActivity.class, opened).setup().get();
        assertEquals("DD20261210001", ((TextView) info.findViewById(R.id.tv_code)).getText().toString());
        assertEquals("城建公司", ((TextView) info.findViewById(R.id.tv_customer_name)).getText().toString());

        // its goods and its photos
        View first = orders().getView(0, null, list);
        first.findViewById(R.id.tv_detail).performClick();
        Intent goods = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderGoodsListActivity.class.getName(), goods.getComponent().getClassName());
        // 604 is the server's id for the newest order, passed as a String extra.
        assertEquals("604", goods.getStringExtra("OrderID"));
        first.findViewById(R.id.tv_photo).performClick();
        assertEquals(PhotoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // search by customer name
        search("陈女士");
        TestLogin.waitFor(() -> orders().getCount() == 1);
        assertEquals("DD20260102001", ((OrderModel) orders().getItem(0)).getOrderNo());

        // a search that matches nothing shows the empty view
        search("没有这个客户");
        TestLogin.waitFor(() -> activity.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE);

        // reverse the confirmed order from its row
        search("陈先生");
        TestLogin.waitFor(() -> orders().getCount() == 1);
        reverseFirstRow();
        // The server already holds status 10 once the toast has shown. The list takes a further
        // reload to show it, hence the wait below.
        assertEquals(10, server.data.find("SalesOrders", "OrderNo", "DD20260101001").getInt("Status"));
        TestLogin.waitFor(() -> ((OrderModel) orders().getItem(0)).getStatus() == 10);
        assertTrue(((TextView) orders().getView(0, null, list).findViewById(R.id.tv_state)).getText().toString().contains("冲正"));
    }

    @Test
    public void aRowDrawnAgainForADraftShowsNoDateAndNoReversal() throws Exception {
        TestLogin.waitFor(() -> orders() != null && orders().getCount() == 7);
        // The server record is changed before the search, so the search brings the order back as a
        // draft with no account date.
        server.data.find("SalesOrders", "OrderID", 2).put("Status", 1).put("InvoiceStatusName", "草稿").put("AccountDate", "");
        search("陈");
        TestLogin.waitFor(() -> orders().getCount() == 2);
        // the confirmed order's row is drawn again for the draft
        View row = orders().getView(1, orders().getView(0, null, list), list);
        assertEquals("", ((TextView) row.findViewById(R.id.tv_time)).getText().toString());
        assertFalse(row.findViewById(R.id.tv_correct).isEnabled());
    }

    @Test
    public void aReversedOrderShowsItsReversalNumber() throws Exception {
        TestLogin.waitFor(() -> orders() != null && orders().getCount() == 7);
        search("陈先生");
        TestLogin.waitFor(() -> orders().getCount() == 1);
        // The reversal must succeed on the server before the details are opened, or the reversal
        // number would be empty.
        reverseFirstRow();
        TestLogin.waitFor(() -> ((OrderModel) orders().getItem(0)).getStatus() == 10);

        // the reversed order's details show the number of its reversal
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        SalesOrderInfoActivity info = Robolectric.buildActivity(SalesOrderInfoActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // The reversal number is the order number with -C appended.
        assertEquals("DD20260101001-C", ((TextView) info.findViewById(R.id.tv_correct_number)).getText().toString());
    }
}
