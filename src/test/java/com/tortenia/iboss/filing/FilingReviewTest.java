/*
 * Tests the filing review screen and the check-status picker with Robolectric against a stub
 * server that each test starts by logging in and stops afterwards. The review test reads rows by
 * unwrapping the list's adapter. It waits for list loads and toasts because answers arrive
 * asynchronously, and it confirms passed filings both in the rows left and in the server's
 * CustomersFilings data. The picker test needs no server answer: it checks the result code and
 * extra that a tapped row sets.
 */
package com.tortenia.iboss.filing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.filling.CheckStauasActivity;
import com.tortenia.iboss.activity.filling.ReportDetailActivity;
import com.tortenia.iboss.activity.filling.ReviewandreviewActivity;
import com.tortenia.iboss.adapter.ReviewAdapter;
import com.tortenia.iboss.testing.TestLogin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Filing review: the filings waiting for review, one's detail, passing them. */
@RunWith(RobolectricTestRunner.class)
public class FilingReviewTest {
    /**
     * A fresh server for each test; the tests read its data to confirm what the screens wrote.
     */
    private StubServer server;

    @Before
    public void login() throws Exception {
        server = TestLogin.startAndLogin("admin", "123456");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static ReviewAdapter adapter(ReviewandreviewActivity review) {
        HeaderViewListAdapter wrapper = (HeaderViewListAdapter) ((ListView) review.findViewById(R.id.listview)).getAdapter();
        // The list wraps its adapter in a HeaderViewListAdapter, so the ReviewAdapter is
        // unwrapped; null means nothing is loaded yet, which lets waitForRows poll before the
        // first answer.
        return wrapper == null ? null : (ReviewAdapter) wrapper.getWrappedAdapter();
    }

    private static View row(ReviewandreviewActivity review, int position) {
        // Passing no view to reuse asks for a fresh row on each call, so a click on it only lasts
        // through state the adapter or screen keeps.
        return adapter(review).getView(position, null, (ListView) review.findViewById(R.id.listview));
    }

    private static void waitForRows(ReviewandreviewActivity review, int rows) throws Exception {
        // Also waits for the latest alert dialog to be closed, so a count that matches while a
        // dialog is still up does not pass.
        TestLogin.waitFor(() -> adapter(review) != null && adapter(review).getCount() == rows
                && !ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void theWaitingFilingsArePassedAndLeaveTheList() throws Exception {
        ReviewandreviewActivity review = Robolectric.buildActivity(ReviewandreviewActivity.class).setup().get();
        // Unchecked and not overdue: filings 2 to 5.
        waitForRows(review, 4);
        assertEquals("赵先生", ((TextView) row(review, 0).findViewById(R.id.customerkehu)).getText().toString());
        assertEquals("未审核", ((TextView) row(review, 0).findViewById(R.id.tv_checkstatus)).getText().toString());

        // A row opens the filing's detail.
        ((ListView) review.findViewById(R.id.listview)).performItemClick(null, 1, 0);
        // The row click above goes by ListView position, which counts any header views of the
        // wrapper, so it need not match the index row() uses; Robolectric records the started
        // intent instead of launching the detail.
        Intent detail = shadowOf(review).getNextStartedActivity();
        assertEquals(ReportDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(4, detail.getIntExtra("FilingID", 0));

        // Nothing ticked: the server asks for a filing.
        review.findViewById(R.id.btnSure).performClick();
        // The refusal arrives asynchronously, so the toast is polled for rather than asserted at
        // once.
        TestLogin.waitFor(() -> "请选择要审核的报备".equals(ShadowToast.getTextOfLatestToast()));

        // Ticks go through freshly built rows, so the button label counting 2 shows the selection
        // is held outside the row views.
        row(review, 0).findViewById(R.id.checkbox).performClick();
        row(review, 1).findViewById(R.id.checkbox).performClick();
        assertEquals("审核(2)", ((Button) review.findViewById(R.id.btnSure)).getText().toString());
        review.findViewById(R.id.btnSure).performClick();
        TestLogin.waitFor(() -> "审核成功".equals(ShadowToast.getTextOfLatestToast()));
        // Four rows minus the two passed leaves two once the list reloads.
        waitForRows(review, 2);
        assertTrue(server.data.find("CustomersFilings", "FilingID", 4).getBoolean("CheckStatus"));
        assertTrue(server.data.find("CustomersFilings", "FilingID", 3).getBoolean("CheckStatus"));

        // The checked ones, by the drawer's 已审核.
        review.findViewById(R.id.ll_search).performClick();
        review.findViewById(R.id.tv_true).performClick();
        review.findViewById(R.id.tv_filing_list_drawer_layout_btn_sure).performClick();
        // The filter reloads from the server, so the row count is awaited again before the first
        // row's status is read.
        waitForRows(review, 3);
        assertEquals("已审核", ((TextView) row(review, 0).findViewById(R.id.tv_checkstatus)).getText().toString());
    }

    @Test
    public void theCheckStatusPickAnswersThePickedStatus() {
        CheckStauasActivity pick = Robolectric.buildActivity(CheckStauasActivity.class).setup().get();
        ListView list = (ListView) pick.findViewById(R.id.listview);
        // The picker offers two statuses; tapping position 1 answers result code 301 with check
        // set to 1 and finishes the screen.
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(null, 1, 0);
        assertEquals(301, shadowOf(pick).getResultCode());
        assertEquals(1, shadowOf(pick).getResultIntent().getIntExtra("check", -1));
        assertTrue(pick.isFinishing());
    }
}
