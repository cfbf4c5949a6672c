/*
 * Runs the pre-stored money audit screen against a stub server, logged in as admin; each test
 * starts the server in setUp and stops it in tearDown. setUp waits until three rows are listed.
 * The helpers rows and row translate between data rows and adapter positions, and pick clicks an
 * entry of the latest look-up dialog. The tests audit a checked row and read the stub data, filter
 * by organisation, customer and code, point the activity at a port with no listener to see the
 * list emptied, and open a row's detail screen from the intent that the list starts.
 */
package com.tortenia.iboss.prestorageaudit;

import static com.tortenia.iboss.testing.TestLogin.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.order.SubmitOrderSearchActivity;
import com.tortenia.iboss.activity.prestorageaudit.PreStoreageAuditActivity;
import com.tortenia.iboss.activity.prestorageaudit.PreStoreageAuditDetailActivity;
import com.tortenia.iboss.model.OrderSearchInfoModel;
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

/** 预存审核: the pre-stored money waiting for audit, filtered by organisation or customer, its detail, auditing it. */
@RunWith(RobolectricTestRunner.class)
public class PreStoreageAuditTest {
    private StubServer server;
    private PreStoreageAuditActivity activity;
    private ListView list;
    private View decor;

    @Before
    public void setUp() throws Exception {
        // The server is started and logged in before the activity is built, so the activity's
        // first load reaches it.
        server = TestLogin.startAndLogin("admin", "123456");
        activity = Robolectric.buildActivity(PreStoreageAuditActivity.class).setup().get();
        list = (ListView) activity.findViewById(R.id.listview);
        decor = activity.getWindow().getDecorView();
        // The list loads after setup() returns, so the test polls until the three rows of the stub
        // data are on screen.
        TestLogin.waitFor(() -> rows() == 3);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private int rows() {
        // The adapter counts one item before the data rows and one after them, so two are taken
        // off; with three data rows getCount is 5.
        return list.getAdapter().getCount() - 2;
    }

    private View row(int item) {
        // Data row 0 sits at adapter position 1, after the leading item.
        return list.getAdapter().getView(item + 1, null, list);
    }

    /** Picks an entry of the look-up dialog that is showing. */
    private static void pick(int position) {
        ListView choices = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.select_list);
        // The row view is built fresh from the adapter, and its position doubles as the id.
        choices.performItemClick(choices.getAdapter().getView(position, null, choices), position, position);
    }

    @Test
    public void auditingTheCheckedOneTakesItOffTheList() throws Exception {
        assertEquals("YC20261201001", text(row(0), R.id.tv_order_code));
        assertEquals("待审核", text(row(0), R.id.tv_state));
        // With nothing checked, the audit button only shows a toast.
        activity.findViewById(R.id.btn_auditing).performClick();
        assertEquals("至少选择1条", ShadowToast.getTextOfLatestToast());

        ((CheckBox) row(0).findViewById(R.id.Check)).performClick();
        assertEquals("共1条", text(decor, R.id.checknum));
        activity.findViewById(R.id.btn_auditing).performClick();
        // The list reloads after the audit, so the test waits for it to drop to two rows before
        // reading the toast and the stub data.
        TestLogin.waitFor(() -> rows() == 2);
        assertEquals("审核成功", ShadowToast.getTextOfLatestToast());
        // The stub record with PrestoreID 1 must now carry CheckFlag true; optBoolean gives false
        // when the field is absent.
        assertTrue(server.data.find("Prestores", "PrestoreID", 1).optBoolean("CheckFlag"));
        // The former second row has moved up to the top.
        assertEquals("YC20261202002", text(row(0), R.id.tv_order_code));
    }

    @Test
    public void filteredByOrganisationOrByCustomer() throws Exception {
        decor.findViewById(R.id.tv_account_type).performClick();
        // Entry 2 of the account-type list is 组织结构, which reveals the department row.
        pick(2);
        assertEquals("组织结构", text(decor, R.id.tv_account_type));
        assertEquals(View.VISIBLE, decor.findViewById(R.id.rl_department).getVisibility());
        decor.findViewById(R.id.tv_department).performClick();
        // the loading dialog may still be the latest: wait for the list's own
        TestLogin.waitFor(() -> ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.select_list) != null
                && ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.select_list)).getAdapter() != null
                && ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.select_list)).getAdapter().getCount() == 5);
        // Entry 2 of the five department entries is 销售二部, which narrows the list to one row.
        pick(2);
        assertEquals("销售二部", text(decor, R.id.tv_department));
        decor.findViewById(R.id.btn_sure).performClick();
        TestLogin.waitFor(() -> rows() == 1);
        assertEquals("YC20261203003", text(row(0), R.id.tv_order_code));

        // the customer comes back from the customer search screen
        decor.findViewById(R.id.tv_account_type).performClick();
        pick(1);
        decor.findViewById(R.id.tv_customer).performClick();
        // Clicking the customer field starts the customer search screen; its intent is needed to
        // hand the answer back.
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubmitOrderSearchActivity.class.getName(), search.getComponent().getClassName());
        OrderSearchInfoModel customer = new OrderSearchInfoModel();
        customer.setCustomerId(2);
        customer.setCustomerName("陈女士");
        Bundle bundle = new Bundle();
        bundle.putSerializable("SearchInfoModel", customer);
        // The chosen customer returns as a Serializable extra under SearchInfoModel, delivered by
        // hand with result code 100.
        shadowOf(activity).receiveResult(search, 100, new Intent().putExtras(bundle));
        decor.findViewById(R.id.btn_sure).performClick();
        // The condition checks both the count and the code, because the list already held one row
        // from the department filter.
        TestLogin.waitFor(() -> rows() == 1 && text(row(0), R.id.tv_order_code).equals("YC20261202002"));

        // nothing matches
        ((TextView) decor.findViewById(R.id.et_code)).setText("YC-NONE");
        decor.findViewById(R.id.btn_sure).performClick();
        // An empty result must show the framekuchun view as well as clear the rows.
        TestLogin.waitFor(() -> rows() == 0 && activity.findViewById(R.id.framekuchun).getVisibility() == View.VISIBLE);

        // 重置, then 客户 again with no customer picked: both customers' rows
        decor.findViewById(R.id.btn_reset).performClick();
        decor.findViewById(R.id.tv_account_type).performClick();
        pick(1);
        decor.findViewById(R.id.btn_sure).performClick();
        TestLogin.waitFor(() -> rows() == 2);
    }

    /** 确定 with no answer from the server leaves no row on screen that the list no longer holds. */
    @Test
    public void aSearchThatGetsNoAnswerShowsNoStaleRows() throws Exception {
        String port = activity.mServerAddressPort;
        // Port 0 binds a free port; closing the socket when the try block ends leaves a port that
        // refuses connections.
        try (java.net.ServerSocket closed = new java.net.ServerSocket(0)) {
            activity.mServerAddressPort = String.valueOf(closed.getLocalPort());
        }
        decor.findViewById(R.id.btn_sure).performClick();
        // The failed request is awaited through any toast, after which the list must hold no rows
        // rather than the three it showed before.
        TestLogin.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(0, rows());
        // With the real port restored, the next search lists the three rows again.
        activity.mServerAddressPort = port;
        decor.findViewById(R.id.btn_sure).performClick();
        TestLogin.waitFor(() -> rows() == 3);
    }

    @Test
    public void aPrestoresDetailShowsItsAccount() throws Exception {
        // Data row 2 is at adapter position 3, which is passed as both the position and the id.
        list.performItemClick(row(2), 3, 3);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        PreStoreageAuditDetailActivity detail = Robolectric.buildActivity(PreStoreageAuditDetailActivity.class, intent).setup().get();
        ListView lines = (ListView) detail.findViewById(R.id.listview);
        TestLogin.waitFor(() -> lines.getAdapter() != null);
        // The detail lists a single account line, the one read below.
        assertEquals(1, lines.getAdapter().getCount());
        View line = lines.getAdapter().getView(0, null, lines);
        assertEquals("现金", text(line, R.id.tv_SettlementTypeName));
        assertEquals("销售二部", text(line, R.id.tv_OrganizationName));
    }
}
