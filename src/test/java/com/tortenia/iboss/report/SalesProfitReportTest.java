/*
 * Tests the sales margin report against a stub server that each test starts logged in as admin and
 * stops afterwards. The helpers open the report, search December 2026 and open the detail screen
 * of one line through the intent the tap started. The tests pick a grouping field and business
 * types on separate screens and relay their results back. They check the grouped line counts, the
 * 31-day limit, an empty result and an area-goods line added to the stub data.
 */
package com.tortenia.iboss.report;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.report.CollectTypeActivity;
import com.tortenia.iboss.activity.report.SalesProfigDetailActivity;
import com.tortenia.iboss.activity.report.SalesProfitActivity;
import com.tortenia.iboss.activity.report.TypeActivity;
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

/** 销售毛利表: the sales lines of the chosen types grouped by the chosen field with a total line each, and one line. */
@RunWith(RobolectricTestRunner.class)
public class SalesProfitReportTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestLogin.startAndLogin("admin", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens 销售毛利表 and waits for the types, which load while the loading dialog shows. */
    private static SalesProfitActivity openReport() throws InterruptedException {
        SalesProfitActivity activity = Robolectric.buildActivity(SalesProfitActivity.class).setup().get();
        ReportTests.waitForLoading();
        return activity;
    }

    /** Picks December 2026 and taps 确定. */
    private static void searchDecember(SalesProfitActivity activity) {
        ReportTests.pickDate(activity, R.id.rl_start_date, "2026-12-01");
        ReportTests.pickDate(activity, R.id.rl_end_date, "2026-12-31");
        activity.findViewById(R.id.btn_sure).performClick();
    }

    /** Taps the line at the position and opens the screen of that line. */
    private static Activity openLine(SalesProfitActivity activity, ListView list, int position) {
        // The row is built outside the list, so the tap goes to the listener that the adapter set
        // on ll_list. Position 1 is the first line after the header.
        list.getAdapter().getView(position, null, list).findViewById(R.id.ll_list).performClick();
        // The intent that the tap started is taken from the shadow and used to build the detail
        // screen.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        return Robolectric.buildActivity(SalesProfigDetailActivity.class, detail).setup().get();
    }

    @Test
    public void linesOfTwoTypesBySalesmanAndOneLine() throws Exception {
        SalesProfitActivity activity = openReport();
        activity.findViewById(R.id.ll_right).performClick();
        activity.findViewById(R.id.rl_bill_type).performClick();
        // Index 2 on the grouping screen is 业务员, as the label then shows.
        ReportTests.pickFromScreen(activity, CollectTypeActivity.class, 2);
        assertEquals("业务员", ((TextView) activity.findViewById(R.id.tv_bill_type)).getText().toString());

        activity.findViewById(R.id.rl_business_type).performClick();
        // The same intent is handed back to receiveResult, so the result arrives under the request
        // it was started with.
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        TypeActivity types = Robolectric.buildActivity(TypeActivity.class, started).setup().get();
        ListView typeList = (ListView) types.findViewById(R.id.listview);
        assertEquals(3, typeList.getAdapter().getCount());
        View project = typeList.getAdapter().getView(2, null, typeList);
        // After the third type's box is ticked, the returned text lists two types joined by a
        // comma.
        project.findViewById(R.id.cb_check).performClick();
        types.findViewById(R.id.tv_right).performClick();
        // Relays the type screen's result code and intent back to the report, as finishing the
        // screen would on a device.
        shadowOf(activity).receiveResult(started, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        assertEquals("正常销售,样品销售", ((TextView) activity.findViewById(R.id.tv_bussion_type)).getText().toString());

        searchDecember(activity);
        ListView list = (ListView) activity.findViewById(R.id.listview);
        // Once the adapter is set, every line of the query is in it. The header margin shows 35.55
        // although 6400 / 18000 is 35.555…, so the shown margin is cut to two decimals, not
        // rounded.
        TestLogin.waitFor(() -> list.getAdapter() != null);
        // the header, then per salesman his lines and their total line: 张三 two lines, 李娜 one
        assertEquals(6, list.getAdapter().getCount());
        // the margin over the lines alone: (18000 - 11600) / 18000
        assertEquals("35.55", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_ProfitMargin_total)).getText().toString());
        // The first line after the header is 张三's line XS20261201001.
        Activity lineScreen = openLine(activity, list, 1);
        assertEquals("XS20261201001", ((TextView) lineScreen.findViewById(R.id.tv_SalesNo)).getText().toString());

        // 重置: the next query is of all types again, unsorted: the header and the four lines
        activity.findViewById(R.id.btn_reset).performClick();
        // The dates are picked again before the query that follows the reset.
        searchDecember(activity);
        TestLogin.waitFor(() -> list.getAdapter().getCount() == 5);
    }

    @Test
    public void moreThan31DaysIsRefusedAndAnUnknownCustomerShowsNoLines() throws Exception {
        SalesProfitActivity activity = openReport();
        ReportTests.pickDate(activity, R.id.rl_start_date, "2026-10-01");
        ReportTests.pickDate(activity, R.id.rl_end_date, "2026-12-31");
        // 1 October to 31 December spans 91 days, so the query is refused, and the toast is there
        // at once.
        activity.findViewById(R.id.btn_sure).performClick();
        assertEquals("结束时间距开始时间不能大于31天", ShadowToast.getTextOfLatestToast());

        // Only the start moves to 1 December; the end stays 31 December, which is within 31 days.
        ReportTests.pickDate(activity, R.id.rl_start_date, "2026-12-01");
        ((TextView) activity.findViewById(R.id.et_customer_name)).setText("无此客户");
        activity.findViewById(R.id.btn_sure).performClick();
        ListView list = (ListView) activity.findViewById(R.id.listview);
        TestLogin.waitFor(() -> list.getAdapter() != null);
        // An unknown customer leaves the header as the only item, and framekuchun becomes visible.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.framekuchun).getVisibility());
        // the department picker opens while no field holds the focus
        ReportTests.pickFromDialog(activity.findViewById(R.id.rl_OrganizationName), 0);
    }

    /** Tiles of 0.36 m², 8 to a box: a line of 10.8 m² sold is 30 pieces, 3 boxes and 6 pieces. */
    @Test
    public void anAreaGoodsLineSplitsIntoWholeBoxesAndPieces() throws Exception {
        // Line DetailID 1 is copied through its text, so the stored row stays as it is. The copy
        // keeps every other field and gets its own id, sales number, code and tile sizes.
        JSONObject line = server.data.find("ReportSalesProfits", "DetailID", "1");
        server.data.insert("ReportSalesProfits", new JSONObject(line.toString()).put("DetailID", "100").put("SalesNo", "XS20261205009")
                .put("OnlyCode", "CZ-600-001").put("CirculateType", "2").put("Package", 8).put("Acreage", 0.36)
                .put("SalesQuantity", 10.8).put("Box", "3").put("Piece", "6"));
        SalesProfitActivity activity = openReport();
        ((TextView) activity.findViewById(R.id.et_code)).setText("XS20261205009");
        searchDecember(activity);
        ListView list = (ListView) activity.findViewById(R.id.listview);
        TestLogin.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        Activity lineScreen = openLine(activity, list, 1);
        assertEquals("3", ((TextView) lineScreen.findViewById(R.id.tv_box)).getText().toString());
        assertEquals("6", ((TextView) lineScreen.findViewById(R.id.tv_piece)).getText().toString());
    }
}
