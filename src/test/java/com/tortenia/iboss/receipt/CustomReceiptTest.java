/*
 * Tests the custom product receipt flow against a stub server started and logged in before each
 * test. A test builds the merge screen, waits for one of its two lists to load, clicks a row and
 * builds the screen named by the intent that click starts, passing that intent on so its extras
 * arrive. Saves are checked in the stub data. A finished receipt's result is handed back to the
 * merge screen by hand, so that its list reloads. Row counting and choice picking are borrowed
 * from DeliveryReceiptTest.
 */
package com.tortenia.iboss.receipt;

import static com.tortenia.iboss.receipt.DeliveryReceiptTest.rows;
import static com.tortenia.iboss.testing.TestLogin.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.receipt.CustomReceiptActivity;
import com.tortenia.iboss.activity.receipt.CustomerProductPreSaleReceiptDetailActivity;
import com.tortenia.iboss.activity.receipt.NewCustomProductsPreSaleSiteReceiptActivity;
import com.tortenia.iboss.testing.TestLogin;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CustomReceiptTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestLogin.startAndLogin("admin", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void siteReceiptIsSavedFromTheNotReceivedList() throws Exception {
        Activity merge = Robolectric.buildActivity(CustomReceiptActivity.class).setup().get();
        ListView noReceipt = (ListView) merge.findViewById(R.id.FixedNoReceipt_listview);
        // rows leaves out header and footer views, so 2 means both stub orders are listed.
        TestLogin.waitFor(() -> rows(noReceipt) == 2);
        // Adapter position 1 is the first order, after the list's header.
        View first = noReceipt.getAdapter().getView(1, null, noReceipt);
        assertEquals("DZ20261201001", text(first, R.id.tv_presaleno));

        noReceipt.performItemClick(first, 1, 1);
        Intent open = shadowOf(merge).getNextStartedActivity();
        assertEquals(NewCustomProductsPreSaleSiteReceiptActivity.class.getName(), open.getComponent().getClassName());
        // The receipt is built with the click's intent, so it opens the clicked order.
        Activity receipt = Robolectric.buildActivity(NewCustomProductsPreSaleSiteReceiptActivity.class, open).setup().get();
        TextView customer = (TextView) receipt.findViewById(R.id.tCustomerName);
        // The customer name is filled only once the order has loaded from the server, so it serves
        // as the sign that loading is done.
        TestLogin.waitFor(() -> "陈先生".equals(customer.getText().toString()));
        ListView goods = (ListView) receipt.findViewById(R.id.prereceiptitemlist);
        assertEquals(1, goods.getAdapter().getCount());

        // Each product needs the specification it was received in.
        receipt.findViewById(R.id.prebtsure).performClick();
        assertEquals("回执规格不能为空！", ShadowToast.getTextOfLatestToast());

        saveWithSpecification(receipt);
        // FixedID is matched as the string "1", and the check runs after saveWithSpecification has
        // seen the receipt finish.
        JSONObject saved = server.data.find("FixedReceipts", "FixedID", "1");
        assertNotNull(saved);
        // The specification typed on the first product row is stored on the first entry of
        // Details.
        assertEquals("2400*600", saved.getJSONArray("Details").getJSONObject(0).getString("ReceiptSpecification"));
    }

    /** Gives the loaded receipt's first product the specification 2400*600 and saves it. */
    static void saveWithSpecification(Activity receipt) throws Exception {
        ListView goods = (ListView) receipt.findViewById(R.id.prereceiptitemlist);
        // The row view is built from the adapter for position 0, and the specification is typed
        // into that view.
        View row = goods.getAdapter().getView(0, null, goods);
        ((EditText) row.findViewById(R.id.preReceiptSpecification)).setText("2400*600");
        receipt.findViewById(R.id.prebtsure).performClick();
        // The receipt finishes only after a successful save, so waiting for it means the record is
        // already in the stub data.
        TestLogin.waitFor(receipt::isFinishing);
    }

    /** An order received from the not-received list is gone from that list when the receipt closes. */
    @Test
    public void aReceivedOrderLeavesTheNotReceivedList() throws Exception {
        Activity merge = Robolectric.buildActivity(CustomReceiptActivity.class).setup().get();
        ListView noReceipt = (ListView) merge.findViewById(R.id.FixedNoReceipt_listview);
        TestLogin.waitFor(() -> rows(noReceipt) == 2);
        noReceipt.performItemClick(noReceipt.getAdapter().getView(1, null, noReceipt), 1, 1);
        Intent open = shadowOf(merge).getNextStartedActivity();
        Activity receipt = Robolectric.buildActivity(NewCustomProductsPreSaleSiteReceiptActivity.class, open).setup().get();
        TextView customer = (TextView) receipt.findViewById(R.id.tCustomerName);
        TestLogin.waitFor(() -> "陈先生".equals(customer.getText().toString()));
        saveWithSpecification(receipt);
        // Robolectric does not route one activity's result to another, so the receipt's result
        // code and intent are given to the merge screen by hand.
        shadowOf(merge).receiveResult(open, shadowOf(receipt).getResultCode(), shadowOf(receipt).getResultIntent());
        // The merge screen reloads on that result and drops the received order, leaving
        // DZ20261202002.
        TestLogin.waitFor(() -> rows(noReceipt) == 1);
        assertEquals("DZ20261202002", text(noReceipt.getAdapter().getView(1, null, noReceipt), R.id.tv_presaleno));
    }

    @Test
    public void receivedListOpensTheSiteReceiptDetail() throws Exception {
        Activity merge = Robolectric.buildActivity(CustomReceiptActivity.class).setup().get();
        ((ViewPager) merge.findViewById(R.id.vp_merger)).setCurrentItem(1);
        ListView received = (ListView) merge.findViewById(R.id.product_receipt_listview);
        TestLogin.waitFor(() -> rows(received) == 2);
        View first = received.getAdapter().getView(1, null, received);
        assertEquals("DZ20261203003", text(first, R.id.tv_presaleno));

        received.performItemClick(first, 1, 1);
        Intent open = shadowOf(merge).getNextStartedActivity();
        assertEquals(CustomerProductPreSaleReceiptDetailActivity.class.getName(), open.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(CustomerProductPreSaleReceiptDetailActivity.class, open).setup().get();
        TextView customer = (TextView) detail.findViewById(R.id.tv_customername);
        // The detail fills in the customer after loading, so the test waits for it before reading
        // the status and lines.
        TestLogin.waitFor(() -> "金陵装饰工程公司".equals(customer.getText().toString()));
        assertEquals("完成", ((TextView) detail.findViewById(R.id.tv_receiptstatusid)).getText().toString());
        ListView goods = (ListView) detail.findViewById(R.id.lv_prereceipt_detail);
        View line = goods.getAdapter().getView(0, null, goods);
        assertEquals("已安装", text(line, R.id.tv_receiptremarks));
        // the place is shown though the receipt has no pictures
        assertEquals("宁波市海曙区", ((TextView) detail.findViewById(R.id.tv_location)).getText().toString());
    }

    @Test
    public void receivedListIsSearchedByStatusAndAReceivedOrderIsRefused() throws Exception {
        Activity merge = Robolectric.buildActivity(CustomReceiptActivity.class).setup().get();
        ((ViewPager) merge.findViewById(R.id.vp_merger)).setCurrentItem(1);
        ListView received = (ListView) merge.findViewById(R.id.product_receipt_listview);
        TestLogin.waitFor(() -> rows(received) == 2);
        // Both tabs' search drawers hold these ids: look in the received tab's own.
        View tab = received.getRootView();
        for (android.support.v4.app.Fragment fragment
                : ((android.support.v4.app.FragmentActivity) merge).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof com.tortenia.iboss.activity.receipt.CustomReceiptFragment) {
                tab = fragment.getView();
            }
        }
        tab.findViewById(R.id.rl_receiptType).performClick();
        // choose waits for nothing itself, so the status list must already be showing when it is
        // called.
        DeliveryReceiptTest.choose("再次安排");
        tab.findViewById(R.id.btn_sure).performClick();
        // Only one received order has the status 再次安排, so the list narrows to it.
        TestLogin.waitFor(() -> rows(received) == 1);
        assertEquals("DZ20261204004", text(received.getAdapter().getView(1, null, received), R.id.tv_presaleno));

        // Built with no intent, the receipt starts empty and the number is typed into it.
        NewCustomProductsPreSaleSiteReceiptActivity receipt =
                Robolectric.buildActivity(NewCustomProductsPreSaleSiteReceiptActivity.class).setup().get();
        TextView number = (TextView) receipt.findViewById(R.id.productpresalecode);
        number.setText("DZ20261203003");
        // Setting the text starts a look-up of matching numbers; the done action is sent only
        // after suggest is set.
        TestLogin.waitFor(() -> receipt.suggest != null);
        number.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // An order that is already received is refused with a toast, and the number field is
        // cleared.
        TestLogin.waitFor(() -> "该单已经回执".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", number.getText().toString());
    }
}
