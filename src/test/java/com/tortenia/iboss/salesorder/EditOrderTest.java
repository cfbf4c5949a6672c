/*
 * Tests the order form in edit mode against the stub server. The first test opens order
 * DD20260101001 from the last of the seven list rows, adds G2001, deletes the stored G1001 line
 * through its confirm popup and saves. It then checks the server's order and detail rows and the
 * reloaded list. The other two tests open the form directly with an OrderID extra and flag true.
 * They check the box count of a line that was deleted and added again, and that the plus button
 * keeps the decimals of a quantity.
 */
package com.tortenia.iboss.salesorder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.salesorder.NewOrderActivity;
import com.tortenia.iboss.activity.salesorder.OrderGoodsDetailFragment;
import com.tortenia.iboss.activity.salesorder.OrderListActivity;
import com.tortenia.iboss.model.OrderModel;
import com.tortenia.iboss.testing.TestLogin;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Job 3: an order opened from the list into the order form, changed and saved. */
@RunWith(RobolectricTestRunner.class)
public class EditOrderTest {
    /**
     * This server is started with a login before each test and stopped after it.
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
    public void editsAnOrderFromTheList() throws Exception {
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        ListView rows = list.findViewById(R.id.report_listview);
        TestLogin.waitFor(() -> NewOrderTest.wrapped(rows) != null && NewOrderTest.wrapped(rows).getCount() == 7);
        // Index 6 is the last of the seven orders; the assertion confirms it is DD20260101001
        // before the test uses it.
        int row = 6;
        assertEquals("DD20260101001", ((OrderModel) NewOrderTest.wrapped(rows).getItem(row)).getOrderNo());
        // getView builds a new row view with the adapter's listeners attached, so clicking its
        // tv_edit starts the form as a tap on the shown row would.
        NewOrderTest.wrapped(rows).getView(row, null, rows).findViewById(R.id.tv_edit).performClick();
        Intent edit = shadowOf(list).getNextStartedActivity();
        assertEquals(NewOrderActivity.class.getName(), edit.getComponent().getClassName());

        NewOrderActivity form = Robolectric.buildActivity(NewOrderActivity.class, edit).setup().get();
        // The form fills from the server asynchronously. The wait ends once the customer name and
        // the one stored goods line have both arrived.
        TestLogin.waitFor(() -> "陈先生".equals(form.orderFragment.etCustomerName.getText().toString())
                && form.goodsDetailFragment.orderGoodsDetailList.size() == 1);
        NewOrderTest.addFirstGoods(form, "G2001");
        TestLogin.waitFor(() -> form.goodsDetailFragment.orderGoodsDetailList.size() == 2);
        // 删除 the stored G1001 line (是否要删除 → 确定): the saved order keeps G2001 only.
        OrderGoodsDetailFragment.adapter.getView(0, null, null).findViewById(R.id.deleteLin).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_ok).performClick();
        form.findViewById(R.id.btn_save).performClick();
        TestLogin.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));

        // Order 1 is the order that was edited. GoodsCount 1 and the single G2001 detail row show
        // that both the deletion and the addition were saved.
        JSONObject order = server.data.find("SalesOrders", "OrderID", "1");
        assertEquals("1", order.getString("GoodsCount"));
        assertEquals("G2001", server.data.find("SalesOrderDetails", "OrderID", "1").getString("Code"));
        // TotalVolume is a double, so it is compared with a tolerance of 1e-9.
        assertEquals(1.2, order.getDouble("TotalVolume"), 1e-9);
        // The server still holds seven orders, so the save updated order 1 instead of adding a new
        // order.
        assertEquals(7, server.data.rows("SalesOrders").size());

        // back in the list, which reloads and shows the changed order
        shadowOf(list).receiveResult(edit, shadowOf(form).getResultCode(), null);
        // The list shows volume as a six-decimal string, so the saved 1.2 appears as 1.200000.
        TestLogin.waitFor(() -> NewOrderTest.wrapped(rows).getCount() == 7
                && "1.200000".equals(((OrderModel) NewOrderTest.wrapped(rows).getItem(row)).getVolume()));
    }

    @Test
    public void aDeletedLineAddedAgainShowsTheBoxesOfItsNewQuantity() throws Exception {
        // The edit intent is built by hand with OrderID 1 and flag true instead of being taken
        // from the list.
        Intent edit = new Intent().putExtra("OrderID", "1").putExtra("flag", true);
        NewOrderActivity form = Robolectric.buildActivity(NewOrderActivity.class, edit).setup().get();
        TestLogin.waitFor(() -> form.goodsDetailFragment.orderGoodsDetailList.size() == 1);
        // The stored G1001 line shows 4 boxes. After it is deleted and added again with quantity
        // 1, the row must show 1 box, so the box count follows the new quantity and not the old
        // line.
        assertEquals("4", OrderGoodsDetailFragment.orderGoodsDetailList.get(0).getBox());
        // 删除 the stored G1001 line of four, then add G1001 again: one piece, so one box
        OrderGoodsDetailFragment.adapter.getView(0, null, null).findViewById(R.id.deleteLin).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_ok).performClick();
        NewOrderTest.addFirstGoods(form, "G1001");
        TestLogin.waitFor(() -> form.goodsDetailFragment.orderGoodsDetailList.size() == 1);
        // The row view is rebuilt after the add, so it reflects the line's current values.
        View row = OrderGoodsDetailFragment.adapter.getView(0, null, null);
        assertEquals("1", ((TextView) row.findViewById(R.id.edtQuantity)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_box)).getText().toString());
    }

    @Test
    public void thePlusButtonKeepsTheDecimalsOfAQuantity() throws Exception {
        // Order 601 is loaded with two goods lines, and its goods are sold to two decimal places.
        Intent edit = new Intent().putExtra("OrderID", "601").putExtra("flag", true);
        NewOrderActivity form = Robolectric.buildActivity(NewOrderActivity.class, edit).setup().get();
        TestLogin.waitFor(() -> form.goodsDetailFragment.orderGoodsDetailList.size() == 2);
        // this order's goods are sold to two decimal places: 1.5 and one more make 2.5
        View row = OrderGoodsDetailFragment.adapter.getView(0, null, null);
        ((TextView) row.findViewById(R.id.edtQuantity)).setText("1.5");
        row.findViewById(R.id.btnadd).performClick();
        // 1.5 plus 1 is exactly 2.5 in binary floating point, so a delta of 0 is enough.
        assertEquals(2.5, Double.parseDouble(OrderGoodsDetailFragment.orderGoodsDetailList.get(0).getSalesQuantity()), 0);
    }
}
