/*
 * Drives the customer filing list and detail screens through Robolectric against a stub server
 * that each test starts and logs into. Each test builds the list activity and waits for its
 * ListView to get an adapter. It then checks the brackets-wrapped counts, a row's telephone, the
 * drawer's amount check or a search by telephone. The first test also passes the Intent the list
 * starts to the detail activity and waits for its goods list. The account logged in decides what
 * the telephone column shows.
 */
package com.tortenia.iboss.report;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.report.CustomerFillingDetailReportActivity;
import com.tortenia.iboss.activity.report.CustomerFillingListReportActivity;
import com.tortenia.iboss.testing.TestLogin;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** 客户报备报表: the filings with their counts by turnover, and a filing's ordered goods. */
@RunWith(RobolectricTestRunner.class)
public class CustomerFilingReportTest {
    /**
     * Assigned inside each test rather than in a setUp because the tests log in as different
     * accounts; tearDown stops whichever server the running test started.
     */
    private StubServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void filingsTheirCountsAndAFilingsGoods() throws Exception {
        server = TestLogin.startAndLogin("admin", "123456");
        CustomerFillingListReportActivity activity = Robolectric.buildActivity(CustomerFillingListReportActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.report_listview);
        // The adapter is set only once the first load has come back, so the counts and rows below
        // are read after that.
        TestLogin.waitFor(() -> list.getAdapter() != null);
        // Four filings are counted in all and two under the transacted count, each shown wrapped
        // in brackets.
        assertEquals("(4)", text(activity, R.id.tv_all_transaction));
        assertEquals("(2)", text(activity, R.id.tv_transactioned));
        // the newest filing first, with its telephone shown
        TextView telephone = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tvContactTelephone);
        assertEquals("13800000004", telephone.getText().toString());

        // Tapping position 4 must start the detail screen with filingId 101 as a string extra;
        // that same Intent then builds the detail activity so it loads that filing's goods.
        list.performItemClick(null, 4, 4);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals("101", detail.getStringExtra("filingId"));
        CustomerFillingDetailReportActivity goods = Robolectric.buildActivity(CustomerFillingDetailReportActivity.class, detail).setup().get();
        ListView goodsList = (ListView) goods.findViewById(R.id.detail_listview);
        TestLogin.waitFor(() -> goodsList.getAdapter() != null);
        // Filing 101 has two ordered goods.
        assertEquals(2, goodsList.getAdapter().getCount());
    }

    @Test
    public void aRoleThatHidesTelephonesSeesStars() throws Exception {
        // This is the same row as in the first test, seen by an account whose role masks the
        // number: one star for each of the 11 digits of 13800000004.
        server = TestLogin.startAndLogin("sales", "abc123");
        CustomerFillingListReportActivity activity = Robolectric.buildActivity(CustomerFillingListReportActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.report_listview);
        TestLogin.waitFor(() -> list.getAdapter() != null);
        TextView telephone = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tvContactTelephone);
        assertEquals("***********", telephone.getText().toString());
    }

    @Test
    public void aWrongAmountRangeIsRefusedAndAnUnknownTelephoneFindsNothing() throws Exception {
        server = TestLogin.startAndLogin("admin", "123456");
        CustomerFillingListReportActivity activity = Robolectric.buildActivity(CustomerFillingListReportActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.report_listview);
        TestLogin.waitFor(() -> list.getAdapter() != null);
        // Opens the filter drawer before its fields are filled.
        activity.findViewById(R.id.ll_search).performClick();
        ((EditText) activity.findViewById(R.id.edt_min_amount)).setText("50000");
        ((EditText) activity.findViewById(R.id.edt_max_amount)).setText("1000");
        // A minimum of 50000 above a maximum of 1000 is refused by a toast, which is read at once
        // with no wait.
        activity.findViewById(R.id.tv_filing_list_drawer_layout_btn_sure).performClick();
        assertEquals("预计成交最小金额不能大于预计成交最大金额", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.edt_min_amount)).setText("");
        ((EditText) activity.findViewById(R.id.edt_max_amount)).setText("");
        ((EditText) activity.findViewById(R.id.et_telephone)).setText("139");
        // With both amounts cleared and 139 typed as the telephone, no filing matches, so an alert
        // reports it and the all-filings count drops to (0).
        activity.findViewById(R.id.tv_filing_list_drawer_layout_btn_sure).performClick();
        ReportTests.waitForAlert("未找到匹配结果");
        assertEquals("(0)", text(activity, R.id.tv_all_transaction));
    }

    /**
     * Reads one TextView of the list screen as a String.
     */
    private static String text(CustomerFillingListReportActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
