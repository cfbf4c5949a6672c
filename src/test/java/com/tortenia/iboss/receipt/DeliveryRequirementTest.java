/*
 * Drives the delivery requirement screens under Robolectric against a stub server that setUp
 * starts and logs into as admin and tearDown stops. Each test opens an activity with
 * Robolectric.buildActivity and uses TestLogin.waitFor until the server's answer reaches the
 * views. It then takes the intent the activity started and builds the next activity from it,
 * following the app from list to receipt form or detail. Results are checked on screen and in
 * server.data, whose DeliveryReceipts rows show what a save or a cancel did.
 */
package com.tortenia.iboss.receipt;

import static com.tortenia.iboss.receipt.DeliveryReceiptTest.choose;
import static com.tortenia.iboss.receipt.DeliveryReceiptTest.rows;
import static com.tortenia.iboss.testing.TestLogin.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.receipt.DeliveryRequirementActivity;
import com.tortenia.iboss.activity.receipt.DeliveryRequirementReceiptDetailActivity;
import com.tortenia.iboss.activity.receipt.DeliveryRequirementReceiptFragment;
import com.tortenia.iboss.activity.receipt.NewDeliveryRequirementActivity;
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

import java.net.ServerSocket;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DeliveryRequirementTest {
    /**
     * Shared by setUp, every test and tearDown; its data field is the stub's table store, which
     * tests both seed and query.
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

    @Test
    public void requirementIsReceivedFromTheNotReceivedList() throws Exception {
        Activity merge = Robolectric.buildActivity(DeliveryRequirementActivity.class).setup().get();
        ListView noReceipt = (ListView) merge.findViewById(R.id.receipt_task_listview);
        // The list fills only after the server replies, so the test polls instead of reading the
        // adapter right after setup.
        TestLogin.waitFor(() -> rows(noReceipt) == 2);
        // Position 1 is the row this test treats as the first delivery; a null convertView makes
        // getView build a fresh row to read.
        View first = noReceipt.getAdapter().getView(1, null, noReceipt);
        assertEquals("SA20261201005", text(first, R.id.tv_receiptsaleno));

        // The click must start NewDeliveryRequirementActivity, and building that activity from the
        // captured intent hands it whatever extras the list put in.
        noReceipt.performItemClick(first, 1, 1);
        Intent open = shadowOf(merge).getNextStartedActivity();
        assertEquals(NewDeliveryRequirementActivity.class.getName(), open.getComponent().getClassName());
        Activity receipt = Robolectric.buildActivity(NewDeliveryRequirementActivity.class, open).setup().get();
        TextView customer = (TextView) receipt.findViewById(R.id.tv_costome_name);
        // The customer name arrives with the delivery's data, so it is the sign the form has
        // loaded.
        TestLogin.waitFor(() -> "陈先生".equals(customer.getText().toString()));
        assertEquals("SA20261201005", ((TextView) receipt.findViewById(R.id.tv_anpaicode)).getText().toString());

        // Postponed without a date is refused.
        receipt.findViewById(R.id.tv_delivery_state).performClick();
        choose("推迟送安");
        // With 推迟送安 chosen and no date, btnsure stops at a toast, so nothing is saved yet.
        receipt.findViewById(R.id.btnsure).performClick();
        assertEquals("请输入推迟日期", ShadowToast.getTextOfLatestToast());

        // Clearing the chosen state lets the same button save. The activity finishing marks the
        // reply, after which DeliveryID 5 has a Requirement receipt with ReceiptType 1.
        receipt.findViewById(R.id.ll_clear_receipt_type).performClick();
        receipt.findViewById(R.id.btnsure).performClick();
        TestLogin.waitFor(receipt::isFinishing);
        JSONObject saved = server.data.find("DeliveryReceipts", "DeliveryID", "5");
        assertNotNull(saved);
        assertEquals("Requirement", saved.getString("Kind"));
        assertEquals(1, saved.getInt("ReceiptType"));
    }

    @Test
    public void receivedRequirementShowsItsDetailAndIsCancelled() throws Exception {
        Activity merge = Robolectric.buildActivity(DeliveryRequirementActivity.class).setup().get();
        ((ViewPager) merge.findViewById(R.id.vp_merger)).setCurrentItem(1);
        ListView received = (ListView) merge.findViewById(R.id.receipt_listview);
        // The pager was moved to page 1 above, which holds the received list.
        TestLogin.waitFor(() -> rows(received) == 2);
        View first = received.getAdapter().getView(1, null, received);
        assertEquals("金陵装饰工程公司", text(first, R.id.tv_receiptname));

        // 周设计工作室's receipt, saved as 推迟送安 to 2026-12-20, shows that date on its detail.
        received.getAdapter().getView(2, null, received).findViewById(R.id.content).performClick();
        // The row at position 2 is 周设计工作室's receipt, opened by clicking its content view rather
        // than through performItemClick. Its detail must carry the postponed date.
        Intent open = shadowOf(merge).getNextStartedActivity();
        assertEquals(DeliveryRequirementReceiptDetailActivity.class.getName(), open.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(DeliveryRequirementReceiptDetailActivity.class, open).setup().get();
        TextView customer = (TextView) detail.findViewById(R.id.tv_customer_name);
        TestLogin.waitFor(() -> "周设计工作室".equals(customer.getText().toString()));
        assertEquals("SA20261204008", ((TextView) detail.findViewById(R.id.tv_deliveryno)).getText().toString());
        assertEquals("2026-12-20", ((TextView) detail.findViewById(R.id.tv_next_delivery_date)).getText().toString());

        // first was built at position 1 (金陵装饰工程公司). Its revoke button opens a popup, and the
        // cancel goes out only when the popup's ll_ok is clicked. Afterwards the list drops to one
        // row and DeliveryID 7 has no receipt, so that row was DeliveryID 7's receipt.
        first.findViewById(R.id.btn_revoke).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.ll_ok).performClick();
        TestLogin.waitFor(() -> rows(received) == 1);
        assertNull(server.data.find("DeliveryReceipts", "DeliveryID", "7"));
    }

    /** A row reused for another line shows that line, and the install type and quantity given on it go to that line. */
    @Test
    public void aReusedRowShowsAndTakesItsOwnLine() throws Exception {
        // Opens the form directly with the extras the list would pass, DeliveryID 6 and
        // ArrangementID 106.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), NewDeliveryRequirementActivity.class)
                .putExtra("DeliveryID", "6").putExtra("ArrangementID", "106");
        Activity receipt = Robolectric.buildActivity(NewDeliveryRequirementActivity.class, open).setup().get();
        ListView lines = (ListView) receipt.findViewById(R.id.lv_new_delivery);
        TestLogin.waitFor(() -> lines.getAdapter() != null);
        View row = lines.getAdapter().getView(0, null, lines);
        lines.getAdapter().getView(1, row, lines);
        assertEquals("G002", text(row, R.id.productnumber));

        row.findViewById(R.id.tv_install_type).performClick();
        choose("再安装");
        lines.getAdapter().getView(1, row, lines);
        android.widget.EditText install = (android.widget.EditText) row.findViewById(R.id.et_install);
        install.setText("3");
        // The quantity is taken when the field loses focus, so calling the listener with false
        // commits 3 to the row's current line.
        install.getOnFocusChangeListener().onFocusChange(install, false);
        receipt.findViewById(R.id.btnsure).performClick();
        TestLogin.waitFor(receipt::isFinishing);
        org.json.JSONArray details = server.data.find("DeliveryReceipts", "DeliveryID", "6").getJSONArray("Details");
        assertEquals(1, details.getJSONObject(0).getInt("InstallationReceiptType"));
        assertEquals(5, details.getJSONObject(1).getInt("InstallationReceiptType"));
        assertEquals("3", details.getJSONObject(1).getString("InstallationReceiptQuantity"));
    }

    /** A load-more that fails for the network asks for the same page the next time: no page is skipped. */
    @Test
    public void aFailedLoadMoreSkipsNoPage() throws Exception {
        // Adds 21 to the 2 received requirements already served, so the list needs a first page of
        // 20 and a second of 3. ReceiptIDs run from 100 to 120.
        for (int i = 0; i < 21; i++) { // 23 received requirements: a page of 20 and 3 more
            server.data.insert("DeliveryReceipts", new JSONObject().put("ReceiptID", 100 + i).put("ReceiptNo", "SAHZ" + (100 + i))
                    .put("Kind", "Requirement").put("DeliveryID", 7).put("ReceiptType", 1).put("ReceiptTime", "2026-12-15 10:00:00"));
        }
        DeliveryRequirementActivity merge = Robolectric.buildActivity(DeliveryRequirementActivity.class).setup().get();
        ((ViewPager) merge.findViewById(R.id.vp_merger)).setCurrentItem(1);
        ListView received = (ListView) merge.findViewById(R.id.receipt_listview);
        TestLogin.waitFor(() -> rows(received) == 20);
        DeliveryRequirementReceiptFragment list = null;
        // Keeps the last DeliveryRequirementReceiptFragment found; its mServerAddressPort is set
        // directly below.
        for (android.support.v4.app.Fragment fragment : merge.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DeliveryRequirementReceiptFragment) {
                list = (DeliveryRequirementReceiptFragment) fragment;
            }
        }
        String port = list.mServerAddressPort;
        // Binds a free port and closes it when the try ends, so that port then refuses connections
        // and the next load-more fails as a network error.
        try (ServerSocket closed = new ServerSocket(0)) {
            list.mServerAddressPort = String.valueOf(closed.getLocalPort());
        }
        list.onLoadMore();
        TestLogin.waitFor(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
        // With the port restored, a second load-more must reach 23 rows. If the failed call had
        // moved the page on, this one would ask for page 3, and the 3 extra rows would never show.
        list.mServerAddressPort = port;
        list.onLoadMore();
        TestLogin.waitFor(() -> rows(received) == 23);
    }

    /** A delivery whose receivable amount is empty still shows its receipt's detail. */
    @Test
    public void aReceiptWithAnEmptyReceivableShowsItsDetail() throws Exception {
        // Blanks the receivable of delivery 8 in the stub data. The detail below must still show
        // both lines and the next date.
        server.data.find("Deliveries", "DeliveryID", "8").put("Receivables", "");
        // The extras carry the delivery ID, the receipt ID and the receipt number that the detail
        // activity is opened with.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DeliveryRequirementReceiptDetailActivity.class)
                .putExtra("ID", "8").putExtra("ReceiptID", "4").putExtra("RecReceiptNo", "SAHZ202612100004");
        Activity detail = Robolectric.buildActivity(DeliveryRequirementReceiptDetailActivity.class, open).setup().get();
        ListView lines = (ListView) detail.findViewById(R.id.lv_delivery_detail);
        TestLogin.waitFor(() -> lines.getAdapter() != null);
        assertEquals("周设计工作室", ((TextView) detail.findViewById(R.id.tv_customer_name)).getText().toString());
        assertEquals(2, lines.getAdapter().getCount());
        assertEquals("2026-12-20", ((TextView) detail.findViewById(R.id.tv_next_delivery_date)).getText().toString());
    }
}
