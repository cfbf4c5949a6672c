/*
 * Runs the install receipt screens under Robolectric against a stub server that setUp starts and
 * logs into as admin and tearDown stops. Tests move through the merge activity's two tabs, the new
 * receipt form and the receipt detail, building each next activity from the intent the previous
 * one started. openReceived, openReceipt and load wrap the waiting those steps need, and text
 * reads a TextView from either a row view or an activity. The tests treat each list adapter's
 * count minus two as the number of installations or receipts. Saves and cancels are checked in
 * server.data's InstallationReceipts table.
 */
package com.tortenia.iboss.receiptservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.receipt.InstallReceiptDetailActivity;
import com.tortenia.iboss.activity.receipt.InstallReceiptMergeAcitivity;
import com.tortenia.iboss.activity.receipt.NewInstallReceiptActivity;
import com.tortenia.iboss.photo.util.Bimp;
import com.tortenia.iboss.photo.util.ImageItem;
import com.tortenia.iboss.testing.TestLogin;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class InstallReceiptTest {
    /**
     * Shared by setUp, every test and tearDown; server.data is the stub's tables, seeded and
     * queried by the tests.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so each test gets the server that startAndLogin returns for it.
        server = TestLogin.startAndLogin("admin", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Not received list, a new receipt for a picked installation, then the received list and its detail. */
    @Test
    public void receivesAnInstallationAndShowsTheReceipt() throws Exception {
        InstallReceiptMergeAcitivity merge = Robolectric.buildActivity(InstallReceiptMergeAcitivity.class).setup().get();
        ListView open = merge.findViewById(R.id.install_noreceipt_listview);
        // A count above two means at least one installation has arrived, since the adapter always
        // holds two extra positions.
        TestLogin.waitFor(() -> open.getAdapter() != null && open.getAdapter().getCount() > 2);
        assertEquals(2, open.getAdapter().getCount() - 2);
        assertEquals("AZ20240305002", text(open.getAdapter().getView(2, null, open),
                R.id.tv_install_no_receipt_list_item_receiptsaleno));
        // Position 1 is the first installation, whose form should show 李明装饰 and two lines.
        open.performItemClick(null, 1, 0);

        Intent intent = shadowOf(merge).getNextStartedActivity();
        NewInstallReceiptActivity receipt = Robolectric.buildActivity(NewInstallReceiptActivity.class, intent).setup().get();
        ListView lines = receipt.findViewById(R.id.receiptitemlist);
        TestLogin.waitFor(() -> lines.getAdapter() != null);
        assertEquals("李明装饰", text(receipt, R.id.kehuname));
        assertEquals(2, lines.getAdapter().getCount());
        // Writes a three-byte file and adds it to Bimp.tempSelectBitmap, the static list the form
        // takes picked photos from. The saved receipt then lists one ImagePath.
        File photo = File.createTempFile("install", ".jpg");
        Files.write(photo.toPath(), new byte[] {1, 2, 3});
        ImageItem picked = new ImageItem();
        picked.setImagePath(photo.getAbsolutePath());
        Bimp.tempSelectBitmap.add(picked);
        // Tapping position starts a map activity. receiveResult returns a location extra as that
        // activity's RESULT_OK result, and the form saves it as Position.
        receipt.findViewById(R.id.position).performClick();
        Intent map = shadowOf(receipt).getNextStartedActivity();
        shadowOf(receipt).receiveResult(map, Activity.RESULT_OK, new Intent().putExtra("location", "长沙市岳麓区麓山路1号"));
        receipt.findViewById(R.id.btsure).performClick();
        TestLogin.waitFor(() -> receipt.isFinishing());

        // The saved row has the returned location, the one photo and both lines, with the first
        // line's received quantity "8".
        JSONObject saved = server.data.find("InstallationReceipts", "InstallationID", 1);
        assertEquals("长沙市岳麓区麓山路1号", saved.getString("Position"));
        assertEquals(1, saved.getJSONArray("ImagePath").length());
        assertEquals(2, saved.getJSONArray("Details").length());
        assertEquals("8", saved.getJSONArray("Details").getJSONObject(0).getString("ReceiptQuantity"));

        // A new merge activity reloads the received tab, which now counts three receipts. The new
        // AZ20240301001 is at position 3, and that is the one opened in the detail.
        InstallReceiptMergeAcitivity again = openReceived();
        ListView done = again.findViewById(R.id.install_receipt_listview);
        assertEquals(3, done.getAdapter().getCount() - 2);
        assertEquals("AZ20240301001", text(done.getAdapter().getView(3, null, done),
                R.id.tv_install_receipt_list_item_receiptcode));

        InstallReceiptDetailActivity detail = openReceipt(again, 3);
        ListView items = detail.findViewById(R.id.receiptitem);
        assertEquals("李明装饰", text(detail, R.id.CustomerNameid));
        assertEquals(2, items.getAdapter().getCount());
        assertEquals("长沙市岳麓区麓山路1号", text(detail, R.id.mlocation));
        assertEquals(1, ((GridView) detail.findViewById(R.id.installdetailview)).getAdapter().getCount());
    }

    /** The open list's search narrows it by customer; a search with no match says so. */
    @Test
    public void searchesTheOpenInstallations() throws Exception {
        InstallReceiptMergeAcitivity merge = Robolectric.buildActivity(InstallReceiptMergeAcitivity.class).setup().get();
        ListView open = merge.findViewById(R.id.install_noreceipt_listview);
        TestLogin.waitFor(() -> open.getAdapter() != null && open.getAdapter().getCount() > 2);
        ((EditText) merge.findViewById(R.id.et_customerName)).setText("华美家居");
        // The drawer's sure button applies the customer filter. Three items means one match plus
        // the two extra positions.
        merge.findViewById(R.id.tv_install_unreceipt_drawer_layout_btn_sure).performClick();
        TestLogin.waitFor(() -> open.getAdapter().getCount() == 3);
        assertEquals("华美家居", text(open.getAdapter().getView(1, null, open), R.id.tv_install_no_receipt_list_item_noreceiptname));

        ((EditText) merge.findViewById(R.id.et_customerName)).setText("无此客户");
        // With no match, only the two extra positions remain and frameinstallnoreceipt becomes
        // visible.
        merge.findViewById(R.id.tv_install_unreceipt_drawer_layout_btn_sure).performClick();
        TestLogin.waitFor(() -> merge.findViewById(R.id.frameinstallnoreceipt).getVisibility() == View.VISIBLE);
        assertEquals(2, open.getAdapter().getCount());
    }

    /** The received list offers cancelling an unnumbered receipt; cancelling it makes the installation open again. */
    @Test
    public void cancelsAnUnnumberedReceipt() throws Exception {
        InstallReceiptMergeAcitivity merge = openReceived();
        ListView done = merge.findViewById(R.id.install_receipt_listview);
        // Position 1 is a numbered receipt, so its cancel view is hidden. Position 2,
        // AZ20240312004, is unnumbered and offers it.
        assertEquals(View.GONE, done.getAdapter().getView(1, null, done).findViewById(R.id.tv_cancel).getVisibility());
        View unnumbered = done.getAdapter().getView(2, null, done);
        assertEquals("AZ20240312004", text(unnumbered, R.id.tv_install_receipt_list_item_receiptcode));
        unnumbered.findViewById(R.id.tv_cancel).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The cancel goes out only from the popup's ll_ok. The toast marks the reply, after which
        // one receipt remains and InstallationID 4 has no receipt row.
        popup.getContentView().findViewById(R.id.ll_ok).performClick();
        TestLogin.waitFor(() -> "撤销成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, done.getAdapter().getCount() - 2);
        assertNull(server.data.find("InstallationReceipts", "InstallationID", 4));
    }

    /** An empty number, an unknown one, a received one and an amount over the receivable are refused. */
    @Test
    public void refusesReceiptsTheCodeChecks() throws Exception {
        // Built without an intent, so no number is filled in and sure first hits the empty-number
        // check.
        NewInstallReceiptActivity receipt = Robolectric.buildActivity(NewInstallReceiptActivity.class).setup().get();
        receipt.findViewById(R.id.btsure).performClick();
        assertEquals("请输入或扫描条码", ShadowToast.getTextOfLatestToast());

        // AZ99 has four characters, so load does not wait for a look-up. AZ20240310003 is refused
        // as already received.
        load(receipt, "AZ99");
        TestLogin.waitFor(() -> "该安装单未建安排单，请新建安排单".equals(ShadowToast.getTextOfLatestToast()));
        load(receipt, "AZ20240310003");
        TestLogin.waitFor(() -> "该安装单已经回执".equals(ShadowToast.getTextOfLatestToast()));

        // AZ20240301001 owes 400.00, so a payment of 500 is refused before anything is saved.
        load(receipt, "AZ20240301001");
        ListView lines = receipt.findViewById(R.id.receiptitemlist);
        TestLogin.waitFor(() -> lines.getAdapter() != null);
        assertEquals("400.00", text(receipt, R.id.needcast));
        ((EditText) receipt.findViewById(R.id.paymentnumber)).setText("500");
        receipt.findViewById(R.id.btsure).performClick();
        assertEquals("回执金额不能大于应收金额", ShadowToast.getTextOfLatestToast());

        // Item 1 of the state dialog is 推迟安装, which needs a date, so sure is refused again.
        receipt.findViewById(R.id.deiverierstate).performClick();
        ListView states = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.select_list);
        states.performItemClick(null, 1, 0);
        assertEquals("推迟安装", text(receipt, R.id.deiverierstate));
        receipt.findViewById(R.id.btsure).performClick();
        assertEquals("请输入推迟日期", ShadowToast.getTextOfLatestToast());
        // Every refusal came before a save, so the table still holds its two seeded receipts.
        assertEquals(2, server.data.rows("InstallationReceipts").size());
    }

    /** Searching the payment types and tapping the one found picks that one. */
    @Test
    public void picksThePaymentTypeFoundBySearch() throws Exception {
        NewInstallReceiptActivity receipt = Robolectric.buildActivity(NewInstallReceiptActivity.class).setup().get();
        load(receipt, "AZ20240301001");
        ListView lines = receipt.findViewById(R.id.receiptitemlist);
        TestLogin.waitFor(() -> lines.getAdapter() != null);
        receipt.findViewById(R.id.paymenttype).performClick();
        // The dialog and its search field appear only once the payment types have loaded.
        TestLogin.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.et_search) != null);
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.et_search)).setText("银行");
        ((ListView) dialog.findViewById(R.id.select_list)).performItemClick(null, 0, 0);
        // After filtering by 银行, position 0 is 银行转账, so the pick follows the filtered list rather
        // than the full one.
        assertEquals("银行转账", text(receipt, R.id.paymenttype));
    }

    /** A row reused for another line shows that line and gives it its own states, after a line of another source took 完成. */
    @Test
    public void aReusedRowShowsAndTakesItsOwnLine() throws Exception {
        server.data.find("Installations", "InstallationID", 1).getJSONArray("Details").getJSONObject(0).put("SourceFrom", "2");
        NewInstallReceiptActivity receipt = Robolectric.buildActivity(NewInstallReceiptActivity.class).setup().get();
        load(receipt, "AZ20240301001");
        ListView lines = receipt.findViewById(R.id.receiptitemlist);
        TestLogin.waitFor(() -> lines.getAdapter() != null);
        View row = lines.getAdapter().getView(0, null, lines);
        row.findViewById(R.id.receipstate).performClick();
        ((ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.select_list)).performItemClick(null, 0, 0);

        lines.getAdapter().getView(1, row, lines);
        assertEquals("MB6001", text(row, R.id.ProductCode));
        row.findViewById(R.id.receipstate).performClick();
        ListView states = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.select_list);
        assertEquals(2, states.getAdapter().getCount());
        states.performItemClick(null, 1, 1);
        lines.getAdapter().getView(1, row, lines);
        assertEquals("再安装", text(row, R.id.receipstate));
        assertEquals("完成", text(lines.getAdapter().getView(0, null, lines), R.id.receipstate));
    }

    /** Tiles of 0.36 m², 8 to a box: a receipt of 10.8 m² shows 30 pieces on its line, 3 boxes and 6 pieces. */
    @Test
    public void aReceivedAreaGoodsLineSplitsIntoWholeBoxesAndPieces() throws Exception {
        // Copies installation 1 through toString so the edits below leave the seeded row
        // unchanged, then renumbers it as installation 9 on arrangement 19.
        JSONObject installation = new JSONObject(server.data.find("Installations", "InstallationID", 1).toString())
                .put("InstallationID", 9).put("InstallationNo", "AZ20240320009").put("ArrangementID", 19);
        JSONObject tiles = installation.getJSONArray("Details").getJSONObject(1).put("DetailID", 191).put("CirculateType", "2")
                .put("Package", "8").put("Acreage", "0.36").put("DecimalPlaces", 2).put("InstallationQuantity", "10.8");
        server.data.insert("Installations", installation.put("Details", new JSONArray().put(tiles)));
        // A receipt copied from installation 3's, renumbered to receipt 9 for installation 9, with
        // one line for DetailID 191 received at 10.8.
        JSONObject receipt = new JSONObject(server.data.find("InstallationReceipts", "InstallationID", 3).toString())
                .put("ReceiptID", 9).put("ReceiptNo", "AZHZ20240320009").put("InstallationID", 9).put("ArrangementID", 19)
                .put("Details", new JSONArray().put(new JSONObject().put("DetailID", 191).put("ReceiptQuantity", "10.8").put("ReceiptType", 1)));
        server.data.insert("InstallationReceipts", receipt);

        // Position 3 of the received list is taken to be the inserted receipt.
        InstallReceiptDetailActivity detail = openReceipt(openReceived(), 3);
        ListView items = detail.findViewById(R.id.receiptitem);
        View line = items.getAdapter().getView(0, null, items);
        // 10.8 / 0.36 = 30 pieces, and 30 / 8 gives 3 whole boxes, leaving 30 − 24 = 6 pieces.
        assertEquals("3", text(line, R.id._Box));
        assertEquals("6", text(line, R.id._Piece));
    }

    /** Opens 安装回执 on its received tab and waits for the list. */
    private static InstallReceiptMergeAcitivity openReceived() throws InterruptedException {
        InstallReceiptMergeAcitivity merge = Robolectric.buildActivity(InstallReceiptMergeAcitivity.class).setup().get();
        ((ViewPager) merge.findViewById(R.id.vp_install_receipt_merger)).setCurrentItem(1);
        ListView done = merge.findViewById(R.id.install_receipt_listview);
        // Waits for at least one receipt past the two extra positions, so callers can read rows at
        // once.
        TestLogin.waitFor(() -> done.getAdapter() != null && done.getAdapter().getCount() > 2);
        return merge;
    }

    /** Taps the received receipt at the position and waits for the detail to show its lines. */
    private static InstallReceiptDetailActivity openReceipt(InstallReceiptMergeAcitivity merge, int position) throws InterruptedException {
        ((ListView) merge.findViewById(R.id.install_receipt_listview)).performItemClick(null, position, 0);
        // Built from the intent the tap started, so the detail gets the list's extras.
        InstallReceiptDetailActivity detail = Robolectric.buildActivity(InstallReceiptDetailActivity.class,
                shadowOf(merge).getNextStartedActivity()).setup().get();
        ListView items = detail.findViewById(R.id.receiptitem);
        TestLogin.waitFor(() -> items.getAdapter() != null);
        return detail;
    }

    /** Types a number, waits for its look-up of matching numbers (from six characters on), presses done. */
    private static void load(NewInstallReceiptActivity receipt, String number) throws InterruptedException {
        AutoCompleteTextView code = receipt.findViewById(R.id.anpaicode);
        code.setText(number);
        // The adapter is kept from before typing, so a changed adapter shows that the look-up for
        // this number has answered. Numbers of five characters or fewer start no look-up, so the
        // wait ends at once.
        ListAdapter typed = code.getAdapter();
        TestLogin.waitFor(() -> number.length() <= 5 || code.getAdapter() != typed);
        // Done then loads the number's installation into the form.
        code.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    private static String text(Object parent, int id) {
        // Takes a row view or an activity; any other object fails the cast.
        View view = parent instanceof View ? ((View) parent).findViewById(id)
                : ((android.app.Activity) parent).findViewById(id);
        return ((TextView) view).getText().toString();
    }
}
