/*
 * Walks the phone ordering screens against a StubServer logged in as admin before each test and
 * stopped after it. Screens are built one at a time with Robolectric from the intent the previous
 * screen started, read with shadowOf(...).getNextStartedActivity, because nothing launches them by
 * itself in the test. The helpers search, chooseCustomer and decimalPointAlone do the typing and
 * clicking, while popup and unmatched read the confirm window and the no-match dialog. server.data
 * is read at the end of a test to check what the server stored. The tests cover a full order from
 * the cart, the order history, refused input, the standalone search screen and a quantity of a
 * bare decimal point.
 */
package com.tortenia.iboss.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.order.CartActivity;
import com.tortenia.iboss.activity.order.GoodsDetailActivity;
import com.tortenia.iboss.activity.order.OrderDetailActivity;
import com.tortenia.iboss.activity.order.OrderFragmentActivity;
import com.tortenia.iboss.activity.order.OrderSearchActivity;
import com.tortenia.iboss.activity.order.SubmitOrderActivity;
import com.tortenia.iboss.activity.order.SubmitOrderSearchActivity;
import com.tortenia.iboss.testing.TestLogin;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PhoneOrderTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestLogin.startAndLogin("admin", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Search goods, see one's details, put one in the cart, drop another, order for a customer. */
    @Test
    public void ordersGoodsFromTheCartForACustomer() throws Exception {
        OrderFragmentActivity home = Robolectric.buildActivity(OrderFragmentActivity.class).setup().get();
        // Searches by a word of the name rather than a code; three goods must match it.
        ListView goods = search(home, "沙发");
        assertEquals(3, goods.getCount());

        goods.getAdapter().getView(0, null, goods).findViewById(R.id.ll_content).performClick();
        // The click on the row content started the detail screen, and its intent is replayed here
        // to build it.
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // The code field stays empty until the detail answer arrives, so its length is the wait
        // condition.
        TestLogin.waitFor(() -> text(detail, R.id.tvCode).length() > 0);
        assertEquals("G1001", text(detail, R.id.tvCode));
        assertEquals("8", text(detail, R.id.tvBalanceQuantity));

        // the second sofa into the cart, then on to the cart from the window that confirms it
        goods.getAdapter().getView(1, null, goods).findViewById(R.id.ivcart).performClick();
        // Adding to the cart opens a popup window rather than a dialog; popup() reads the latest
        // one from the application's shadow.
        TestLogin.waitFor(() -> popup() != null);
        // ll_ok in that window goes on to the cart screen.
        popup().getContentView().findViewById(R.id.ll_ok).performClick();
        CartActivity cart = Robolectric.buildActivity(CartActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ListView rows = cart.findViewById(R.id.car_recyclerview);
        TestLogin.waitFor(() -> rows.getAdapter() != null);
        // Three rows means the cart rows the server already held plus the one just added.
        assertEquals(3, rows.getCount());

        // drop the dining table (second row)
        View table = rows.getAdapter().getView(1, null, rows);
        assertEquals("G3001", ((TextView) table.findViewById(R.id.Code)).getText().toString());
        // The delete asks for confirmation in a popup, and the row goes only after ll_ok; the
        // server's cart row with CartID 2 must be gone too.
        table.findViewById(R.id.deleteLin).performClick();
        popup().getContentView().findViewById(R.id.ll_ok).performClick();
        TestLogin.waitFor(() -> rows.getAdapter().getCount() == 2);
        assertNull(server.data.find("ShoppingCart", "CartID", 2));

        // two of the first sofa
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.btnadd).performClick();
        cart.findViewById(R.id.submitOrder).performClick();
        Intent toSubmit = shadowOf(cart).getNextStartedActivity();
        SubmitOrderActivity submit = Robolectric.buildActivity(SubmitOrderActivity.class, toSubmit).setup().get();
        chooseCustomer(submit, "KH0001");
        // Choosing a customer starts further lookups; the wait ends only when the Discount field
        // is no longer 0.00 and the Staff field is filled, so the submit does not go out before
        // them.
        TestLogin.waitFor(() -> !text(submit, R.id.Discount).equals("0.00") && text(submit, R.id.Staff).length() > 0);
        // The screen is given a focused view before the click, as it would have after the remarks
        // were typed.
        shadowOf(submit).setCurrentFocus(submit.findViewById(R.id.Remarks));
        submit.findViewById(R.id.submitOrder).performClick();
        TestLogin.waitFor(() -> submit.isFinishing());
        // 101 is the result code the submit screen sets when it finishes after a stored order.
        assertEquals(101, shadowOf(submit).getResultCode());

        // OrderID 3 is the next id after the two orders the server already holds.
        JSONObject order = server.data.find("PhoneOrders", "OrderID", 3);
        assertEquals("KH0001", order.getString("CustomerCode"));
        assertEquals("张三", order.getString("StaffName"));
        // two of the first sofa and one of the second, priced, and the order's amount is theirs
        double amount = 0;
        String quantities = "";
        // Walks the stored lines of the new order, summing quantity times price and writing each
        // as InventoryID x quantity; inventory 1 at quantity 2 and inventory 2 at quantity 1 give
        // "1x2 2x1 ", trailing space included.
        for (JSONObject line : server.data.rows("PhoneOrderDetails")) {
            if (line.getInt("OrderID") == 3) {
                assertTrue(line.getDouble("SalesPrice") > 0);
                amount += line.getDouble("SalesQuantity") * line.getDouble("SalesPrice");
                quantities += line.getInt("InventoryID") + "x" + line.getInt("SalesQuantity") + " ";
            }
        }
        assertEquals("1x2 2x1 ", quantities);
        // The order's goods amount must equal the sum over its lines within 0.001.
        assertEquals(amount, order.getDouble("GoodsAmount"), 0.001);
        // A stored order leaves the server's cart empty.
        assertEquals(0, server.data.rows("ShoppingCart").size());
    }

    /** The history tab finds the new orders of the last month, opens one and deletes one. */
    @Test
    public void findsOpensAndDeletesPastOrders() throws Exception {
        // Order 2's creation time is set to now so it falls inside the history search's date
        // range, which spans a month at most.
        server.data.find("PhoneOrders", "OrderID", 2).put("CreateTime",
                new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        OrderFragmentActivity home = Robolectric.buildActivity(OrderFragmentActivity.class).setup().get();
        ((EditText) home.findViewById(R.id.et_customer_code)).setText("KH0003");
        home.findViewById(R.id.btn_sure).performClick();
        ListView orders = home.findViewById(R.id.result_lstView);
        TestLogin.waitFor(() -> orders.getAdapter() != null);
        assertEquals(1, orders.getCount());
        View row = orders.getAdapter().getView(0, null, orders);
        assertEquals("SJ20261214001", ((TextView) row.findViewById(R.id.tvOrderCode)).getText().toString());

        // Clicking the row's parent opens the order's detail screen.
        row.findViewById(R.id.parentLin).performClick();
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ListView lines = detail.findViewById(R.id.resultListView);
        TestLogin.waitFor(() -> lines.getAdapter() != null);
        assertEquals("G3001", ((TextView) lines.getAdapter().getView(0, null, lines).findViewById(R.id.tvCode)).getText().toString());
        // Quantities in the detail list are shown with two decimals.
        assertEquals("4.00", ((TextView) lines.getAdapter().getView(0, null, lines).findViewById(R.id.tvQuantity)).getText().toString());

        // The delete is clicked on the same row view taken from the home screen's list, which is
        // still the list that must shrink.
        row.findViewById(R.id.deleteLin).performClick();
        popup().getContentView().findViewById(R.id.ll_ok).performClick();
        // The list empties only after the server has taken the delete.
        TestLogin.waitFor(() -> orders.getAdapter().getCount() == 0);
        assertNull(server.data.find("PhoneOrders", "OrderID", 2));
    }

    @Test
    public void emptyOrUnmatchedSearchesAndOrdersWithoutCustomerOrLicenceAreRefused() throws Exception {
        OrderFragmentActivity home = Robolectric.buildActivity(OrderFragmentActivity.class).setup().get();
        EditText field = home.findViewById(R.id.edtOnlyCode);
        // An empty code field, focused and sent with Go, must be refused with a toast.
        shadowOf(home).setCurrentFocus(field);
        field.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals("唯一编码不能为空！", ShadowToast.getTextOfLatestToast());
        search(home, "衣柜");
        // A search with nothing matching ends in the no-match dialog instead of a new adapter.
        assertTrue(unmatched());

        // the history search spans a month at most
        ((TextView) home.findViewById(R.id.tv_start_date)).setText("2026-01-01");
        ((TextView) home.findViewById(R.id.tv_end_date)).setText("2026-03-01");
        home.findViewById(R.id.btn_sure).performClick();
        assertEquals("日期间隔天数不能大于31天", ShadowToast.getTextOfLatestToast());

        // The cart can be built without an intent and loads the rows the server holds.
        CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        ListView rows = cart.findViewById(R.id.car_recyclerview);
        TestLogin.waitFor(() -> rows.getAdapter() != null);
        // The first click on check-all leaves no row selected, as the refusal shows; the second
        // selects rows again so the next submit goes through.
        cart.findViewById(R.id.btnCheckall).performClick();
        cart.findViewById(R.id.submitOrder).performClick();
        assertEquals("至少选择一种商品！", ShadowToast.getTextOfLatestToast());
        cart.findViewById(R.id.btnCheckall).performClick();
        cart.findViewById(R.id.submitOrder).performClick();
        Intent toSubmit = shadowOf(cart).getNextStartedActivity();
        SubmitOrderActivity submit = Robolectric.buildActivity(SubmitOrderActivity.class, toSubmit).setup().get();
        // No customer has been chosen yet, so the submit is refused on the phone.
        submit.findViewById(R.id.submitOrder).performClick();
        assertEquals("客户编码不能为空！", ShadowToast.getTextOfLatestToast());

        // a licence code other than the account's is refused by the server
        TestLogin.preferences().edit().putString("LicenseCode", "DEMO-999").commit();
        // A second submit screen is built from the same cart intent, so it has the same lines.
        SubmitOrderActivity other = Robolectric.buildActivity(SubmitOrderActivity.class, toSubmit).setup().get();
        // a rounding of only a decimal point counts as none
        ((EditText) other.findViewById(R.id.etRound)).setText(".");
        // 华美家居 has no customer price: the lines take its channel's price, or else the standard price
        chooseCustomer(other, "KH0006");
        // The wait ends when the Staff field is filled and the Discount field shows the figure the
        // fallback prices give.
        TestLogin.waitFor(() -> text(other, R.id.Staff).length() > 0 && text(other, R.id.Discount).equals("11140.00"));
        shadowOf(other).setCurrentFocus(other.findViewById(R.id.Remarks));
        other.findViewById(R.id.submitOrder).performClick();
        TestLogin.waitFor(() -> "授权码无效".equals(ShadowToast.getTextOfLatestToast()));
        // The server still holds only its two earlier orders, so the refused submit stored
        // nothing.
        assertEquals(2, server.data.rows("PhoneOrders").size());
    }

    /** The goods search screen nothing opens yet searches and puts goods in the cart by itself. */
    @Test
    public void orderSearchScreenPutsGoodsInTheCart() throws Exception {
        OrderSearchActivity screen = Robolectric.buildActivity(OrderSearchActivity.class).setup().get();
        // Searching by a full code gives exactly one match.
        ListView goods = search(screen, "BD-SM-001");
        assertEquals(1, goods.getCount());
        goods.getAdapter().getView(0, null, goods).findViewById(R.id.ivcart).performClick();
        TestLogin.waitFor(() -> popup() != null);
        // The cart row for InventoryID 4 must hold a quantity of one.
        JSONObject line = server.data.find("ShoppingCart", "InventoryID", 4);
        assertEquals(1.0, line.getDouble("SalesQuantity"), 0);
    }

    /** A quantity of only a decimal point is stepped by neither button and is one once left. */
    @Test
    public void aQuantityOfOnlyADecimalPointCountsAsOne() throws Exception {
        OrderSearchActivity screen = Robolectric.buildActivity(OrderSearchActivity.class).setup().get();
        // The search screen shows the quantity with one decimal, while the cart and submit screens
        // show it with two.
        assertEquals("1.0", decimalPointAlone(search(screen, "BD-SM-001")));
        CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        ListView rows = cart.findViewById(R.id.car_recyclerview);
        TestLogin.waitFor(() -> rows.getAdapter() != null);
        assertEquals("1.00", decimalPointAlone(rows));
        // The submit screen is built from the cart's intent, and its list holds the same first
        // row.
        cart.findViewById(R.id.submitOrder).performClick();
        SubmitOrderActivity submit = Robolectric.buildActivity(SubmitOrderActivity.class, shadowOf(cart).getNextStartedActivity()).setup().get();
        assertEquals("1.00", decimalPointAlone(submit.findViewById(R.id.su_order_recyclerview)));
    }

    /** Types only a decimal point as the first row's quantity, taps + and -, and leaves the field. */
    private static String decimalPointAlone(ListView list) {
        View row = list.getAdapter().getView(0, null, list);
        EditText quantity = row.findViewById(R.id.edtQuantity);
        quantity.setText(".");
        row.findViewById(R.id.btnadd).performClick();
        row.findViewById(R.id.btnsub).performClick();
        // The focus listener is called directly with false, as when the field loses focus, which
        // is when the quantity is settled.
        quantity.getOnFocusChangeListener().onFocusChange(quantity, false);
        return quantity.getText().toString();
    }

    /** Types the text in the goods search and searches as the keyboard's Go does. */
    private static ListView search(Activity screen, String text) throws Exception {
        EditText field = screen.findViewById(R.id.edtOnlyCode);
        field.setText(text);
        // The field is given focus as it would have while the user types.
        shadowOf(screen).setCurrentFocus(field);
        ListView goods = screen.findViewById(R.id.orderList);
        // The adapter before the search is kept so the wait can tell a new result from the old
        // one; a search with no match keeps the old adapter and shows a dialog, so unmatched()
        // ends the wait in that case.
        android.widget.ListAdapter before = goods.getAdapter();
        field.onEditorAction(EditorInfo.IME_ACTION_GO);
        TestLogin.waitFor(() -> goods.getAdapter() != before || unmatched());
        return goods;
    }

    private static void chooseCustomer(Activity screen, String code) throws Exception {
        // Opens the customer search screen and builds it from the started intent.
        screen.findViewById(R.id.customerCodeLin).performClick();
        Intent toSearch = shadowOf(screen).getNextStartedActivity();
        SubmitOrderSearchActivity search = Robolectric.buildActivity(SubmitOrderSearchActivity.class, toSearch).setup().get();
        EditText customerCode = search.findViewById(R.id.searchcustomercode);
        customerCode.setText(code);
        shadowOf(search).setCurrentFocus(customerCode);
        search.findViewById(R.id.searchc).performClick();
        ListView found = search.findViewById(R.id.searchlist);
        // The wait asks for more than one row and position 1 is picked, so the chosen customer row
        // must follow a first row.
        TestLogin.waitFor(() -> found.getAdapter().getCount() > 1);
        found.performItemClick(null, 1, 1);
        // The pick's result code and intent are handed back to the calling screen, as the system
        // would on return.
        shadowOf(screen).receiveResult(toSearch, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
    }

    /** The goods search told the user that nothing matched. */
    private static boolean unmatched() {
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's message is compared as text; a dialog with no message or another message
        // counts as no match shown.
        return dialog != null && shadowOf(dialog).getMessage() != null
                && "未找到匹配结果".equals(shadowOf(dialog).getMessage().toString());
    }

    private static android.widget.PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
