/*
 * Robolectric tests of the repair receipt screens against a stub server that setUp starts and logs
 * into before each test. RepairReceiptMergeAcitivity has a pager whose first page lists repairs
 * without a receipt and whose second lists received ones. Clicks there start
 * NewRepairReceiptActivity or RepairReceiptDetailActivity, and the tests build those from the
 * intents recorded on the shadow. Other tests skip the lists and build these screens from intents
 * with the extras the tests supply. Results are checked in server.data, which is edited before the
 * screen that loads it is set up, and text reads a TextView from either an activity or a view.
 */
package com.tortenia.iboss.receiptservice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.receipt.NewRepairReceiptActivity;
import com.tortenia.iboss.activity.receipt.RepairReceiptDetailActivity;
import com.tortenia.iboss.activity.receipt.RepairReceiptFragment;
import com.tortenia.iboss.activity.receipt.RepairReceiptMergeAcitivity;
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

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RepairReceiptTest {
    /**
     * A new server per test from setUp; its data is read for saved receipts and edited to shape
     * what the screens load.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestLogin.startAndLogin("admin", "123456");
    }

    @After
    public void tearDown() {
        // Stopped after every test; setUp starts another for the next.
        server.stop();
    }

    /** Not received repairs, a new receipt for one, then the received list and its detail. */
    @Test
    public void receivesARepairAndShowsTheReceipt() throws Exception {
        RepairReceiptMergeAcitivity merge = Robolectric.buildActivity(RepairReceiptMergeAcitivity.class).setup().get();
        ListView open = merge.findViewById(R.id.xlv_repair_receipt_list_view);
        // Polls until the asynchronous load fills the list past the two entries not counted as
        // rows.
        TestLogin.waitFor(() -> open.getAdapter() != null && open.getAdapter().getCount() > 2);
        assertEquals(2, open.getAdapter().getCount() - 2);
        // Position 2 is the second row, the repair with RepairID 2 that is looked up below.
        open.performItemClick(null, 2, 0);

        NewRepairReceiptActivity receipt = Robolectric.buildActivity(NewRepairReceiptActivity.class,
                shadowOf(merge).getNextStartedActivity()).setup().get();
        ListView lines = receipt.findViewById(R.id.repairlistdata);
        TestLogin.waitFor(() -> lines.getAdapter() != null);
        // The repair's question text shows once its lines have loaded.
        assertEquals("地板起拱", text(receipt, R.id.tv_question));
        // Saved without editing any line, so each line keeps the count it loaded with.
        receipt.findViewById(R.id.repairbtsure).performClick();
        // The screen finishes after the save, so the record can be read from server.data next.
        TestLogin.waitFor(() -> receipt.isFinishing());
        JSONObject saved = server.data.find("RepairReceipts", "RepairID", 2);
        assertEquals(1, saved.getInt("ReceiptType"));
        // The quantity is stored as the string 6, the line's loaded count.
        assertEquals("6", saved.getJSONArray("Details").getJSONObject(0).getString("ReceiptQuantity"));

        // A new merge activity reloads both pages so the new receipt is listed.
        RepairReceiptMergeAcitivity again = Robolectric.buildActivity(RepairReceiptMergeAcitivity.class).setup().get();
        ((ViewPager) again.findViewById(R.id.vp_repair_receipt_merger)).setCurrentItem(1);
        ListView done = again.findViewById(R.id.xlv_repair_receipt_listview);
        TestLogin.waitFor(() -> done.getAdapter() != null && done.getAdapter().getCount() > 2);
        assertEquals(2, done.getAdapter().getCount() - 2);
        // Position 2 on the received page is the repair just received.
        assertEquals("WX20240306002", text(done.getAdapter().getView(2, null, done),
                R.id.tv_repair_receipt_list_item_receiptcode));
        assertEquals("完成", text(done.getAdapter().getView(2, null, done), R.id.tv_repair_receipt_list_item_receiptstate));
        done.performItemClick(null, 2, 0);
        // a receipt without an amount: the detail still opens
        saved.put("ReceiptAmount", JSONObject.NULL);

        // The detail is built after the amount was set to JSON null, so its load sees a receipt
        // without an amount.
        RepairReceiptDetailActivity detail = Robolectric.buildActivity(RepairReceiptDetailActivity.class,
                shadowOf(again).getNextStartedActivity()).setup().get();
        ListView items = detail.findViewById(R.id.repairitem);
        TestLogin.waitFor(() -> items.getAdapter() != null);
        assertEquals("华美家居", text(detail, R.id.CustomerNamedetail));
        // The repair has one goods line.
        assertEquals(1, items.getAdapter().getCount());
    }

    /** Goods without a weight or an area: the receipt's detail still lists its line. */
    @Test
    public void theDetailListsGoodsWithoutAWeightOrAnArea() throws Exception {
        // Weight and area are blanked before the detail below is set up and loads them.
        server.data.find("Repairs", "RepairID", 3).getJSONArray("Details").getJSONObject(0)
                .put("Weight", "").put("Acreage", "");
        // The three extras stand in for what a click on the received list would pass: repair ID 3
        // and its receipt code.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RepairReceiptDetailActivity.class)
                .putExtra("ID", "3").putExtra("ArrangementID", "23").putExtra("RecReceiptNo", "WXHZ20240314001");
        RepairReceiptDetailActivity detail = Robolectric.buildActivity(RepairReceiptDetailActivity.class, intent)
                .setup().get();
        // The receipt code appearing shows the load has finished.
        TestLogin.waitFor(() -> "WXHZ20240314001".equals(text(detail, R.id.repaircodedetail)));
        ListView items = detail.findViewById(R.id.repairitem);
        // A missing adapter counts as zero rows, so the test fails on the count instead of a null
        // pointer.
        assertEquals(1, items.getAdapter() == null ? 0 : items.getAdapter().getCount());
    }

    /** Beside a decimal line, a whole-piece line still splits its count into whole boxes and loose pieces. */
    @Test
    public void eachLineSplitsItsCountByItsOwnKind() throws Exception {
        // Goods lines of the repair with RepairID 2, edited before the receipt screen is set up.
        JSONArray details = server.data.find("Repairs", "RepairID", 2).getJSONArray("Details");
        // The toString and reparse round trip copies the first line; the copy gets its own
        // DetailID and CirculateType 2, so the repair has two lines of different kinds.
        details.put(new JSONObject(details.getJSONObject(0).toString()).put("DetailID", 204).put("CirculateType", 2));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewRepairReceiptActivity.class)
                .putExtra("RepairNo", "WX20240306002");
        NewRepairReceiptActivity receipt = Robolectric.buildActivity(NewRepairReceiptActivity.class, intent).setup().get();
        ListView lines = receipt.findViewById(R.id.repairlistdata);
        // Waits on laid-out child views, not just the adapter, because the test reads and types
        // into the first child.
        TestLogin.waitFor(() -> lines.getChildCount() == 2);
        View first = lines.getChildAt(0);
        EditText count = first.findViewById(R.id.repairreceiptnum);
        // The count field is focused and then filled, as typing would do.
        count.requestFocus();
        count.setText("5");
        // Worked example: a count of 5 shows as 1 box and 1 loose piece, which fits only a box of
        // 4 pieces.
        assertEquals("1", text(first, R.id.repairreceiptbox));
        assertEquals("1", text(first, R.id.repairnum));
    }

    /** A receipt time that is not a year-month-day date is shown as sent, not as today. */
    @Test
    public void aReceiptTimeInAnotherFormIsShownAsSent() throws Exception {
        // The received receipt's time is stored with slashes instead of dashes before the list
        // loads.
        server.data.find("RepairReceipts", "ReceiptID", 1).put("ReceiptTime", "2024/03/14");
        RepairReceiptMergeAcitivity merge = Robolectric.buildActivity(RepairReceiptMergeAcitivity.class).setup().get();
        ((ViewPager) merge.findViewById(R.id.vp_repair_receipt_merger)).setCurrentItem(1);
        ListView done = merge.findViewById(R.id.xlv_repair_receipt_listview);
        TestLogin.waitFor(() -> done.getAdapter() != null && done.getAdapter().getCount() > 2);
        // Position 1 is that receipt's row; its date shows the stored text unchanged.
        assertEquals("2024/03/14", text(done.getAdapter().getView(1, null, done),
                R.id.tv_repair_receipt_list_item_receiptdate));
    }

    /** The received list filters by the receipt's state; a state no receipt has says so. */
    @Test
    public void filtersReceivedRepairsByState() throws Exception {
        RepairReceiptMergeAcitivity merge = Robolectric.buildActivity(RepairReceiptMergeAcitivity.class).setup().get();
        ((ViewPager) merge.findViewById(R.id.vp_repair_receipt_merger)).setCurrentItem(1);
        ListView done = merge.findViewById(R.id.xlv_repair_receipt_listview);
        TestLogin.waitFor(() -> done.getAdapter() != null && done.getAdapter().getCount() > 2);
        // Stays null unless a RepairReceiptFragment is found, and its view holds the filter
        // drawer.
        View drawer = null;
        for (Fragment fragment : merge.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof RepairReceiptFragment) {
                drawer = fragment.getView().findViewById(R.id.drawerlayout);
            }
        }
        // State 0 is one that no received receipt has, so the no-data frame should appear.
        pickState(drawer, 0);
        drawer.findViewById(R.id.btn_sure).performClick();
        TestLogin.waitFor(() -> merge.findViewById(R.id.fl_repair_receipt_frameLayout).getVisibility() == View.VISIBLE);

        // State 1 matches one receipt: the frame hides and one row shows.
        pickState(drawer, 1);
        drawer.findViewById(R.id.btn_sure).performClick();
        TestLogin.waitFor(() -> merge.findViewById(R.id.fl_repair_receipt_frameLayout).getVisibility() == View.GONE);
        assertEquals(1, done.getAdapter().getCount() - 2);
    }

    /**
     * Opens the state dialog and clicks one of its items; the latest alert dialog is the one just
     * opened.
     */
    private static void pickState(View drawer, int index) {
        drawer.findViewById(R.id.rl_receiptType).performClick();
        ListView states = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.select_list);
        states.performItemClick(null, index, 0);
    }

    /** An empty number is refused on the phone; a repair received already is refused by the server. */
    @Test
    public void refusesAnEmptyNumberAndAReceivedRepair() throws Exception {
        // Built without extras, so the code is empty.
        NewRepairReceiptActivity receipt = Robolectric.buildActivity(NewRepairReceiptActivity.class).setup().get();
        receipt.findViewById(R.id.repairbtsure).performClick();
        assertEquals("请输入或扫描条码", ShadowToast.getTextOfLatestToast());

        AutoCompleteTextView code = receipt.findViewById(R.id.repaircode);
        code.setText("WX20240311003");
        // The adapter in place right after the text is set; a different adapter later means the
        // suggestions for the code have arrived.
        ListAdapter typed = code.getAdapter();
        TestLogin.waitFor(() -> code.getAdapter() != typed);
        // The done action loads the repair for the typed code.
        code.onEditorAction(EditorInfo.IME_ACTION_DONE);
        ListView lines = receipt.findViewById(R.id.repairlistdata);
        TestLogin.waitFor(() -> lines.getAdapter() != null);
        receipt.findViewById(R.id.repairbtsure).performClick();
        // The refusal comes back asynchronously after the save request, so the toast is awaited.
        TestLogin.waitFor(() -> "该单已经回执".equals(ShadowToast.getTextOfLatestToast()));
        // Still one row: the refused save added nothing.
        assertEquals(1, server.data.rows("RepairReceipts").size());
    }

    /**
     * Reads a TextView's text by id from a View or an Activity; any other parent fails the
     * Activity cast.
     */
    private static String text(Object parent, int id) {
        View view = parent instanceof View ? ((View) parent).findViewById(id)
                : ((android.app.Activity) parent).findViewById(id);
        return ((TextView) view).getText().toString();
    }
}
