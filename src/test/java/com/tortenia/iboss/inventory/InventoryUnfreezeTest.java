/*
 * Tests the unfreeze side of inventory against a stub server: unfreezing rows of a customer's
 * frozen order, the refusals for no quantity or too much, editing an unfreeze from the unfreeze
 * list, and showing an unfreeze's rows when the goods have no area. openFrozenOrder goes from the
 * order search to the frozen order list and hands the pick back, after which the page lists that
 * order's rows. typeQuantity enters the amount on the submit screen. Screens that the app starts
 * are built from the recorded intents, and the server's FreezeDetails, UnfreezeDetails, StockGoods
 * and Unfreezes data confirm each write.
 */
package com.tortenia.iboss.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.inventory.InventoryFrozenOrderListActivity;
import com.tortenia.iboss.activity.inventory.InventoryUnFreezeOrderSearchFragment;
import com.tortenia.iboss.activity.inventory.InventoryUnfreezeFragmentActivity;
import com.tortenia.iboss.activity.inventory.InventoryUnfreezeGoodsDetailActivity;
import com.tortenia.iboss.activity.inventory.SubmitInventoryUnfreezeActivity;
import com.tortenia.iboss.testing.TestLogin;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class InventoryUnfreezeTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestLogin.startAndLogin("admin", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** From the unfreeze home: find a customer's frozen order, pick its rows, unfreeze them. */
    @Test
    public void unfreezesAnOrdersRowsAndTheyLeaveTheFrozenLists() throws Exception {
        InventoryUnfreezeFragmentActivity home = Robolectric.buildActivity(InventoryUnfreezeFragmentActivity.class).setup().get();
        View page = openFrozenOrder(home, "KH0001");
        ListView rows = page.findViewById(R.id.result_lstView);
        // The order of customer KH0001 has two frozen rows.
        assertEquals(2, rows.getCount());

        // pick the first row (3 frozen, 1 unfrozen before) and go on
        ((CheckBox) rows.getAdapter().getView(0, null, rows).findViewById(R.id.ckUnfrozen)).setChecked(true);
        // The save button starts the submit screen with the ticked row; it is built from the
        // recorded intent.
        home.unFreezeOrderSearchFragment.btnSave.performClick();
        Intent toSubmit = shadowOf(home).getNextStartedActivity();
        SubmitInventoryUnfreezeActivity submit = Robolectric.buildActivity(SubmitInventoryUnfreezeActivity.class, toSubmit).setup().get();
        typeQuantity(submit, "2");
        submit.findViewById(R.id.submitOrder).performClick();
        TestLogin.waitFor(() -> submit.isFinishing());
        // A finished unfreeze ends the submit screen with result code 104.
        assertEquals(104, shadowOf(submit).getResultCode());

        JSONObject line = server.data.find("FreezeDetails", "DetailID", 1);
        // Unfreezing 2 on top of the 1 already unfrozen brings the row to 3, all that was frozen,
        // and the stock row's frozen total to 0.
        assertEquals(3.0, line.getDouble("UnFreezeQuantity"), 0);
        assertEquals(0.0, server.data.find("StockGoods", "InventoryID", 1).getDouble("FreezeQuantity"), 0);

        // the second row is all that is left of the order
        shadowOf(home).receiveResult(toSubmit, 104, new Intent());
        // Result 104 was handed back to the home screen as the return from the submit screen; the
        // order is then searched again.
        page = openFrozenOrder(home, "KH0001");
        rows = page.findViewById(R.id.result_lstView);
        assertEquals(1, rows.getCount());
        // The fully unfrozen first row drops out, leaving only the second goods.
        assertEquals("G2001", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.tvCode)).getText().toString());
    }

    @Test
    public void anUnfreezeOfNothingOrOfMoreThanIsFrozenIsRefused() throws Exception {
        InventoryUnfreezeFragmentActivity home = Robolectric.buildActivity(InventoryUnfreezeFragmentActivity.class).setup().get();
        View page = openFrozenOrder(home, "KH0001");
        ListView rows = page.findViewById(R.id.result_lstView);
        ((CheckBox) rows.getAdapter().getView(0, null, rows).findViewById(R.id.ckUnfrozen)).setChecked(true);
        home.unFreezeOrderSearchFragment.btnSave.performClick();
        SubmitInventoryUnfreezeActivity submit = Robolectric.buildActivity(SubmitInventoryUnfreezeActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();

        submit.findViewById(R.id.submitOrder).performClick();
        // Refusals are asserted right after the click, so they are shown on the screen without a
        // request.
        assertEquals("解冻量不能小于等于0", ShadowToast.getTextOfLatestToast());
        // a lone decimal point left in the quantity or box field counts as no quantity
        ListView lines = submit.findViewById(R.id.submit_orderLst);
        View line = lines.getAdapter().getView(0, null, lines);
        for (int id : new int[] {R.id.edt_unfreeze_quantity, R.id.edt_box_quantity}) {
            EditText field = line.findViewById(id);
            field.setText(".");
            field.getOnFocusChangeListener().onFocusChange(field, false);
        }
        // The same toast is expected again, so the old one is cleared to prove that the second
        // click raised it.
        ShadowToast.reset();
        submit.findViewById(R.id.submitOrder).performClick();
        assertEquals("解冻量不能小于等于0", ShadowToast.getTextOfLatestToast());
        typeQuantity(submit, "3");
        submit.findViewById(R.id.submitOrder).performClick();
        // The row allows 3 frozen minus 1 unfrozen, so at most 2, and 3 is refused.
        assertEquals("最大解冻量不能超过冻结数量-已解冻数量", ShadowToast.getTextOfLatestToast());
        // Only the one unfreeze in the data at the start remains; no refused submit added another.
        assertEquals(1, server.data.rows("Unfreezes").size());
    }

    /** The second tab lists the unfreezes; one opens its rows, an unaudited one is edited. */
    @Test
    public void editsAnUnfreezeFromTheUnfreezeList() throws Exception {
        InventoryUnfreezeFragmentActivity home = Robolectric.buildActivity(InventoryUnfreezeFragmentActivity.class).setup().get();
        View page = home.unFreezeGoodsSearchFragment.getView();
        // Confirming this tab's drawer loads the unfreezes into its result list.
        page.findViewById(R.id.tv_inventory_unfreeze_list_drawer_layout_btn_sure).performClick();
        ListView list = page.findViewById(R.id.result_lstView);
        TestLogin.waitFor(() -> list.getAdapter() != null);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("JD20261210001", ((TextView) row.findViewById(R.id.tv_unfreeze_no)).getText().toString());

        // The same row view is used for both clicks: the row body opens the detail, and its edit
        // button opens the submit screen.
        row.findViewById(R.id.llParent).performClick();
        Intent toDetail = shadowOf(home).getNextStartedActivity();
        InventoryUnfreezeGoodsDetailActivity detail = Robolectric.buildActivity(InventoryUnfreezeGoodsDetailActivity.class, toDetail).setup().get();
        ListView goods = detail.findViewById(R.id.frozen_goods_detail_lst);
        TestLogin.waitFor(() -> goods.getAdapter() != null);
        assertEquals("G1001", ((TextView) goods.getAdapter().getView(0, null, goods).findViewById(R.id.tvCode)).getText().toString());

        row.findViewById(R.id.btn_edit).performClick();
        Intent toEdit = shadowOf(home).getNextStartedActivity();
        SubmitInventoryUnfreezeActivity edit = Robolectric.buildActivity(SubmitInventoryUnfreezeActivity.class, toEdit).setup().get();
        ListView lines = edit.findViewById(R.id.submit_orderLst);
        TestLogin.waitFor(() -> lines.getAdapter() != null);
        typeQuantity(edit, "2");
        edit.findViewById(R.id.llInvoiceStyle).performClick();
        // The invoice style is chosen through the freeze tests' shared dialog helper.
        InventoryFreezeTest.pick("库存解冻单(简)");
        edit.findViewById(R.id.submitOrder).performClick();
        TestLogin.waitFor(() -> edit.isFinishing());
        // back on the list, the edited unfreeze shows its new invoice style
        shadowOf(home).receiveResult(toEdit, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        // The list reloads after the result, so the wait ends only when its first row shows the
        // new style.
        TestLogin.waitFor(() -> list.getAdapter().getCount() > 0 && "库存解冻单(简)".equals(((TextView) list.getAdapter()
                .getView(0, null, list).findViewById(R.id.tv_invoice_style)).getText().toString()));
        assertEquals(2.0, server.data.find("UnfreezeDetails", "DetailID", 1).getDouble("UnFreezeQuantity"), 0);
        // Editing to 2 replaces the earlier amount rather than adding to it: the freeze row's
        // unfrozen total becomes 2, not 1 plus 2, and no new unfreeze is created.
        assertEquals(2.0, server.data.find("FreezeDetails", "DetailID", 1).getDouble("UnFreezeQuantity"), 0);
        assertEquals(1, server.data.rows("Unfreezes").size());
    }

    /** An unfreeze's rows show also when the goods have no area. */
    @Test
    public void theRowsOfAnUnfreezeShowForGoodsWithoutArea() throws Exception {
        // Dropping Acreage from the stock row before the screen opens makes it load goods that
        // have no area.
        server.data.find("StockGoods", "InventoryID", 1).remove("Acreage");
        // Started directly with the unfreeze id as a String extra.
        Intent intent = new Intent().putExtra("unfreezeId", "1");
        InventoryUnfreezeGoodsDetailActivity detail = Robolectric.buildActivity(InventoryUnfreezeGoodsDetailActivity.class, intent).setup().get();
        ListView goods = detail.findViewById(R.id.frozen_goods_detail_lst);
        TestLogin.waitFor(() -> goods.getAdapter() != null);
        assertEquals("G1001", ((TextView) goods.getAdapter().getView(0, null, goods).findViewById(R.id.tvCode)).getText().toString());
    }

    /** Searches the frozen orders of a customer, picks the first and waits for its rows. */
    private static View openFrozenOrder(InventoryUnfreezeFragmentActivity home, String customerCode) throws Exception {
        InventoryUnFreezeOrderSearchFragment search = home.unFreezeOrderSearchFragment;
        View page = search.getView();
        ((EditText) page.findViewById(R.id.et_inventory_unfreeze_list_drawer_layout_customerCode)).setText(customerCode);
        page.findViewById(R.id.tv_inventory_unfreeze_list_drawer_layout_btn_sure).performClick();
        // The sure button starts the frozen order list, which is built from the recorded intent.
        Intent toList = shadowOf(home).getNextStartedActivity();
        InventoryFrozenOrderListActivity list = Robolectric.buildActivity(InventoryFrozenOrderListActivity.class, toList).setup().get();
        ListView orders = list.findViewById(R.id.inventory_frozen_lst);
        TestLogin.waitFor(() -> orders.getAdapter() != null);
        // Tapping the first order sets the list screen's result, which is then handed back to the
        // home screen as the answer to its request.
        orders.performItemClick(null, 0, 0);
        ShadowActivity shadowList = shadowOf(list);
        shadowOf(home).receiveResult(toList, shadowList.getResultCode(), shadowList.getResultIntent());
        ListView rows = page.findViewById(R.id.result_lstView);
        // The page's rows come from the server after the pick, so the wait needs at least one.
        TestLogin.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        return page;
    }

    /** Types the quantity of the first line and leaves the field, as a user does. */
    private static void typeQuantity(android.app.Activity submit, String quantity) {
        ListView lines = submit.findViewById(R.id.submit_orderLst);
        View line = lines.getAdapter().getView(0, null, lines);
        EditText field = line.findViewById(R.id.edt_unfreeze_quantity);
        field.setText(quantity);
        field.getOnFocusChangeListener().onFocusChange(field, false);
        // Only the start is checked, so text the screen adds when the field is left still passes.
        assertTrue(field.getText().toString().startsWith(quantity));
    }
}
