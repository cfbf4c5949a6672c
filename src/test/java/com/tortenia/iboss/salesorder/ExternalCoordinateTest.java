/*
 * Tests the external coordination tab of the order form against the stub server. The first test
 * fills the tab's list by hand and sends an edit result through onActivityResult, to check that an
 * edited line merges with a matching line further down. The second test types into the quantity
 * field of NewExternalCoordinateActivity to check its digit limits. The third adds a supplier line
 * through that activity, saves the order with a customer and a goods line, and reopens it from the
 * server. It then checks that the outsourced line and the volume are still there and that a second
 * save keeps exactly one outsourced detail row.
 */
package com.tortenia.iboss.salesorder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.salesorder.NewExternalCoordinateActivity;
import com.tortenia.iboss.activity.salesorder.NewOrderActivity;
import com.tortenia.iboss.activity.salesorder.OrderListActivity;
import com.tortenia.iboss.model.CartInfoModel;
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

/** Job 7: an outsourced supplier's line added to an order on its external coordination page, saved and reopened. */
@RunWith(RobolectricTestRunner.class)
public class ExternalCoordinateTest {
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
     * The only code is also used as the goods code, with supplier 2 and empty specification and
     * colour. Two lines built with the same code therefore differ only in quantity. EditFlag is
     * "2" on every line built here.
     */
    private static CartInfoModel line(String onlyCode, String quantity) {
        CartInfoModel model = new CartInfoModel();
        model.setOnlyCode(onlyCode);
        model.setGoodsCode(onlyCode);
        model.setSupplierID("2");
        model.setSpecification("");
        model.setColorNumber("");
        model.setSalesQuantity(quantity);
        model.setEditFlag("2");
        return model;
    }

    @Test
    public void anEditedLineMergesWithTheSameLineFurtherDown() throws Exception {
        Intent edit = new Intent().putExtra("OrderID", "1").putExtra("flag", true);
        NewOrderActivity form = Robolectric.buildActivity(NewOrderActivity.class, edit).setup().get();
        TestLogin.waitFor(() -> "陈先生".equals(form.orderFragment.etCustomerName.getText().toString()));
        // The test changes the fragment's own list directly, and notifyDataSetChanged lets the
        // adapter show the three new lines.
        java.util.List<CartInfoModel> lines = form.externalCoordinateFragment.mList;
        lines.clear();
        lines.add(line("WX001", "1"));
        lines.add(line("WX002", "2"));
        lines.add(line("WX003", "3"));
        form.externalCoordinateFragment.mAdapter.notifyDataSetChanged();

        // the first line is edited into WX003 with 4: it joins the WX003 line, WX002 stays
        ListView rows = form.externalCoordinateFragment.getView().findViewById(R.id.listview);
        // Row 0 is tapped before the result arrives; the assertions below expect that row to be
        // the one replaced.
        rows.getAdapter().getView(0, null, rows).performClick();
        // 1001 is passed as both the request code and the result code.
        form.externalCoordinateFragment.onActivityResult(1001, 1001,
                new Intent().putExtra("CartInfoModel", line("WX003", "4")));
        // Worked example: the list holds WX001 with 1, WX002 with 2 and WX003 with 3. Row 0 is
        // edited into WX003 with 4, so WX001 leaves and the WX003 line becomes 3 + 4 = 7, with
        // WX002 now first.
        assertEquals(2, lines.size());
        assertEquals("WX002", lines.get(0).getOnlyCode());
        assertEquals("WX003", lines.get(1).getOnlyCode());
        assertEquals(7.0, Double.parseDouble(lines.get(1).getSalesQuantity()), 0);
    }

    @Test
    public void aFullQuantityStillTakesADigitBeforeThePoint() throws Exception {
        NewExternalCoordinateActivity line = Robolectric.buildActivity(NewExternalCoordinateActivity.class).setup().get();
        EditText quantity = line.findViewById(R.id.et_order_number);
        // 1.25 already has two decimals. Inserting 2 before it gives 21.25, so the field limits
        // only the digits after the point.
        quantity.setText("1.25");
        quantity.getText().insert(0, "2");
        assertEquals("21.25", quantity.getText().toString());
        quantity.getText().append("9"); // a third decimal is still refused
        assertEquals("21.25", quantity.getText().toString());
    }

    @Test
    public void addsASupplierLine() throws Exception {
        NewOrderActivity form = Robolectric.buildActivity(NewOrderActivity.class).setup().get();
        form.externalCoordinateFragment.getView().findViewById(R.id.ll_add).performClick();
        Intent request = shadowOf(form).getNextStartedActivity();
        NewExternalCoordinateActivity line = Robolectric.buildActivity(NewExternalCoordinateActivity.class, request).setup().get();

        // Saving with no supplier chosen is refused with a toast.
        line.findViewById(R.id.btn_save).performClick();
        assertEquals("请选择供应商", ShadowToast.getTextOfLatestToast());

        line.findViewById(R.id.tv_supplier).performClick();
        // The supplier dialog's list fills from the server, so the wait checks for the dialog, its
        // list and its adapter in turn.
        TestLogin.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.select_list) != null
                && ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.select_list)).getAdapter() != null);
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView suppliers = picker.findViewById(R.id.select_list);
        assertEquals(2, suppliers.getAdapter().getCount());
        // Position 1 is the second supplier; its name and SupplierID 2 are checked below.
        suppliers.performItemClick(null, 1, 1);
        assertEquals("南方加工厂", ((TextView) line.findViewById(R.id.tv_supplier)).getText().toString());

        ((EditText) line.findViewById(R.id.et_only_code)).setText("WX001");
        ((EditText) line.findViewById(R.id.et_goods_code)).setText("WX-G1");
        ((EditText) line.findViewById(R.id.et_order_number)).setText("2");
        ((EditText) line.findViewById(R.id.et_price)).setText("100");
        ((EditText) line.findViewById(R.id.et_order_price)).setText("90");
        line.findViewById(R.id.btn_save).performClick();

        // The line activity's result code and intent are handed back to the form, which adds the
        // line to mList.
        shadowOf(form).receiveResult(request, shadowOf(line).getResultCode(), shadowOf(line).getResultIntent());
        assertEquals(1, form.externalCoordinateFragment.mList.size());
        CartInfoModel added = form.externalCoordinateFragment.mList.get(0);
        assertEquals("南方加工厂", added.getSupplier());
        assertEquals("2", added.getSupplierID());
        // The quantity is kept as the string that was typed, "2".
        assertEquals("2", added.getSalesQuantity());

        // the order saved with its customer and goods, then reopened: the line shows again
        NewOrderTest.enterCustomer(form, "KH0002");
        TestLogin.waitFor(() -> "陈女士".equals(form.orderFragment.etCustomerName.getText().toString()));
        NewOrderTest.addFirstGoods(form, "G1002");
        TestLogin.waitFor(() -> form.goodsDetailFragment.orderGoodsDetailList.size() == 1);
        form.findViewById(R.id.btn_save).performClick();
        TestLogin.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // the list counts its one good, not the outsourced line; the reopened form shows the good's volume
        ListView orders = Robolectric.buildActivity(OrderListActivity.class).setup().get().findViewById(R.id.report_listview);
        TestLogin.waitFor(() -> NewOrderTest.wrapped(orders) != null && NewOrderTest.wrapped(orders).getCount() == 8);
        // 共1件商品 counts the one G1002 goods line only.
        assertEquals("共1件商品", ((TextView) NewOrderTest.wrapped(orders).getView(0, null, orders).findViewById(R.id.tv_goods_number)).getText().toString());
        // 605 is the OrderID that the stub server gives this new order.
        Intent edit = new Intent().putExtra("OrderID", "605").putExtra("flag", true);
        NewOrderActivity reopened = Robolectric.buildActivity(NewOrderActivity.class, edit).setup().get();
        ListView rows = reopened.externalCoordinateFragment.getView().findViewById(R.id.listview);
        // The reopened tab fills asynchronously; one row is expected, the saved outsourced line.
        TestLogin.waitFor(() -> rows.getAdapter().getCount() == 1);
        TextView supplier = rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_supplier);
        assertEquals("南方加工厂", supplier.getText().toString());
        assertEquals("WX001", reopened.externalCoordinateFragment.mList.get(0).getOnlyCode());
        // The volume text is shown with six decimals.
        assertEquals("2.900000", reopened.orderFragment.volumnTxt.getText().toString());
        // saved again as an edit, the order still holds the one outsourced line
        reopened.findViewById(R.id.btn_save).performClick();
        // The form finishing is the sign this test waits for after an edit save.
        TestLogin.waitFor(reopened::isFinishing);
        // Only detail rows of order 605 with SalesDetailType 2 are counted. optInt gives 0 for a
        // missing key, so rows without these keys are not counted. Exactly one such row means the
        // second save did not add the outsourced line again.
        assertEquals(1, server.data.rows("SalesOrderDetails").stream()
                .filter(l -> l.optInt("OrderID") == 605 && l.optInt("SalesDetailType") == 2).count());
    }
}
