/*
 * Robolectric tests that drive the presale-registration receipt screens against a stub server,
 * which setUp starts and logs into as admin before each test and tearDown stops. In the main path,
 * the merge activity lists registrations that have no receipt yet. A click starts
 * NewPreSaleRegisterReceiptActivity, which the test builds from the recorded intent, and
 * measureAndSave enters a visit result through an alert dialog and saves. The saved record is then
 * read from server.data, and a fresh merge activity is followed to its received page and the
 * detail screen. The refusal tests build the receipt screen directly by number through open and
 * read the latest toast. Edits to server.data take effect only for screens set up after the edit.
 */
package com.tortenia.iboss.receiptservice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.receipt.NewPreSaleRegisterReceiptActivity;
import com.tortenia.iboss.activity.receipt.PresaleReceiptActivity;
import com.tortenia.iboss.activity.receipt.PresaleRegisterReceiptDetailActivity;
import com.tortenia.iboss.testing.TestLogin;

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
public class PresaleReceiptTest {
    /**
     * Reassigned in each setUp; the tests read and edit its stub data to check and shape what the
     * screens load.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Every activity in these tests is built after this call, so its requests reach the
        // started and logged-in stub server.
        server = TestLogin.startAndLogin("admin", "123456");
    }

    @After
    public void tearDown() {
        // Stopped after every test; the next setUp starts a new one.
        server.stop();
    }

    /** Not received registrations, a receipt with the brand's visit results, the received list and its detail. */
    @Test
    public void receivesAPresaleRegistrationWithItsVisitResults() throws Exception {
        // setup() takes the activity through create, start and resume, which sends the
        // not-received list request.
        PresaleReceiptActivity merge = Robolectric.buildActivity(PresaleReceiptActivity.class).setup().get();
        ListView open = merge.findViewById(R.id.lv_pre_noreceipt);
        // The load is asynchronous, so this polls until the adapter exists and holds more than the
        // two entries the test does not count as rows.
        TestLogin.waitFor(() -> open.getAdapter() != null && open.getAdapter().getCount() > 2);
        // The adapter count less two is taken as the number of rows: two registrations wait for a
        // receipt.
        assertEquals(2, open.getAdapter().getCount() - 2);
        // Position 1 is the first row after the leading extra entry; the click records a started
        // intent on the shadow activity.
        open.performItemClick(null, 1, 0);

        // getNextStartedActivity hands back the intent the click started, so the receipt screen
        // gets the extras the list put in it.
        NewPreSaleRegisterReceiptActivity receipt = Robolectric.buildActivity(NewPreSaleRegisterReceiptActivity.class,
                shadowOf(merge).getNextStartedActivity()).setup().get();
        measureAndSave(receipt);
        // PreSaleID 1 is the registration clicked above; find returns the receipt the save sent to
        // the stub server.
        JSONObject saved = server.data.find("PreSaleReceipts", "PreSaleID", 1);
        // The entered text 已量 is stored with a trailing semicolon in the first detail's
        // ReceiptResults.
        assertEquals("已量;", saved.getJSONArray("Details").getJSONObject(0).getString("ReceiptResults"));

        // A new merge activity reloads both lists, so the receipt just saved appears on the
        // received page.
        PresaleReceiptActivity again = Robolectric.buildActivity(PresaleReceiptActivity.class).setup().get();
        ((ViewPager) again.findViewById(R.id.vp_merger)).setCurrentItem(1);
        ListView done = again.findViewById(R.id.receipt_listview);
        TestLogin.waitFor(() -> done.getAdapter() != null && done.getAdapter().getCount() > 2);
        assertEquals(2, done.getAdapter().getCount() - 2);
        // Position 2 picks the second received row; the click only records the intent, and the
        // detail is not built until after the edit below.
        done.performItemClick(null, 2, 0);
        // goods without a weight: the detail still opens
        server.data.find("PreSales", "PreSaleID", 1).getJSONArray("Details").getJSONObject(0).put("Weight", "");

        // The detail is set up after the weight was blanked, so its load sees goods with an empty
        // weight.
        PresaleRegisterReceiptDetailActivity detail = Robolectric.buildActivity(PresaleRegisterReceiptDetailActivity.class,
                shadowOf(again).getNextStartedActivity()).setup().get();
        ListView rows = detail.findViewById(R.id.lv_presale_detail);
        TestLogin.waitFor(() -> rows.getAdapter() != null);
        assertEquals("陈先生", ((TextView) detail.findViewById(R.id.tv_customer_name)).getText().toString());
        // getView with a null convertView inflates a new row for position 0, whose result text
        // should match what was saved.
        assertEquals("已量;", ((TextView) rows.getAdapter().getView(0, null, rows)
                .findViewById(R.id.tv_receipt_result)).getText().toString());
    }

    /** Waits for 陈先生's registration, enters 已量 as its first visit result (量尺) and saves it. */
    static void measureAndSave(NewPreSaleRegisterReceiptActivity receipt) throws Exception {
        // Used by both receiving tests; the caller has already set up the receipt screen, whose
        // lines load asynchronously.
        ListView lines = receipt.findViewById(R.id.receiptitemlist);
        TestLogin.waitFor(() -> lines.getAdapter() != null);
        assertEquals("陈先生", ((TextView) receipt.findViewById(R.id.kehuname)).getText().toString());
        // Clicking the first line's result field opens the visit-result dialog that the next wait
        // looks for.
        lines.getAdapter().getView(0, null, lines).findViewById(R.id.ReceiptResult).performClick();
        // The dialog's list can appear after the dialog itself, so both the dialog and its
        // select_list are awaited.
        TestLogin.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.select_list) != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView items = dialog.findViewById(R.id.select_list);
        // The dialog offers two visit-result items, and the first is 量尺.
        assertEquals(2, items.getAdapter().getCount());
        View first = items.getAdapter().getView(0, null, items);
        assertEquals("量尺", ((TextView) first.findViewById(R.id.receiptName)).getText().toString());
        ((EditText) first.findViewById(R.id.receipresult)).setText("已量");
        // The dialog's confirm button applies the entered text to the line; the screen's own
        // btsure below sends the receipt.
        dialog.findViewById(R.id.btsure).performClick();
        receipt.findViewById(R.id.btsure).performClick();
        // The screen finishes once the save has gone through, so the caller can read the saved
        // record from server.data right after.
        TestLogin.waitFor(() -> receipt.isFinishing());
    }

    /** A registration received from the not-received list is gone from that list when the receipt closes. */
    @Test
    public void aReceivedRegistrationLeavesTheNotReceivedList() throws Exception {
        PresaleReceiptActivity merge = Robolectric.buildActivity(PresaleReceiptActivity.class).setup().get();
        ListView list = merge.findViewById(R.id.lv_pre_noreceipt);
        // Waits for exactly two rows, so the later drop to one is measured from a known start.
        TestLogin.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() - 2 == 2);
        list.performItemClick(null, 1, 0);
        // The intent is kept so it can be handed back with the result below.
        Intent open = shadowOf(merge).getNextStartedActivity();
        NewPreSaleRegisterReceiptActivity receipt = Robolectric.buildActivity(NewPreSaleRegisterReceiptActivity.class,
                open).setup().get();
        measureAndSave(receipt);
        // Robolectric does not pass results between separately built activities, so the receipt's
        // result code and intent are delivered to the merge activity here; the list is then
        // expected to shrink to one row.
        shadowOf(merge).receiveResult(open, shadowOf(receipt).getResultCode(), shadowOf(receipt).getResultIntent());
        TestLogin.waitFor(() -> list.getAdapter().getCount() - 2 == 1);
        // Position 1 is the first row, and it should now be the other registration.
        assertEquals("BB20240307002", ((TextView) list.getAdapter().getView(1, null, list)
                .findViewById(R.id.tv_presaleno)).getText().toString());
    }

    /** A visit result over 500 characters is refused: its line shows it cleared, as it is kept. */
    @Test
    public void aVisitResultOver500CharactersIsShownCleared() throws Exception {
        NewPreSaleRegisterReceiptActivity receipt = open("BB20240303001");
        ListView lines = receipt.findViewById(R.id.receiptitemlist);
        TestLogin.waitFor(() -> lines.getAdapter() != null);
        View line = lines.getAdapter().getView(0, null, lines);
        line.findViewById(R.id.ReceiptResult).performClick();
        TestLogin.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.select_list) != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView items = dialog.findViewById(R.id.select_list);
        ((EditText) items.getAdapter().getView(0, null, items).findViewById(R.id.receipresult))
                .setText(new String(new char[501]).replace('\0', '量'));
        dialog.findViewById(R.id.btsure).performClick();
        // Passing line as convertView rebinds the same view from the adapter's data, so line shows
        // what the adapter kept after the refusal.
        lines.getAdapter().getView(0, line, lines); // the list redraws its line
        assertEquals("回执结果长度超过500", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextView) line.findViewById(R.id.ReceiptResult)).getText().toString());
    }

    /** An empty number, a received registration and an amount over the receivable are refused. */
    @Test
    public void refusesAnEmptyNumberAReceivedRegistrationAndAnAmountOverTheReceivable() throws Exception {
        // Built without extras, so the screen has no number when btsure is clicked.
        NewPreSaleRegisterReceiptActivity empty = Robolectric.buildActivity(NewPreSaleRegisterReceiptActivity.class)
                .setup().get();
        empty.findViewById(R.id.btsure).performClick();
        assertEquals("请输入或扫描条码", ShadowToast.getTextOfLatestToast());

        // Opened only for its toast: this registration already has a receipt.
        open("BB20240313003");
        // The refusal arrives after the asynchronous load, so the toast is awaited.
        TestLogin.waitFor(() -> "该单已经回执".equals(ShadowToast.getTextOfLatestToast()));

        NewPreSaleRegisterReceiptActivity receipt = open("BB20240307002");
        ListView lines = receipt.findViewById(R.id.receiptitemlist);
        TestLogin.waitFor(() -> lines.getAdapter() != null);
        ((EditText) receipt.findViewById(R.id.paymentnumber)).setText("200");
        receipt.findViewById(R.id.btsure).performClick();
        assertEquals("回执金额不能大于应收金额", ShadowToast.getTextOfLatestToast());
        // The table still holds the one row it had, so neither refusal saved a receipt.
        assertEquals(1, server.data.rows("PreSaleReceipts").size());
    }

    /**
     * Builds the receipt screen with a registration number in the PreSaleNo extra instead of going
     * through the list; callers wait for the load themselves.
     */
    private static NewPreSaleRegisterReceiptActivity open(String number) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewPreSaleRegisterReceiptActivity.class)
                .putExtra("PreSaleNo", number);
        return Robolectric.buildActivity(NewPreSaleRegisterReceiptActivity.class, intent).setup().get();
    }
}
