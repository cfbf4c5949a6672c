/*
 * Robolectric tests run the approval screens against a stub server logged in as admin: the waiting
 * list, its approve and reject comment popups, the detail screen a row opens, and the step history
 * screen. Each test builds the list activity, waits for its adapter, and acts on rows by item
 * index through helpers that skip the header row. It then checks the server's Approvals and
 * ApprovalHistory tables rather than only the UI. Several tests interleave a list reload with a
 * tap or a comment to show that the bill acted on is the one shown when it was tapped, not the one
 * at that position after the reload. stepUntil advances the main looper one task at a time to set
 * up that order.
 */
package com.tortenia.iboss.approve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.approve.ApproveChangeActivity;
import com.tortenia.iboss.activity.approve.ApproveDetailsActivity;
import com.tortenia.iboss.activity.approve.BillApproveDetailActivity;
import com.tortenia.iboss.activity.approve.WaitApproveFragment;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** 审批: the bills waiting for the user, a bill's lines and steps, approving or rejecting with a comment. */
@RunWith(RobolectricTestRunner.class)
public class ApproveTest {
    /**
     * Stub backend started and logged in before each test and stopped after it; tests read its
     * Approvals and ApprovalHistory tables to see what the app sent.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestLogin.startAndLogin("admin", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static ListView waitingList(ApproveChangeActivity activity) {
        // The same view id is used for the step list on BillApproveDetailActivity.
        return (ListView) activity.findViewById(R.id.lv_WaitApprove_not_content);
    }

    /** The row view of the waiting list's item (the list's first row is the pull-down header). */
    private static View row(ListView list, int item) {
        // Adds one to skip the header, so item 0 is adapter position 1; the view is built fresh,
        // not recycled, so it reflects the adapter's current data.
        return list.getAdapter().getView(item + 1, null, list);
    }

    private static PopupWindow latestPopup() {
        // The application shadow records the last popup window shown anywhere in the app, which is
        // the comment popup just opened.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps the waiting list's item (the row after the pull-down header) and gives the screen it opens. */
    private static Intent tapRow(ApproveChangeActivity activity, ListView list, int item) {
        // The position and the id are both item + 1 to match the header offset used by row().
        list.performItemClick(row(list, item), item + 1, item + 1);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Opens the bill's detail screen as the tapped row asks and waits for its lines. */
    private static ApproveDetailsActivity openDetail(Intent intent) throws Exception {
        // Fails at once if the tapped row opened some other screen.
        assertEquals(ApproveDetailsActivity.class.getName(), intent.getComponent().getClassName());
        ApproveDetailsActivity detail = Robolectric.buildActivity(ApproveDetailsActivity.class, intent).setup().get();
        ListView lines = (ListView) detail.findViewById(R.id.lv_approve_details_commodity_list);
        // Waits until the adapter holds more than one entry, because position 1 is read later as
        // the bill's first line.
        TestLogin.waitFor(() -> lines.getAdapter() != null && lines.getAdapter().getCount() > 1);
        return detail;
    }

    /** Confirms the comment of the open approval popup. */
    private static void confirmComment() {
        // Confirms whatever text the popup holds at that moment, prefilled or edited.
        latestPopup().getContentView().findViewById(R.id.btn_approve_opinion_confirm).performClick();
    }

    /** Taps 同意 on the detail screen and confirms the comment it offers. */
    private static void approveOnDetail(ApproveDetailsActivity detail) {
        // Approving from the detail screen uses the same comment popup as a list row.
        detail.findViewById(R.id.btn_approve_details_bottom_consent).performClick();
        confirmComment();
    }

    /** Runs the main looper a task at a time until the condition holds, so no answer that comes after is seen yet. */
    private static void stepUntil(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 15 seconds with an AssertionError rather than hanging the test.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            // With no task due, it sleeps briefly so background threads can post their answers;
            // otherwise it runs exactly one task and rechecks, so the loop stops right after the
            // task that makes the condition true.
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(5);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
        }
    }

    private boolean audited(String invoiceId) {
        // optBoolean gives false when the field is absent, so a bill the app never touched reads
        // as not audited.
        return server.data.find("Approvals", "InvoiceID", invoiceId).optBoolean("Audited");
    }

    @Test
    public void approvingABillTakesItOffTheWaitingList() throws Exception {
        ApproveChangeActivity activity = Robolectric.buildActivity(ApproveChangeActivity.class).setup().get();
        ListView list = waitingList(activity);
        TestLogin.waitFor(() -> list.getAdapter() != null);
        // admin waits on three bills; the fourth is the sales user's
        assertEquals(3, list.getAdapter().getCount() - 2);
        View first = row(list, 0);
        assertEquals("单据号：XS20261201001", ((TextView) first.findViewById(R.id.tv_approve_bills_id)).getText().toString());
        assertEquals("客户名称：陈先生", ((TextView) first.findViewById(R.id.tv_approve_client_name)).getText().toString());

        // The row's own 同意 button opens the comment popup with 同意 already filled in.
        first.findViewById(R.id.btn_approve_consent).performClick();
        View popup = latestPopup().getContentView();
        assertEquals("同意", ((EditText) popup.findViewById(R.id.et_approve_opinion)).getText().toString());
        ((EditText) popup.findViewById(R.id.et_approve_opinion)).setText("同意，尽快发货");
        popup.findViewById(R.id.btn_approve_opinion_confirm).performClick();
        // The server marks bill 101 audited only once the confirmed comment reaches it.
        TestLogin.waitFor(() -> audited("101"));

        // The last ApprovalHistory row is the step this approval just wrote.
        JSONObject step = server.data.rows("ApprovalHistory").get(server.data.rows("ApprovalHistory").size() - 1);
        assertEquals("同意", step.getString("Result"));
        assertEquals("同意，尽快发货", step.getString("Suggestion"));
        // the list reloads once the approval is done: two bills are left
        TestLogin.waitFor(() -> list.getAdapter().getCount() - 2 == 2);
        assertEquals("单据号：XS20261203002", ((TextView) row(list, 0).findViewById(R.id.tv_approve_bills_id)).getText().toString());
    }

    @Test
    public void anEmptyCommentIsRefusedAndRejectingIsRecorded() throws Exception {
        ApproveChangeActivity activity = Robolectric.buildActivity(ApproveChangeActivity.class).setup().get();
        ListView list = waitingList(activity);
        TestLogin.waitFor(() -> list.getAdapter() != null);
        // The second item's reject button prefills the popup with 不同意 instead.
        row(list, 1).findViewById(R.id.btn_approve_repulse).performClick();
        View popup = latestPopup().getContentView();
        assertEquals("不同意", ((EditText) popup.findViewById(R.id.et_approve_opinion)).getText().toString());
        ((EditText) popup.findViewById(R.id.et_approve_opinion)).setText("  ");
        popup.findViewById(R.id.btn_approve_opinion_confirm).performClick();
        assertEquals("请输入审批意见!", ShadowToast.getTextOfLatestToast());
        assertTrue(latestPopup().isShowing());
        // Checked at once after the refused confirm, so any request sent would only show up later;
        // the later wait on 102 shows the second confirm does get through.
        assertFalse(audited("102"));

        ((EditText) popup.findViewById(R.id.et_approve_opinion)).setText("超额度，不同意");
        popup.findViewById(R.id.btn_approve_opinion_confirm).performClick();
        TestLogin.waitFor(() -> audited("102"));
        JSONObject step = server.data.rows("ApprovalHistory").get(server.data.rows("ApprovalHistory").size() - 1);
        assertEquals("不同意", step.getString("Result"));
    }

    @Test
    public void aBillsDetailShowsItsLinesAndIsApprovedFromThere() throws Exception {
        ApproveChangeActivity activity = Robolectric.buildActivity(ApproveChangeActivity.class).setup().get();
        ListView list = waitingList(activity);
        TestLogin.waitFor(() -> list.getAdapter() != null);
        // Item 2 is the expense bill, whose detail is checked below.
        ApproveDetailsActivity detail = openDetail(tapRow(activity, list, 2));
        ListView lines = (ListView) detail.findViewById(R.id.lv_approve_details_commodity_list);
        assertEquals("单据号：FY20261205001", ((TextView) detail.findViewById(R.id.tv_approve_details_list_head__bills_id)).getText().toString());
        ListAdapter adapter = lines.getAdapter();
        // Each line's text is a series of label and value pairs, each ending in a newline.
        assertEquals("费用项目：展会费\n金额：3000.00\n请购人：王伟\n",
                ((TextView) adapter.getView(1, null, lines).findViewById(R.id.tv_approve_details_list_item_change)).getText().toString());
        // the 请购人 line also fills the header's salesman
        assertEquals("王伟", ((TextView) detail.findViewById(R.id.tv_approve_details_list_head_salesman_edit)).getText().toString());

        approveOnDetail(detail);
        // The detail finishes right after the confirm, before the server answers.
        assertTrue(detail.isFinishing());
        // no loading dialog is left on the closing screen
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        TestLogin.waitFor(() -> audited("201"));
        // the waiting list hears of it and reloads
        TestLogin.waitFor(() -> list.getAdapter().getCount() - 2 == 2);
    }

    @Test
    public void theBillOpenedWhileTheListReloadsAfterAnApprovalIsTheOneApproved() throws Exception {
        ApproveChangeActivity activity = Robolectric.buildActivity(ApproveChangeActivity.class).setup().get();
        ListView list = waitingList(activity);
        TestLogin.waitFor(() -> list.getAdapter() != null);
        approveOnDetail(openDetail(tapRow(activity, list, 0)));
        // the detail screen closes at once; the next bill is tapped before the approval's answer reloads the list
        Intent next = tapRow(activity, list, 1);
        // The intent carries the bill number of the row tapped before the reload.
        assertEquals("XS20261203002", next.getStringExtra("InvoiceNo"));
        // Waits until the first approval is recorded and the list has shrunk to two, so the second
        // approval happens after the reload.
        TestLogin.waitFor(() -> audited("101") && list.getAdapter().getCount() - 2 == 2);

        approveOnDetail(openDetail(next));
        // Waits for either candidate, so approving the wrong bill also ends the wait and then
        // fails the asserts below.
        TestLogin.waitFor(() -> audited("102") || audited("201"));
        assertTrue("the bill shown, XS20261203002, is approved", audited("102"));
        assertFalse("not the bill now second on the list", audited("201"));
    }

    @Test
    public void theBillWhoseRowIsApprovedWhileTheListReloadsIsTheOneApproved() throws Exception {
        ApproveChangeActivity activity = Robolectric.buildActivity(ApproveChangeActivity.class).setup().get();
        ListView list = waitingList(activity);
        TestLogin.waitFor(() -> list.getAdapter() != null);
        row(list, 0).findViewById(R.id.btn_approve_consent).performClick();
        confirmComment();
        // the approval's answer comes and the list starts reloading, with no loading dialog up
        stepUntil(() -> "审批成功".equals(ShadowToast.getTextOfLatestToast()));
        // The reload is under way at this point, yet no loading dialog covers the list.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        View second = row(list, 1);
        assertEquals("单据号：XS20261203002", ((TextView) second.findViewById(R.id.tv_approve_bills_id)).getText().toString());
        // The row tapped is from the list as it stood before the reload, so the popup stays tied
        // to the bill shown when 同意 was tapped.
        second.findViewById(R.id.btn_approve_consent).performClick();
        // the reloaded list comes while the comment is being written
        TestLogin.waitFor(() -> list.getAdapter().getCount() - 2 == 2);
        confirmComment();
        TestLogin.waitFor(() -> audited("102") || audited("201"));
        assertTrue("the bill whose 同意 was tapped, XS20261203002, is approved", audited("102"));
        assertFalse("not the bill now second on the list", audited("201"));
    }

    @Test
    public void aRowTappedWhileTheListReloadsOpensItsBill() throws Exception {
        ApproveChangeActivity activity = Robolectric.buildActivity(ApproveChangeActivity.class).setup().get();
        ListView list = waitingList(activity);
        TestLogin.waitFor(() -> list.getAdapter() != null);
        // a pull-down reload is still on its way when the first row is tapped
        ((WaitApproveFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_approve_activity)).onRefresh();
        list.performItemClick(row(list, 0), 1, 1);
        // The tap during the reload still opens the bill shown in that row.
        assertEquals("XS20261201001", shadowOf(activity).getNextStartedActivity().getStringExtra("InvoiceNo"));
        // Waits for the reload's dialog to close so the test ends with the load finished.
        TestLogin.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aBillsApprovalStepsAreListed() throws Exception {
        ApproveChangeActivity activity = Robolectric.buildActivity(ApproveChangeActivity.class).setup().get();
        ListView list = waitingList(activity);
        TestLogin.waitFor(() -> list.getAdapter() != null);
        // The row's detail button opens the bill's step history, not its lines.
        row(list, 2).findViewById(R.id.btn_approve_detail).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(BillApproveDetailActivity.class.getName(), intent.getComponent().getClassName());

        BillApproveDetailActivity steps = Robolectric.buildActivity(BillApproveDetailActivity.class, intent).setup().get();
        ListView stepList = (ListView) steps.findViewById(R.id.lv_WaitApprove_not_content);
        TestLogin.waitFor(() -> stepList.getAdapter() != null);
        // Position 1 is the first step, after the header row.
        View step = stepList.getAdapter().getView(1, null, stepList);
        assertEquals("张三", ((TextView) step.findViewById(R.id.tv_username)).getText().toString());
        assertEquals("同意报销", ((TextView) step.findViewById(R.id.tv_suggestion)).getText().toString());
        assertEquals("FY20261205001", ((TextView) steps.findViewById(R.id.tv_invoiceno)).getText().toString());
    }

    @Test
    public void aLoginReplacedElsewhereAsksToLogInAgain() throws Exception {
        // Opens a second session for the same account, so the session TestLogin holds is answered
        // as a login from elsewhere.
        server.data.openSession(TestLogin.ACCOUNT, "admin");
        ApproveChangeActivity activity = Robolectric.buildActivity(ApproveChangeActivity.class).setup().get();
        // The no-data view showing means the list load was refused; only after that is the dialog
        // checked.
        TestLogin.waitFor(() -> activity.findViewById(R.id.rl_WaitApprove_not_data).getVisibility() == View.VISIBLE);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("异常登录", shadowOf(dialog).getTitle().toString());
        assertEquals(View.GONE, waitingList(activity).getVisibility());
    }
}
