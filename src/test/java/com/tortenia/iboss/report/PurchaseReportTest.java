/*
 * Robolectric tests of the purchase application report and its three follow-on screens:
 * application info, the goods list, and one goods line. A stub server is started and logged in
 * before each test and stopped after it. The helpers chain the screens together by building each
 * activity from the intent its parent started. Each test edits the stub data before opening the
 * report, because the list loads as soon as the report opens. The tests cover sorting by brand,
 * splitting area goods into boxes and pieces, and an unknown application number.
 */
package com.tortenia.iboss.report;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.report.PurchaseActivity;
import com.tortenia.iboss.activity.report.PurchaseDetailActivity;
import com.tortenia.iboss.activity.report.PurchaseDetailListActivity;
import com.tortenia.iboss.activity.report.PurchaseInfoActivity;
import com.tortenia.iboss.activity.report.SortTypeActivity;
import com.tortenia.iboss.testing.TestLogin;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** 请购总表: the purchase applications sorted by the chosen field, an application, its goods with subtotals and one of them. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseReportTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestLogin.startAndLogin("admin", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens 请购总表, which lists every application as it opens. */
    private static PurchaseActivity openApplications() throws InterruptedException {
        PurchaseActivity activity = Robolectric.buildActivity(PurchaseActivity.class).setup().get();
        // The first request runs on opening, so the test waits for its loading dialog to close
        // before reading the list.
        ReportTests.waitForLoading();
        return activity;
    }

    /** Taps 明细 on the application's row and opens its goods once they have loaded. */
    private static PurchaseDetailListActivity openGoods(PurchaseActivity activity, ListView list, int row) throws InterruptedException {
        // A freshly inflated row is used to reach its 明细 button, and clicking that button starts
        // the goods screen.
        list.getAdapter().getView(row, null, list).findViewById(R.id.btn_detail).performClick();
        PurchaseDetailListActivity goodsScreen = Robolectric.buildActivity(PurchaseDetailListActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        ListView goodsList = (ListView) goodsScreen.findViewById(R.id.listview);
        // The test waits for at least one row, not just an adapter, so the goods response has been
        // applied.
        TestLogin.waitFor(() -> goodsList.getAdapter() != null && goodsList.getAdapter().getCount() > 0);
        return goodsScreen;
    }

    /** Taps the goods row and opens that goods. */
    private static PurchaseDetailActivity openOneGoods(PurchaseDetailListActivity goodsScreen, int row) {
        ((ListView) goodsScreen.findViewById(R.id.listview)).performItemClick(null, row, row);
        // The row click starts the single-goods screen, which is built from the intent it
        // captured.
        return Robolectric.buildActivity(PurchaseDetailActivity.class, shadowOf(goodsScreen).getNextStartedActivity()).setup().get();
    }

    @Test
    public void applicationsByBrandTheirGoodsAndOneGoods() throws Exception {
        // the goods line opened below has no area
        server.data.find("ReportProcurementGoods", "DetailID", "1").put("Acreage", JSONObject.NULL);
        PurchaseActivity activity = openApplications();
        ListView list = (ListView) activity.findViewById(R.id.listview);
        activity.findViewById(R.id.ll_right).performClick();
        // This tap starts the sort picker for a result, which the next line runs and answers.
        activity.findViewById(R.id.rl_type).performClick();
        // Row 2 of the sort picker sorts by brand, as the comment below records.
        ReportTests.pickFromScreen(activity, SortTypeActivity.class, 2);
        ReportTests.pickDate(activity, R.id.rl_start_date, "2026-12-01");
        ReportTests.pickDate(activity, R.id.rl_end_date, "2026-12-31");
        activity.findViewById(R.id.btn_sure).performClick();
        ReportTests.waitForLoading();
        // Subtracting header and footer views leaves the three applications in the date range.
        assertEquals(3, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        // sorted by the brand of their goods: A牌, B牌, C牌
        View second = list.getAdapter().getView(2, null, list);
        assertEquals("QG20261206001", ((TextView) second.findViewById(R.id.tv_applyno)).getText().toString());

        // Tapping the row body, as opposed to its 明细 button, opens the application's info screen.
        list.performItemClick(second, 2, 2);
        Intent info = shadowOf(activity).getNextStartedActivity();
        PurchaseInfoActivity application = Robolectric.buildActivity(PurchaseInfoActivity.class, info).setup().get();
        assertEquals("橱柜补货", ((TextView) application.findViewById(R.id.tv_ApplyTitle)).getText().toString());

        // Row 1 is application 401, the one whose goods belong to A牌.
        PurchaseDetailListActivity goodsScreen = openGoods(activity, list, 1);
        assertEquals("401", goodsScreen.getIntent().getStringExtra("ApplyID"));
        // the header, then the two goods of A牌 and their subtotal
        assertEquals(4, ((ListView) goodsScreen.findViewById(R.id.listview)).getAdapter().getCount());
        // Row 1 is the first goods line after the header, the one whose area was set to null
        // above.
        PurchaseDetailActivity one = openOneGoods(goodsScreen, 1);
        assertEquals("WY-0001", ((TextView) one.findViewById(R.id.tv_onlycode)).getText().toString());
    }

    /** Tiles of 0.36 m², 8 to a box: 10.8 m² applied for are 30 pieces, 3 boxes and 6 pieces. */
    @Test
    public void areaGoodsSplitIntoWholeBoxesAndPieces() throws Exception {
        // The goods line is copied through its JSON text, so that editing the copy leaves the
        // original row unchanged.
        JSONObject goods = server.data.find("ReportProcurementGoods", "DetailID", "1");
        // Package gives the 8 pieces to a box, and Acreage gives the 0.36 m² per piece. With 10.8
        // m² applied for, that is 30 pieces, which is 3 full boxes and 6 pieces left over.
        server.data.insert("ReportProcurementGoods", new JSONObject(goods.toString()).put("DetailID", "5").put("OnlyCode", "CZ-600-001")
                .put("CirculateType", "2").put("Package", "8").put("Acreage", "0.36").put("ApplyQuantity", 10.8).put("ApprovedQuantity", 10.8));
        PurchaseActivity activity = openApplications();
        PurchaseDetailListActivity goodsScreen = openGoods(activity, (ListView) activity.findViewById(R.id.listview), 1);
        // the header, then the two goods of application 401 and the tiles
        PurchaseDetailActivity tiles = openOneGoods(goodsScreen, 3);
        assertEquals("CZ-600-001", ((TextView) tiles.findViewById(R.id.tv_onlycode)).getText().toString());
        assertEquals("3", ((TextView) tiles.findViewById(R.id.tv_box)).getText().toString());
        assertEquals("6", ((TextView) tiles.findViewById(R.id.tv_piece)).getText().toString());
    }

    @Test
    public void anUnknownNumberShowsNoApplications() throws Exception {
        // The screen has already loaded every application. The number is then typed into the
        // search field and the query sent again.
        PurchaseActivity activity = openApplications();
        ListView list = (ListView) activity.findViewById(R.id.listview);
        ((EditText) activity.findViewById(R.id.et_code)).setText("QG1999");
        activity.findViewById(R.id.btn_sure).performClick();
        // An empty result shows the no-data frame and hides the list. The test waits, because both
        // changes happen only when the response arrives.
        TestLogin.waitFor(() -> activity.findViewById(R.id.framekuchun).getVisibility() == View.VISIBLE
                && list.getVisibility() == View.GONE);
    }
}
