/*
 * Tests creating a new sales order and provides helpers that the other order tests call. wrapped,
 * enterCustomer, addFirstGoods and pickFirstGoods unwrap list adapters, fill the customer code and
 * run the goods search picker back into the form. The main test saves an order with customer
 * KH0002, goods G1002 and gift G3002, checks the server rows of the new order 605 and the reloaded
 * list, then edits and saves it again. The last test checks that a lone decimal point in quantity
 * or price leaves the line unchanged.
 */
package com.tortenia.iboss.salesorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.salesorder.InventoryGoodsSearchListActivity;
import com.tortenia.iboss.activity.salesorder.NewOrderActivity;
import com.tortenia.iboss.activity.salesorder.OrderGiftDetailFragment;
import com.tortenia.iboss.activity.salesorder.OrderGoodsDetailFragment;
import com.tortenia.iboss.activity.salesorder.OrderListActivity;
import com.tortenia.iboss.model.OrderGoodsDetailModel;
import com.tortenia.iboss.model.OrderModel;
import com.tortenia.iboss.testing.TestLogin;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Job 2: a new sales order from the list, its customer, goods and gift, saved and then listed. */
@RunWith(RobolectricTestRunner.class)
public class NewOrderTest {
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

    /**
     * ListView.getAdapter returns a HeaderViewListAdapter when headers or footers were added.
     * Unwrapping it gives the app's own adapter, so counts and positions leave those rows out. The
     * result is null while no adapter is set, which is why callers check for null inside waitFor.
     */
    static ListAdapter wrapped(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /** Enters a customer code and leaves the field, as the user does; the form fills from the server. */
    static void enterCustomer(NewOrderActivity activity, String code) throws Exception {
        EditText etCode = activity.orderFragment.etCustomerCode;
        etCode.setText(code);
        // Calling the focus listener with false acts like the user leaving the field; the form
        // then fills from the server, so callers wait for the customer name.
        etCode.getOnFocusChangeListener().onFocusChange(etCode, false);
    }

    /** Searches goods from the goods tab's drawer, ticks the first one found and brings it back. */
    static void addFirstGoods(NewOrderActivity activity, String goodsCode) throws Exception {
        // Uses the goods tab's view, so the picked goods become an ordinary goods line.
        addFirstGoods(activity, activity.goodsDetailFragment.getView(), goodsCode);
    }

    /** The same from the drawer of the tab whose view is given (goods or gifts). */
    static void addFirstGoods(NewOrderActivity activity, View tab, String goodsCode) throws Exception {
        ((EditText) tab.findViewById(R.id.et_goods_code)).setText(goodsCode);
        // btn_sure starts the search activity. The next started intent is checked to be
        // InventoryGoodsSearchListActivity before the picker is run.
        tab.findViewById(R.id.btn_sure).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(InventoryGoodsSearchListActivity.class.getName(), search.getComponent().getClassName());
        pickFirstGoods(activity, search);
    }

    /** In the goods picker that the search opened, ticks the first goods found and brings it back to the form. */
    static void pickFirstGoods(NewOrderActivity activity, Intent search) throws Exception {
        // setup takes the picker through create, start and resume with the search intent, so it
        // loads its goods from that intent. The wait below then needs at least one result row.
        ActivityController<InventoryGoodsSearchListActivity> picker =
                Robolectric.buildActivity(InventoryGoodsSearchListActivity.class, search).setup();
        ListView goods = picker.get().findViewById(R.id.inventory_lstview);
        TestLogin.waitFor(() -> wrapped(goods) != null && wrapped(goods).getCount() > 0);
        ((CheckBox) wrapped(goods).getView(0, null, goods).findViewById(R.id.inventoryCheck)).performClick();
        picker.get().findViewById(R.id.btnSure).performClick();
        // The picker's result code and intent are delivered to the form. The caller then waits for
        // the new line, because the form may add it asynchronously.
        shadowOf(activity).receiveResult(search, shadowOf(picker.get()).getResultCode(), shadowOf(picker.get()).getResultIntent());
    }

    @Test
    public void savesANewOrderThatTheListThenHolds() throws Exception {
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        ListView rows = list.findViewById(R.id.report_listview);
        TestLogin.waitFor(() -> wrapped(rows) != null && wrapped(rows).getCount() == 7);
        list.findViewById(R.id.iv_right).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        NewOrderActivity activity = Robolectric.buildActivity(NewOrderActivity.class, open).setup().get();

        // nothing entered yet: the form refuses to save
        activity.findViewById(R.id.btn_save).performClick();
        // With no customer code, save is refused before anything is sent.
        assertEquals("客户编码不能为空", ShadowToast.getTextOfLatestToast());

        enterCustomer(activity, "KH0002");
        TestLogin.waitFor(() -> "陈女士".equals(activity.orderFragment.etCustomerName.getText().toString()));
        addFirstGoods(activity, "G1002");
        TestLogin.waitFor(() -> activity.goodsDetailFragment.orderGoodsDetailList.size() == 1);
        // and a gift from the gifts tab
        addFirstGoods(activity, activity.giftDetailFragment.getView(), "G3002");
        // orderGiftDetailList is read as a static field of OrderGiftDetailFragment.
        TestLogin.waitFor(() -> OrderGiftDetailFragment.orderGiftDetailList.size() == 1);

        activity.findViewById(R.id.btn_save).performClick();
        TestLogin.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // 605 is the first new OrderID that the stub server hands out in these tests.
        JSONObject saved = server.data.find("SalesOrders", "OrderID", "605");
        assertNotNull(saved);
        assertEquals("KH0002", saved.getString("CustomerCode"));
        int goods = 0;
        int gifts = 0;
        // For each detail row of order 605, type 1 must be G1002 and any other type must be G3002.
        // Counting types 1 and 3 separately proves there is exactly one goods line and one gift
        // line.
        for (JSONObject line : server.data.rows("SalesOrderDetails")) {
            if (line.getInt("OrderID") == 605) {
                assertEquals(line.getInt("SalesDetailType") == 1 ? "G1002" : "G3002", line.getString("Code"));
                goods += line.getInt("SalesDetailType") == 1 ? 1 : 0;
                gifts += line.getInt("SalesDetailType") == 3 ? 1 : 0;
            }
        }
        assertEquals(1, goods);
        assertEquals(1, gifts);

        // the list reloads with the new order first
        shadowOf(list).receiveResult(open, shadowOf(activity).getResultCode(), null);
        // The reloaded list must hold eight orders, with the new one at index 0.
        TestLogin.waitFor(() -> wrapped(rows).getCount() == 8);
        assertEquals("陈女士", ((OrderModel) wrapped(rows).getItem(0)).getCustomerName());
        // 3.1 is the saved TotalVolume of the G1002 goods line and the G3002 gift line together.
        assertEquals(3.1, saved.getDouble("TotalVolume"), 1e-9);

        // 编辑 and save it again: the gift line that the form doesn't load stays in TotalVolume
        wrapped(rows).getView(0, null, rows).findViewById(R.id.tv_edit).performClick();
        Intent edit = shadowOf(list).getNextStartedActivity();
        NewOrderActivity form = Robolectric.buildActivity(NewOrderActivity.class, edit).setup().get();
        TestLogin.waitFor(() -> form.goodsDetailFragment.orderGoodsDetailList.size() == 1);
        // The reset clears the earlier 保存成功 toast, so the wait below can only be met by a toast
        // from this second save.
        ShadowToast.reset();
        form.findViewById(R.id.btn_save).performClick();
        TestLogin.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3.1, server.data.find("SalesOrders", "OrderID", "605").getDouble("TotalVolume"), 1e-9);
    }

    @Test
    public void aLonePointInQuantityOrPriceLeavesTheLineAsItWas() throws Exception {
        NewOrderActivity activity = Robolectric.buildActivity(NewOrderActivity.class).setup().get();
        addFirstGoods(activity, "G1002");
        TestLogin.waitFor(() -> activity.goodsDetailFragment.orderGoodsDetailList.size() == 1);
        OrderGoodsDetailModel line = activity.goodsDetailFragment.orderGoodsDetailList.get(0);
        String quantity = line.getSalesQuantity();
        String price = line.getSalesPrice();
        View row = OrderGoodsDetailFragment.adapter.getView(0, null, null);
        ((EditText) row.findViewById(R.id.edtQuantity)).setText(".");
        row.findViewById(R.id.btnsub).performClick();
        EditText etPrice = row.findViewById(R.id.etSalesPrice);
        etPrice.setText(".");
        etPrice.getOnFocusChangeListener().onFocusChange(etPrice, false);
        assertEquals(quantity, line.getSalesQuantity());
        assertEquals(price, line.getSalesPrice());
    }
}
