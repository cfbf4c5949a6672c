/*
 * Tests the freeze side of inventory against a stub server: creating a freeze from the goods
 * search tab, the refusals on submit, a lone decimal point in the quantity fields, editing an
 * unaudited freeze, tab switching after recreation, and check-all under a comma-decimal locale.
 * Screens that the app starts are built here from the intents Robolectric records, and their
 * results are handed back with receiveResult. pickGoods, chooseCustomer, pick and typeQuantity
 * carry the shared steps, and pick is also used by the unfreeze tests. Writes are confirmed in the
 * server's Freezes, FreezeDetails and StockGoods data.
 */
package com.tortenia.iboss.inventory;

import static com.tortenia.iboss.testing.TestLogin.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.inventory.InventoryFrozenFragmentActivity;
import com.tortenia.iboss.activity.inventory.SubmitInventoryUnfrozenActivity;
import com.tortenia.iboss.activity.order.SubmitOrderSearchActivity;
import com.tortenia.iboss.testing.TestLogin;

import java.util.Locale;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class InventoryFreezeTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestLogin.startAndLogin("admin", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** From the freeze home: find goods, pick a row, give customer, salesman and reason, freeze. */
    @Test
    public void freezesPickedGoodsAndTheFreezeShowsInTheFreezeList() throws Exception {
        InventoryFrozenFragmentActivity home = Robolectric.buildActivity(InventoryFrozenFragmentActivity.class).setup().get();
        SubmitInventoryUnfrozenActivity submit = pickGoods(home, "G2001");
        chooseCustomer(submit, "KH0001");
        submit.findViewById(R.id.staffLin).performClick();
        // The staff row opens a pick dialog, so the salesman is chosen by the text of its row.
        pick("李娜");
        submit.findViewById(R.id.freezeReasonLin).performClick();
        pick("客户预留");
        typeQuantity(submit, "2");
        // Submitting answers asynchronously, so the test waits for the screen to finish before
        // checking result code 101.
        submit.findViewById(R.id.submitOrder).performClick();
        TestLogin.waitFor(() -> submit.isFinishing());
        assertEquals(101, shadowOf(submit).getResultCode());

        // The new freeze is read back as FreezeID 3; the refusal test shows the data starts with
        // two freezes.
        JSONObject freeze = server.data.find("Freezes", "FreezeID", 3);
        assertEquals("KH0001", freeze.getString("CustomerCode"));
        assertEquals("李娜", freeze.getString("StaffName"));
        assertEquals("客户预留", freeze.getString("FreezeReason"));
        assertEquals(4.0, server.data.find("StockGoods", "InventoryID", 4).getDouble("FreezeQuantity"), 0);

        // The freeze list is another fragment of the same home screen, reached through its view
        // without switching tabs.
        View orders = home.frozenOrderSearchFragment.getView();
        ((EditText) orders.findViewById(R.id.et_inventory_frozen_list_drawer_layout_customerName)).setText("陈先生");
        orders.findViewById(R.id.tv_inventory_frozen_list_drawer_layout_btn_sure).performClick();
        ListView list = orders.findViewById(R.id.result_lstView);
        TestLogin.waitFor(() -> list.getAdapter() != null);
        // Two freezes match the name, and the new one is the second row, matched by its FreezeNo.
        assertEquals(2, list.getCount());
        assertEquals(freeze.getString("FreezeNo"), text(list.getAdapter().getView(1, null, list), R.id.tv_freeze_no));
    }

    @Test
    public void aFreezeWithoutCustomerOrQuantityOrOverTheBalanceIsRefused() throws Exception {
        InventoryFrozenFragmentActivity home = Robolectric.buildActivity(InventoryFrozenFragmentActivity.class).setup().get();
        View goods = home.unFrozenGoodsSearchFragment.getView();
        goods.findViewById(R.id.btn_sure).performClick();
        // Asserted right after the click with no wait, so the empty search is refused on the
        // screen before any request.
        assertEquals("产品编码,唯一编码,产品名称至少输入一项", ShadowToast.getTextOfLatestToast());

        SubmitInventoryUnfrozenActivity submit = pickGoods(home, "G2001");
        submit.findViewById(R.id.submitOrder).performClick();
        // The refusals below are also asserted without waiting, in the order the screen checks
        // them: customer, then a quantity of zero or less, then more than the salable amount.
        assertEquals("请选择客户编码", ShadowToast.getTextOfLatestToast());
        chooseCustomer(submit, "KH0001");
        submit.findViewById(R.id.staffLin).performClick();
        pick("李娜");
        submit.findViewById(R.id.submitOrder).performClick();
        assertEquals("冻结量不能小于等于0", ShadowToast.getTextOfLatestToast());
        // A quantity of 6 is over the balance, while 2 passed in the first test.
        typeQuantity(submit, "6");
        submit.findViewById(R.id.submitOrder).performClick();
        assertEquals("冻结量不能大于可售量", ShadowToast.getTextOfLatestToast());
        // No refused submit reached the data: it still holds its two freezes.
        assertEquals(2, server.data.rows("Freezes").size());
    }

    /** A lone decimal point left in the quantity or box field counts as no quantity. */
    @Test
    public void aLoneDecimalPointCountsAsNoQuantity() throws Exception {
        InventoryFrozenFragmentActivity home = Robolectric.buildActivity(InventoryFrozenFragmentActivity.class).setup().get();
        SubmitInventoryUnfrozenActivity submit = pickGoods(home, "G2001");
        ListView lines = submit.findViewById(R.id.submit_orderLst);
        View line = lines.getAdapter().getView(0, null, lines);
        for (int id : new int[] {R.id.edt_freeze_quantity, R.id.edt_box_quantity}) {
            EditText field = line.findViewById(id);
            field.setText(".");
            // Calling the focus listener directly stands for leaving the field; the field must
            // have a listener, or this throws.
            field.getOnFocusChangeListener().onFocusChange(field, false);
            // After either field is left with a lone point, the quantity field must parse as zero,
            // so a leftover point would fail here with NumberFormatException.
            assertEquals(0.0, Double.parseDouble(text(line, R.id.edt_freeze_quantity)), 0);
        }
    }

    /** The freeze list's edit opens an unaudited freeze and saves a new quantity. */
    @Test
    public void editsAnUnauditedFreeze() throws Exception {
        InventoryFrozenFragmentActivity home = Robolectric.buildActivity(InventoryFrozenFragmentActivity.class).setup().get();
        View orders = home.frozenOrderSearchFragment.getView();
        // Confirmed with the drawer's fields untouched.
        orders.findViewById(R.id.tv_inventory_frozen_list_drawer_layout_btn_sure).performClick();
        ListView list = orders.findViewById(R.id.result_lstView);
        TestLogin.waitFor(() -> list.getAdapter() != null);
        View audited = list.getAdapter().getView(0, null, list);
        // The first row is audited and hides its edit controls; the second has them.
        assertEquals(View.GONE, audited.findViewById(R.id.llEdit).getVisibility());
        list.getAdapter().getView(1, null, list).findViewById(R.id.btn_edit).performClick();

        // The edit click started the submit screen from the home activity, and it is built from
        // that recorded intent.
        SubmitInventoryUnfrozenActivity edit = Robolectric.buildActivity(SubmitInventoryUnfrozenActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        ListView lines = edit.findViewById(R.id.submit_orderLst);
        // An edit loads the freeze's lines from the server, so the list is awaited before typing.
        TestLogin.waitFor(() -> lines.getAdapter() != null);
        assertEquals("KH0003", ((TextView) edit.findViewById(R.id.tvCustomerCode)).getText().toString());
        typeQuantity(edit, "3");
        edit.findViewById(R.id.submitOrder).performClick();
        TestLogin.waitFor(() -> edit.isFinishing());
        assertEquals(3.0, server.data.find("FreezeDetails", "DetailID", 3).getDouble("FreezeQuantitys"), 0);
        // Setting detail 3 to 3 leaves the stock row's frozen total at 4.
        assertEquals(4.0, server.data.find("StockGoods", "InventoryID", 4).getDouble("FreezeQuantity"), 0);
    }

    /** After the screen is recreated (rotation), switching tabs and picking goods still work. */
    @Test
    public void switchesTabsAndPicksGoodsAfterTheScreenIsRecreated() throws Exception {
        // recreate() destroys the activity and builds a new one, as a rotation does, and get()
        // returns the new instance whose pager and fragments are used below.
        InventoryFrozenFragmentActivity home = Robolectric.buildActivity(InventoryFrozenFragmentActivity.class).setup().recreate().get();
        home.mViewPager.setCurrentItem(1);
        home.mViewPager.setCurrentItem(0);
        ListView lines = pickGoods(home, "G2001").findViewById(R.id.submit_orderLst);
        // One ticked row gives one line on the submit screen.
        assertEquals(1, lines.getAdapter().getCount());
    }

    /** On a phone whose locale writes decimals with a comma, check-all ticks the goods that have stock frozen. */
    @Test
    public void checksAllFoundGoodsUnderACommaDecimalLocale() throws Exception {
        Locale before = Locale.getDefault();
        // The default locale is process-wide, so it is saved and restored in finally to keep other
        // tests on their own locale; Germany writes decimals with a comma.
        Locale.setDefault(Locale.GERMANY);
        try {
            InventoryFrozenFragmentActivity home = Robolectric.buildActivity(InventoryFrozenFragmentActivity.class).setup().get();
            View goods = home.unFrozenGoodsSearchFragment.getView();
            ((EditText) goods.findViewById(R.id.et_code)).setText("G1001");
            goods.findViewById(R.id.btn_sure).performClick();
            ListView rows = goods.findViewById(R.id.result_lstView);
            TestLogin.waitFor(() -> rows.getAdapter() != null);
            assertEquals(2, rows.getCount());
            home.unFrozenGoodsSearchFragment.btnCheckAll.performClick();
            // Of the two found rows only one is ticked, so the save button counts 1.
            assertEquals("确定(1)", home.unFrozenGoodsSearchFragment.btnSave.getText().toString());
        } finally {
            Locale.setDefault(before);
        }
    }

    /** Searches goods by code on the first tab, ticks the first row and goes on to the freeze. */
    private static SubmitInventoryUnfrozenActivity pickGoods(InventoryFrozenFragmentActivity home, String code) throws Exception {
        View goods = home.unFrozenGoodsSearchFragment.getView();
        ((EditText) goods.findViewById(R.id.et_code)).setText(code);
        goods.findViewById(R.id.btn_sure).performClick();
        ListView rows = goods.findViewById(R.id.result_lstView);
        TestLogin.waitFor(() -> rows.getAdapter() != null);
        // Checks that the first row has the searched code before ticking it, so a wrong search
        // fails here rather than on the submit screen.
        assertEquals(code, text(rows.getAdapter().getView(0, null, rows), R.id.tvCode));
        ((CheckBox) rows.getAdapter().getView(0, null, rows).findViewById(R.id.ckUnfrozen)).setChecked(true);
        // The tick above went through a freshly built row, so it only counts if the checkbox's
        // handler stores it outside the view; save then starts the submit screen, built here from
        // the recorded intent.
        home.unFrozenGoodsSearchFragment.btnSave.performClick();
        return Robolectric.buildActivity(SubmitInventoryUnfrozenActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /** Picks the customer on the customer search screen, as the customer code row opens it. */
    static void chooseCustomer(Activity screen, String code) throws Exception {
        screen.findViewById(R.id.customerCodeLin).performClick();
        Intent toSearch = shadowOf(screen).getNextStartedActivity();
        SubmitOrderSearchActivity search = Robolectric.buildActivity(SubmitOrderSearchActivity.class, toSearch).setup().get();
        EditText customerCode = search.findViewById(R.id.searchcustomercode);
        customerCode.setText(code);
        // Focus is set on the code field, as typing there would leave it, before the search button
        // is pressed.
        shadowOf(search).setCurrentFocus(customerCode);
        search.findViewById(R.id.searchc).performClick();
        ListView found = search.findViewById(R.id.searchlist);
        // Position 1 is tapped, so the wait asks for more than one row.
        TestLogin.waitFor(() -> found.getAdapter().getCount() > 1);
        found.performItemClick(null, 1, 1);
        // The search screen's result goes back with the intent that opened it, so the freeze
        // screen gets it as the answer to that request.
        shadowOf(screen).receiveResult(toSearch, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
    }

    /** Waits for the pick list dialog and taps the row showing the text. */
    static void pick(String shown) throws Exception {
        // Only a showing dialog that holds select_list counts, so the wait ends once the pick
        // dialog is actually up.
        TestLogin.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.select_list) != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView rows = dialog.findViewById(R.id.select_list);
        for (int i = 0; i < rows.getCount(); i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            // Rows are matched by substring over all their text views, so the first row whose text
            // contains the value wins.
            if (contains(row, shown)) {
                rows.performItemClick(row, i, i);
                return;
            }
        }
        // Failing with the searched text names the missing row in the test report.
        throw new AssertionError("no row " + shown);
    }

    private static boolean contains(View view, String shown) {
        // TextView subclasses such as buttons and edit fields match too.
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString().contains(shown);
        }
        // Groups are searched depth first; any other kind of view never matches.
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (contains(group.getChildAt(i), shown)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Types the quantity to freeze on the first line and leaves the field. */
    private static void typeQuantity(Activity submit, String quantity) {
        ListView lines = submit.findViewById(R.id.submit_orderLst);
        View line = lines.getAdapter().getView(0, null, lines);
        EditText field = line.findViewById(R.id.edt_freeze_quantity);
        field.setText(quantity);
        // Only the first line is set; the listener is called directly, as losing focus would call
        // it.
        field.getOnFocusChangeListener().onFocusChange(field, false);
    }

}
