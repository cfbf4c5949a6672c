/*
 * Drives the order list against a stub server that is logged in as admin. It waits for the seven
 * listed orders, then taps the first row's digital-document button until the layout popup appears.
 * It picks the second of the two layouts and builds DigitalInvoiceActivity from the intent that
 * the list started. The test passes when the invoice pager holds one page and the server's first
 * SalesOrderPrints row names invoice 604 with layout 2.
 */
package com.tortenia.iboss.salesorder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.salesorder.DigitalInvoiceActivity;
import com.tortenia.iboss.activity.salesorder.OrderListActivity;
import com.tortenia.iboss.testing.TestLogin;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Job 5: an order's digital invoice in a chosen layout, printed by the server and shown. */
@RunWith(RobolectricTestRunner.class)
public class DigitalInvoiceTest {
    /**
     * Each test starts the stub server and logs in before it runs, and stops the server after, so
     * every test begins from the server's seeded data.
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
    public void printsTheChosenLayout() throws Exception {
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        ListView rows = list.findViewById(R.id.report_listview);
        // wrapped strips any header adapter and can return null before an adapter is set, so the
        // null check comes first. A count of 7 means the orders have loaded.
        TestLogin.waitFor(() -> NewOrderTest.wrapped(rows) != null && NewOrderTest.wrapped(rows).getCount() == 7);
        // the layouts load after the orders: until then a tap only says none are set
        View invoiceButton = NewOrderTest.wrapped(rows).getView(0, null, rows).findViewById(R.id.tv_digital_document);
        // The tap is repeated inside waitFor because a tap made before the layouts arrive opens no
        // popup. The loop ends on the first tap that does open one.
        TestLogin.waitFor(() -> {
            invoiceButton.performClick();
            return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
        });

        // two order layouts: the user picks the second from the popup
        ListView layouts = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.invoice_style_lst);
        assertEquals(2, layouts.getAdapter().getCount());
        // Position 1 is the second layout, which is why LayoutID is expected to be 2 on the server
        // below.
        layouts.performItemClick(null, 1, 1);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(DigitalInvoiceActivity.class.getName(), open.getComponent().getClassName());

        // The activity is built from the captured intent, so it gets the same extras that the list
        // passed.
        DigitalInvoiceActivity invoice = Robolectric.buildActivity(DigitalInvoiceActivity.class, open).setup().get();
        ViewPager pages = invoice.findViewById(R.id.photoVp);
        TestLogin.waitFor(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 1);
        // The first SalesOrderPrints row on the server is the print request this flow made.
        JSONObject print = server.data.rows("SalesOrderPrints").get(0);
        assertEquals("604", print.getString("InvoiceID"));
        assertEquals("2", print.getString("LayoutID"));
    }
}
