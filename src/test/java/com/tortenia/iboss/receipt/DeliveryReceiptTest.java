/*
 * Drives delivery receipts end to end against a stub server: the merge screen's not-received and
 * received lists, the new receipt screen and the detail screen. setUp logs in and grants the
 * receipt operation right, so every test here may save. Some static helpers are shared with the
 * other receipt tests in the package. They work on the latest dialog's select_list and on row
 * views built fresh from an adapter. Saves and cancels are checked in the server's data.
 */
package com.tortenia.iboss.receipt;

import static com.tortenia.iboss.testing.TestLogin.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.receipt.DeliveryReceiptAcitivity;
import com.tortenia.iboss.activity.receipt.DeliveryReceiptDetailActivity;
import com.tortenia.iboss.activity.receipt.NewDeliveryReceiptActivity;
import com.tortenia.iboss.constant.Constants;
import com.tortenia.iboss.model.NewDeliveryReceiptInfo;
import com.tortenia.iboss.testing.TestLogin;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DeliveryReceiptTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestLogin.startAndLogin("admin", "123456");
        // The right is granted after the login, so it overwrites the Rights value that the login
        // stored.
        grantReceiptOperation();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A login whose rights hold the delivery receipt operation, as LoginActivity saves them. */
    static void grantReceiptOperation() {
        // Rights is stored as a comma followed by the operation's constant, replacing whatever
        // rights the login saved; it must be set before the receipt screen is built.
        TestLogin.preferences().edit()
                .putString("Rights", "," + Constants.FUNCTION_DISTRIBUTION_RECEIP_OPERATION_ANDROID).commit();
    }

    static int rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        // A list with no adapter yet counts as 0, which lets callers poll before loading;
        // otherwise headers and footers are removed, so 4 adapter items with one header and one
        // footer give 2.
        return adapter == null ? 0 : adapter.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Picks the row of the choice dialog that shows the text. */
    static void choose(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = (ListView) dialog.findViewById(R.id.select_list);
        // Every row is built fresh from the adapter, and a row matches when one of its text views
        // shows exactly the text.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (texts(row).contains(text)) {
                // Only the first matching row is clicked, with its index as both the position and
                // the id.
                list.performItemClick(row, i, i);
                return;
            }
        }
        // The error fails the test when no row shows the text.
        throw new AssertionError("no choice " + text);
    }

    @Test
    public void deliveryIsReceivedFromTheNotReceivedList() throws Exception {
        Activity merge = Robolectric.buildActivity(DeliveryReceiptAcitivity.class).setup().get();
        ListView noReceipt = (ListView) merge.findViewById(R.id.receipt_task_listview);
        TestLogin.waitFor(() -> rows(noReceipt) == 2);
        // Position 1 is the first delivery, after the list's header.
        View first = noReceipt.getAdapter().getView(1, null, noReceipt);
        assertEquals("陈先生", text(first, R.id.tv_noreceiptname));

        noReceipt.performItemClick(first, 1, 1);
        Intent open = shadowOf(merge).getNextStartedActivity();
        assertEquals(NewDeliveryReceiptActivity.class.getName(), open.getComponent().getClassName());
        // The clicked row's delivery number is passed to the receipt as the DeliveryNo extra.
        assertEquals("PS20261201001", open.getStringExtra("DeliveryNo"));

        Activity receipt = Robolectric.buildActivity(NewDeliveryReceiptActivity.class, open).setup().get();
        TextView customer = (TextView) receipt.findViewById(R.id.tv_costome_name);
        TestLogin.waitFor(() -> "陈先生".equals(customer.getText().toString()));
        ListView goods = (ListView) receipt.findViewById(R.id.lv_new_delivery);
        assertEquals(1, goods.getAdapter().getCount());

        // The settings ask for a signing and the delivery's attributes: saving without them is refused.
        receipt.findViewById(R.id.btnsure).performClick();
        // Signing is the first requirement checked, so nothing is saved yet.
        assertEquals("请选择签收", ShadowToast.getTextOfLatestToast());

        signAndSave(receipt);
        JSONObject saved = server.data.find("DeliveryReceipts", "DeliveryID", "1");
        assertNotNull(saved);
        assertEquals("是", saved.getString("IsSign"));
        // The saved receipt quantity is 10, the quantity of the delivery's single line.
        assertEquals(10, saved.getJSONArray("Details").getJSONObject(0).getInt("ReceiptQuantity"));
    }

    /** Signs the loaded receipt, picks the first delivery attributes and saves it. */
    static void signAndSave(Activity receipt) throws Exception {
        receipt.findViewById(R.id.tv_sign).performClick();
        // 是 is picked straight away, without waiting on the sign choice.
        choose("是");
        receipt.findViewById(R.id.tv_Distributions).performClick();
        // The distribution and goods attributes load behind a progress dialog, so each pick waits
        // until the choice dialog lists rows.
        TestLogin.waitFor(DeliveryReceiptTest::choicesShown);
        choose(firstChoice());
        receipt.findViewById(R.id.tv_goods).performClick();
        TestLogin.waitFor(DeliveryReceiptTest::choicesShown);
        choose(firstChoice());
        receipt.findViewById(R.id.btnsure).performClick();
        // The receipt finishes only on a successful save, so callers can read the stub data once
        // this returns.
        TestLogin.waitFor(receipt::isFinishing);
    }

    /** A delivery received from the not-received list is gone from that list when the receipt closes. */
    @Test
    public void aReceivedDeliveryLeavesTheNotReceivedList() throws Exception {
        Activity merge = Robolectric.buildActivity(DeliveryReceiptAcitivity.class).setup().get();
        ListView noReceipt = (ListView) merge.findViewById(R.id.receipt_task_listview);
        TestLogin.waitFor(() -> rows(noReceipt) == 2);
        noReceipt.performItemClick(noReceipt.getAdapter().getView(1, null, noReceipt), 1, 1);
        Intent open = shadowOf(merge).getNextStartedActivity();
        Activity receipt = Robolectric.buildActivity(NewDeliveryReceiptActivity.class, open).setup().get();
        TextView customer = (TextView) receipt.findViewById(R.id.tv_costome_name);
        TestLogin.waitFor(() -> "陈先生".equals(customer.getText().toString()));
        signAndSave(receipt);
        // The receipt's result is passed to the merge screen by hand, and this makes it reload the
        // not-received list.
        shadowOf(merge).receiveResult(open, shadowOf(receipt).getResultCode(), shadowOf(receipt).getResultIntent());
        TestLogin.waitFor(() -> rows(noReceipt) == 1);
        assertEquals("PS20261202002", text(noReceipt.getAdapter().getView(1, null, noReceipt), R.id.tv_receiptsaleno));
    }

    @Test
    public void receivedListOpensTheDetailAndCancelsAReceipt() throws Exception {
        Activity merge = Robolectric.buildActivity(DeliveryReceiptAcitivity.class).setup().get();
        ((android.support.v4.view.ViewPager) merge.findViewById(R.id.vp_merger)).setCurrentItem(1);
        ListView received = (ListView) merge.findViewById(R.id.receipt_listview);
        TestLogin.waitFor(() -> rows(received) == 2);
        View first = received.getAdapter().getView(1, null, received);
        assertEquals("金陵装饰工程公司", text(first, R.id.tv_receiptname));
        assertEquals("完成", text(first, R.id.tv_receiptstate));

        received.performItemClick(first, 1, 1);
        Intent open = shadowOf(merge).getNextStartedActivity();
        assertEquals(DeliveryReceiptDetailActivity.class.getName(), open.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(DeliveryReceiptDetailActivity.class, open).setup().get();
        TextView customer = (TextView) detail.findViewById(R.id.tv_customer_name);
        TestLogin.waitFor(() -> "金陵装饰工程公司".equals(customer.getText().toString()));
        assertEquals("PS20261203003", ((TextView) detail.findViewById(R.id.tv_deliveryno)).getText().toString());
        assertEquals(1, ((ListView) detail.findViewById(R.id.lv_delivery_detail)).getAdapter().getCount());

        // Cancel is clicked on the row view built above, and the confirm popup is the latest popup
        // of the application.
        first.findViewById(R.id.tv_cancel).performClick();
        android.widget.PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.ll_ok).performClick();
        // After the cancel the list reloads, and the stub no longer holds the receipt of
        // DeliveryID "3".
        TestLogin.waitFor(() -> rows(received) == 1);
        assertEquals("撤销成功", ShadowToast.getTextOfLatestToast());
        assertNull(server.data.find("DeliveryReceipts", "DeliveryID", "3"));
    }

    /** A quantity typed on a line sent again (再送) is the line's quantity while its field still has the focus. */
    @Test
    public void aQuantityTypedOnALineSentAgainIsKept() throws Exception {
        // The stub line is changed before the screen loads, so it arrives as a line with
        // SourceFrom 1 and zero quantities.
        server.data.find("DeliveryDetails", "DetailID", 1).put("SourceFrom", 1).put("MNFManufactureQuantity", 0)
                .put("ReceiptNotInQuantity", 0).put("CompleteReceiptQuantity", 0);
        Activity receipt = Robolectric.buildActivity(NewDeliveryReceiptActivity.class,
                new Intent().putExtra("DeliveryNo", "PS20261201001")).setup().get();
        ListView goods = (ListView) receipt.findViewById(R.id.lv_new_delivery);
        TestLogin.waitFor(() -> goods.getAdapter() != null);
        View row = goods.getAdapter().getView(0, null, goods);
        row.findViewById(R.id.receipstate).performClick();
        choose("再送");
        // Binding position 0 again into the same row view makes the row reflect the state chosen
        // as 再送 before the quantity is typed.
        goods.getAdapter().getView(0, row, goods);
        ((android.widget.EditText) row.findViewById(R.id.receiptnumbers)).setText("4");
        // The typed 4 must already be on the adapter's item while the field still holds the focus.
        assertEquals("4", ((NewDeliveryReceiptInfo) goods.getAdapter().getItem(0)).getReceiptnumber());
    }

    /** A detail line without a weight shows none, also on a row that showed another line's weight. */
    @Test
    public void aDetailLineWithoutWeightShowsNoneOnAReusedRow() throws Exception {
        JSONObject line = new JSONObject(server.data.find("DeliveryDetails", "DetailID", 4).toString());
        line.remove("Weight");
        server.data.insert("DeliveryDetails", line.put("DetailID", 99));
        Intent open = new Intent().putExtra("ID", "3").putExtra("ArrangementID", "103").putExtra("RecReceiptNo", "PSHZ202612100001");
        Activity detail = Robolectric.buildActivity(DeliveryReceiptDetailActivity.class, open).setup().get();
        ListView lines = (ListView) detail.findViewById(R.id.lv_delivery_detail);
        TestLogin.waitFor(() -> lines.getAdapter() != null);
        View row = lines.getAdapter().getView(1, null, lines);
        assertEquals("2.500000", text(row, R.id.tv_weight));
        // Row view 1, which shows 2.500000, is reused for position 0, and its weight must be
        // cleared to an empty string.
        assertEquals("", text(lines.getAdapter().getView(0, row, lines), R.id.tv_weight));
    }

    /** The texts that a view and its children show. */
    static java.util.List<String> texts(View view) {
        java.util.List<String> found = new java.util.ArrayList<>();
        // Any TextView subclass, such as a button or an edit field, adds its text; other leaf
        // views add nothing.
        if (view instanceof TextView) {
            found.add(((TextView) view).getText().toString());
        } else if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            // Children are visited in order, depth first, so the texts come back in layout order.
            for (int i = 0; i < group.getChildCount(); i++) {
                found.addAll(texts(group.getChildAt(i)));
            }
        }
        return found;
    }

    /** The choice dialog is the latest dialog, showing its rows (not the progress dialog before it). */
    static boolean choicesShown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A missing or closed dialog means the choices are not up yet.
        if (dialog == null || !dialog.isShowing()) {
            return false;
        }
        View list = dialog.findViewById(R.id.select_list);
        // The progress dialog has no select_list, and an empty or unset adapter means the options
        // have not loaded.
        return list instanceof ListView && ((ListView) list).getAdapter() != null
                && ((ListView) list).getAdapter().getCount() > 0;
    }

    static String firstChoice() {
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.select_list);
        // The first text of the first row is what the choose that follows will match.
        return texts(list.getAdapter().getView(0, null, list)).get(0);
    }
}
