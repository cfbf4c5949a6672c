/*
 * Opens OrderGoodsListActivity with Robolectric on the order that OrderLines adds to a StubServer
 * before each test: two goods lines, ordered at 2 and 1. open builds the screen from an intent
 * carrying the order ID, the editable flag and status 4. It then waits until rows appear or the
 * no-data view shows. Tests read row states, open a line's details, and press occupy and release.
 * line reads each saved FactOccupyQuantity back from the server.
 */
package com.tortenia.iboss.shared;

import static com.tortenia.iboss.testing.TestLogin.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.salesorder.OrderGoodsDetailActivity;
import com.tortenia.iboss.activity.salesorder.OrderGoodsListActivity;
import com.tortenia.iboss.testing.TestLogin;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Job 1: an order's goods are listed on OrderGoodsListActivity, and a row opens its details. */
@RunWith(RobolectricTestRunner.class)
public class OrderGoodsListTest {
    private StubServer server;

    @Before
    public void login() throws Exception {
        server = TestLogin.startAndLogin("admin", "123456");
        // The lines are added right after login, so the server holds them before any screen asks
        // for them.
        OrderLines.addTwo(server);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private Activity open(String orderId, boolean editable) throws Exception {
        // The flag extra decides whether the occupy, release and to-sales buttons are enabled, as
        // the finished-order test shows.
        Intent intent = new Intent().putExtra("OrderID", orderId).putExtra("flag", editable).putExtra("Status", 4);
        Activity activity = Robolectric.buildActivity(OrderGoodsListActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listview);
        // Either condition ends the wait, so an order without goods does not time out.
        TestLogin.waitFor(() -> list.getAdapter().getCount() > 0
                || activity.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE);
        return activity;
    }

    private JSONObject line(String detailId) {
        // Returns the server's stored row itself, so a put on it changes what a screen opened
        // afterwards loads.
        return server.data.find("SalesOrderDetails", "DetailID", detailId);
    }

    @Test
    public void anOrdersGoodsAreListedAndARowOpensItsDetails() throws Exception {
        Activity activity = open(OrderLines.ORDER_ID, true);
        ListView list = (ListView) activity.findViewById(R.id.listview);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("真皮单人沙发", text(row, R.id.tv_goods_name));
        assertEquals("未占库", text(row, R.id.tv_state));

        // The item click starts the details screen, and its intent is then built into that
        // activity.
        list.performItemClick(row, 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderGoodsDetailActivity.class.getName(), next.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(OrderGoodsDetailActivity.class, next).setup().get();
        // G103 and OC103 come from OrderLines, which derives Code and OnlyCode from the code ID
        // 103.
        assertEquals("G103", ((TextView) detail.findViewById(R.id.tv_goods_number)).getText().toString());
        assertEquals("OC103", ((TextView) detail.findViewById(R.id.tv_only_code)).getText().toString());
        assertEquals("真皮单人沙发", ((TextView) detail.findViewById(R.id.tv_commodity_name)).getText().toString());
        assertEquals("未占库", ((TextView) detail.findViewById(R.id.tv_state)).getText().toString());
    }

    @Test
    public void occupyingTakesTheOrderedQuantityAndReleasingNeedsOneCheckedLine() throws Exception {
        Activity activity = open(OrderLines.ORDER_ID, true);
        ListView list = (ListView) activity.findViewById(R.id.listview);
        activity.findViewById(R.id.tv_no_occupy).performClick();
        // Pressing release with nothing ticked only shows a warning.
        assertEquals("请勾选释放占库商品", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.tv_occupy).performClick();
        // Occupying takes each line's full OrderQuantity: 2 for 9001 and 1 for 9002.
        TestLogin.waitFor(() -> "占库成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, line("9001").getDouble("FactOccupyQuantity"), 0);
        assertEquals(1, line("9002").getDouble("FactOccupyQuantity"), 0);
        // The list reloads after the save, so the test waits for the state text instead of reading
        // it at once.
        TestLogin.waitFor(() -> "完全占库".equals(text(list.getAdapter().getView(0, null, list), R.id.tv_state)));

        activity.findViewById(R.id.tv_occupy).performClick();
        // With both lines fully held, a second occupy is refused at once with a toast.
        assertEquals("当前订单明细已经全部占库，无需再次占库", ShadowToast.getTextOfLatestToast());

        // Both row views are built first, and the ticks below go through them.
        View first = list.getAdapter().getView(0, null, list);
        View second = list.getAdapter().getView(1, null, list);
        ((CheckBox) first.findViewById(R.id.checkbox)).performClick();
        ((CheckBox) second.findViewById(R.id.checkbox)).performClick();
        activity.findViewById(R.id.tv_no_occupy).performClick();
        // Two ticked lines are refused, because release takes one line at a time.
        assertEquals("最多只能一个商品释放占库", ShadowToast.getTextOfLatestToast());

        ((CheckBox) second.findViewById(R.id.checkbox)).performClick();
        activity.findViewById(R.id.tv_no_occupy).performClick();
        TestLogin.waitFor(() -> "释放占库成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, line("9001").getDouble("FactOccupyQuantity"), 0);
        assertEquals(1, line("9002").getDouble("FactOccupyQuantity"), 0);
    }

    @Test
    public void aLineWithAPurchaseRequestShowsItIsRequested() throws Exception {
        // ApplyQuantity is set on the stored row before open, so the list loads it and shows the
        // line as requested.
        line("9002").put("ApplyQuantity", 1);
        Activity activity = open(OrderLines.ORDER_ID, true);
        ListView list = (ListView) activity.findViewById(R.id.listview);
        assertEquals("已请购", text(list.getAdapter().getView(1, null, list), R.id.tv_state));
    }

    @Test
    public void anOrderWithoutGoodsShowsNoData() throws Exception {
        // Order 999 has no lines, so the no-data view shows and the list is hidden.
        Activity activity = open("999", true);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_no_data).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.listview).getVisibility());
    }

    @Test
    public void aFinishedOrdersGoodsCannotBeOccupied() throws Exception {
        // With the flag false, all three action buttons are disabled.
        Activity activity = open(OrderLines.ORDER_ID, false);
        assertFalse(activity.findViewById(R.id.tv_occupy).isEnabled());
        assertFalse(activity.findViewById(R.id.tv_no_occupy).isEnabled());
        assertFalse(activity.findViewById(R.id.tv_tosales).isEnabled());
    }
}
