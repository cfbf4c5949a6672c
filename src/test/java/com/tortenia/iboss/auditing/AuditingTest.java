/*
 * Robolectric tests drive the order audit list and its detail screen against a stub server logged
 * in as admin. The list activity loads orders on setup. Tests wait on the row count, tick orders
 * with check boxes, then pass or return them, or filter through the side panel. They then read the
 * SalesOrders table to confirm that CheckFlag changed. Stub data edited before an activity is
 * built shows up in what that activity loads.
 */
package com.tortenia.iboss.auditing;

import static com.tortenia.iboss.testing.TestLogin.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.auditing.AuditingActivity;
import com.tortenia.iboss.activity.auditing.AuditingDetailActivity;
import com.tortenia.iboss.testing.TestLogin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** 订单审核: the confirmed orders not yet audited, an order's detail, passing and returning orders. */
@RunWith(RobolectricTestRunner.class)
public class AuditingTest {
    /**
     * Stub backend started before each test and stopped after it; its SalesOrders and
     * SalesOrderWorks rows are read and edited directly.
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

    private static int rows(ListView list) {
        // Gives −1 while no adapter is set, so a wait for 0 rows cannot pass before the first
        // load; otherwise it drops the two rows that are not orders, so an adapter count of 4
        // gives 2 orders.
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount() - 2;
    }

    private boolean checked(int orderId) {
        // optBoolean gives false when CheckFlag is absent, so an order the app never audited reads
        // as unchecked.
        return server.data.find("SalesOrders", "OrderID", orderId).optBoolean("CheckFlag");
    }

    @Test
    public void passingTheCheckedOrdersTakesThemOffTheList() throws Exception {
        AuditingActivity activity = Robolectric.buildActivity(AuditingActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listview);
        TestLogin.waitFor(() -> rows(list) == 2);
        // Index 1 is the first order, after the header row.
        View first = list.getAdapter().getView(1, null, list);
        assertEquals("DD20260101001", text(first, R.id.tv_order_code));
        assertEquals("未审核", text(first, R.id.tv_state));

        // nothing chosen: refused
        activity.findViewById(R.id.btn_auditing).performClick();
        assertEquals("至少选择1条", ShadowToast.getTextOfLatestToast());

        ((CheckBox) activity.findViewById(R.id.btnCheckall)).performClick();
        // Check-all selects both listed orders, and the counter shows how many are chosen.
        assertEquals("共2条", text(activity.getWindow().getDecorView(), R.id.checknum));
        activity.findViewById(R.id.btn_auditing).performClick();
        TestLogin.waitFor(() -> rows(list) == 0);
        // Both listed orders, 1 and 602, are now flagged in the stub data.
        assertTrue(checked(1) && checked(602));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.framekuchun).getVisibility());
        // The counter resets to zero with the list, so no stale selection is left.
        assertEquals("共0条", text(activity.getWindow().getDecorView(), R.id.checknum));
    }

    @Test
    public void anOrdersCostsKeepTheirCents() throws Exception {
        // Set before the activity is built, so the first load carries the fractional cost; the row
        // must show 200.5, not a rounded whole number.
        server.data.find("SalesOrders", "OrderID", 1).put("FeeAmount", 200.5);
        AuditingActivity activity = Robolectric.buildActivity(AuditingActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listview);
        TestLogin.waitFor(() -> rows(list) == 2);
        assertEquals("200.5", text(list.getAdapter().getView(1, null, list), R.id.tv_cost_total));
    }

    @Test
    public void theFilterFindsAuditedOrdersAndTheyCanBeReturned() throws Exception {
        AuditingActivity activity = Robolectric.buildActivity(AuditingActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listview);
        TestLogin.waitFor(() -> rows(list) == 2);
        View decor = activity.getWindow().getDecorView();

        // 已审核 on, 未审核 off; the customer's name: one match
        activity.findViewById(R.id.ll_right).performClick();
        // The status toggles live in the panel, so they are found through the decor view.
        TextView checkedOnly = (TextView) decor.findViewById(R.id.tv_adopt_yes);
        checkedOnly.performClick();
        ((TextView) decor.findViewById(R.id.tv_adopt_no)).performClick();
        ((EditText) decor.findViewById(R.id.et_customer_name)).setText("李明");
        decor.findViewById(R.id.btn_sure).performClick();
        // Waits on both the count and the order code, so a stale single row from the earlier list
        // cannot end the wait.
        TestLogin.waitFor(() -> rows(list) == 1 && text(list.getAdapter().getView(1, null, list), R.id.tv_order_code).equals("DD20261201001"));
        assertEquals("已审核", text(list.getAdapter().getView(1, null, list), R.id.tv_state));

        ((CheckBox) list.getAdapter().getView(1, null, list).findViewById(R.id.Check)).performClick();
        // Returning the ticked audited order clears its CheckFlag, and the filtered list then
        // empties.
        activity.findViewById(R.id.btn_no_auditing).performClick();
        TestLogin.waitFor(() -> !checked(601));
        TestLogin.waitFor(() -> rows(list) == 0);

        // a search with no match
        ((EditText) decor.findViewById(R.id.et_customer_name)).setText("无此客户");
        // The earlier status filter is still set; only the customer name changes, and it matches
        // nothing.
        decor.findViewById(R.id.btn_sure).performClick();
        TestLogin.waitFor(() -> rows(list) == 0 && activity.findViewById(R.id.framekuchun).getVisibility() == View.VISIBLE);
    }

    /** Taps the first order of the list and waits for its detail's pages. */
    private AuditingDetailActivity openFirstOrdersDetail() throws Exception {
        AuditingActivity activity = Robolectric.buildActivity(AuditingActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listview);
        TestLogin.waitFor(() -> rows(list) == 2);
        // The position and the id are both 1, the first order after the header.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AuditingDetailActivity.class.getName(), intent.getComponent().getClassName());

        AuditingDetailActivity detail = Robolectric.buildActivity(AuditingDetailActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) detail.findViewById(R.id.vp_nav);
        // Waits for the cost page's list as well as the pager's adapter, since that list exists
        // only once the pages are inflated.
        TestLogin.waitFor(() -> pager.getAdapter() != null && detail.findViewById(R.id.ordercost_listview) != null);
        return detail;
    }

    @Test
    public void anOrdersDetailShowsItsHeadGoodsCostsAndWorking() throws Exception {
        AuditingDetailActivity detail = openFirstOrdersDetail();
        ViewPager pager = (ViewPager) detail.findViewById(R.id.vp_nav);
        // Five pages: head, goods, costs, working and attachments.
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals("DD20260101001", text(detail.getWindow().getDecorView(), R.id.tv_detail_OrderNo));
        assertEquals("陈先生", text(detail.getWindow().getDecorView(), R.id.tv_detail_CustomerName));
        ListView goods = (ListView) detail.findViewById(R.id.listview);
        assertEquals(1, goods.getAdapter().getCount());
        ListView costs = (ListView) detail.findViewById(R.id.ordercost_listview);
        assertEquals("送货费", text(costs.getAdapter().getView(0, null, costs), R.id.tv_FeeItemName));
        ListView working = (ListView) detail.findViewById(R.id.working_listview);
        assertEquals(1, working.getAdapter().getCount());
        // The attachments page is selected before its list is looked up, since the pager may not
        // have built that page yet.
        pager.setCurrentItem(4);
        ListView attachments = (ListView) detail.findViewById(R.id.attachment_listview);
        assertEquals("合同.jpg", text(attachments.getAdapter().getView(0, null, attachments), android.R.id.text1));
        assertFalse(detail.isFinishing());
    }

    @Test
    public void aWorkingLineShowsItsWorkingItem() throws Exception {
        // Set before the list and detail are built, so the working line loads with this item name.
        server.data.find("SalesOrderWorks", "OrderID", 1).put("ManufactureItemName", "扶手加宽");
        ListView working = (ListView) openFirstOrdersDetail().findViewById(R.id.working_listview);
        assertEquals("扶手加宽", text(working.getAdapter().getView(0, null, working), R.id.tv_ManufactureItemName));
    }
}
