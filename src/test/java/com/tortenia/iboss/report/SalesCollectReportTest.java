/*
 * Robolectric tests of the sales summary report, the lines behind one summary row, and one line. A
 * stub server is started and logged in before each test and stopped after it. The helpers open the
 * report once its template name has loaded, type dates directly into the date fields, and chain
 * the screens together through the intents each tap starts. One test switches the template and
 * invoice type and checks the combined rows. Another adds a tile line and checks its box and piece
 * split. A third covers the 31-day limit and a month with no sales.
 */
package com.tortenia.iboss.report;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.report.InvoicesTypeActivity;
import com.tortenia.iboss.activity.report.SalesCollectActivity;
import com.tortenia.iboss.activity.report.SalesCollectDetailActivity;
import com.tortenia.iboss.activity.report.SalesCollectDetailListActivity;
import com.tortenia.iboss.activity.report.TemplateActivity;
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

/** 销售汇总表: sums by the template's fields over the chosen invoices, and the lines behind a sum. */
@RunWith(RobolectricTestRunner.class)
public class SalesCollectReportTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestLogin.startAndLogin("admin", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens 销售汇总表 once its templates have loaded. */
    private static SalesCollectActivity open() throws InterruptedException {
        SalesCollectActivity activity = Robolectric.buildActivity(SalesCollectActivity.class).setup().get();
        TextView template = (TextView) activity.findViewById(R.id.tv_Template);
        // The template name arrives from the server, so an empty text means the screen is not
        // ready for a query.
        TestLogin.waitFor(() -> template.getText().length() > 0);
        return activity;
    }

    /** Sets the dates and taps 确定. */
    private static void search(SalesCollectActivity activity, String from, String to) {
        ((TextView) activity.findViewById(R.id.tv_start_date)).setText(from);
        ((TextView) activity.findViewById(R.id.tv_end_date)).setText(to);
        // The dates are written straight into the fields, skipping the date picker, so they reach
        // the query exactly as typed.
        activity.findViewById(R.id.btn_sure).performClick();
    }

    /** Taps the sum's row and opens the screen of the lines behind it. */
    private static SalesCollectDetailListActivity openLines(SalesCollectActivity activity, int row) {
        ((ListView) activity.findViewById(R.id.listview)).performItemClick(null, row, row);
        // The row click starts the lines screen, which is built from the intent captured here.
        return Robolectric.buildActivity(SalesCollectDetailListActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
    }

    /** Taps the line's row and opens that line. */
    private static SalesCollectDetailActivity openLine(SalesCollectDetailListActivity linesScreen, int row) {
        ((ListView) linesScreen.findViewById(R.id.listview)).performItemClick(null, row, row);
        // The row click starts the single-line screen, which is built from its captured intent.
        return Robolectric.buildActivity(SalesCollectDetailActivity.class, shadowOf(linesScreen).getNextStartedActivity()).setup().get();
    }

    @Test
    public void sumsByDepartmentAndSalesmanAndTheirLines() throws Exception {
        SalesCollectActivity activity = open();
        TextView template = (TextView) activity.findViewById(R.id.tv_Template);
        // Before any choice is made, the screen uses the summary-by-department template.
        assertEquals("按业务部门汇总", template.getText().toString());

        // Opens the drawer holding the template and invoice type fields.
        activity.findViewById(R.id.ll_right).performClick();
        activity.findViewById(R.id.rl_Template).performClick();
        // Row 1 of the template screen is the department-and-salesman template, which adds a
        // second grouping field.
        ReportTests.pickFromScreen(activity, TemplateActivity.class, 1);
        assertEquals("按部门和业务员汇总", template.getText().toString());
        activity.findViewById(R.id.rl_InvoicesType).performClick();
        // Row 1 of the invoice type screen is 销售单.
        ReportTests.pickFromScreen(activity, InvoicesTypeActivity.class, 1);
        assertEquals("销售单", ((TextView) activity.findViewById(R.id.tv_InvoicesType)).getText().toString());

        search(activity, "2026-12-01", "2026-12-31");
        ListView list = (ListView) activity.findViewById(R.id.listview);
        TestLogin.waitFor(() -> list.getAdapter() != null);
        // the header row, then 销售一部/张三, 销售二部/赵敏, 销售一部/李娜
        assertEquals(4, list.getAdapter().getCount());
        // Position 1 is the first summary after the header row. Its label puts each grouping field
        // on its own line.
        TextView sum = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_ReportObject);
        assertEquals("业务部门:销售一部\n业务员:张三", sum.getText().toString());

        // Row 2 is 销售二部/赵敏.
        SalesCollectDetailListActivity linesScreen = openLines(activity, 2);
        // The lines screen has no header row, so its count is exactly one line.
        assertEquals(1, ((ListView) linesScreen.findViewById(R.id.listview)).getAdapter().getCount());
        SalesCollectDetailActivity lineScreen = openLine(linesScreen, 0);
        assertEquals("XS20261202001", ((TextView) lineScreen.findViewById(R.id.tv_InvoiceNo)).getText().toString());
    }

    /** Tiles of 0.36 m², 8 to a box: a line of 10.8 m² sold is 30 pieces, 3 boxes and 6 pieces. */
    @Test
    public void aLineOfAreaGoodsSplitsIntoWholeBoxesAndPieces() throws Exception {
        // The line is copied through its JSON text so that the original row keeps its values.
        JSONObject line = server.data.find("ReportSalesLines", "InvoiceNO", "XS20261202001");
        // The new invoice is dated within December, so the query below includes it. It is also
        // given the tile's 8 to a box and 0.36 m² per piece.
        server.data.insert("ReportSalesLines", new JSONObject(line.toString()).put("InvoiceNO", "XS20261208001").put("AccountDate", "2026-12-08")
                .put("GoodsOnlyCode", "CZ-600-001").put("CirculateType", "2").put("Package", 8).put("Acreage", 0.36).put("Quantity", 10.8));
        SalesCollectActivity activity = open();
        search(activity, "2026-12-01", "2026-12-31");
        ListView list = (ListView) activity.findViewById(R.id.listview);
        TestLogin.waitFor(() -> list.getAdapter() != null);
        // by department: the header row, then 销售一部, 销售二部; 销售二部's lines are XS20261202001, DD20261204001 and the tiles
        SalesCollectDetailActivity tiles = openLine(openLines(activity, 2), 2);
        assertEquals("XS20261208001", ((TextView) tiles.findViewById(R.id.tv_InvoiceNo)).getText().toString());
        // Tracing the numbers: 10.8 divided by 0.36 gives 30 pieces, and 30 split into boxes of 8
        // gives 3 whole boxes.
        assertEquals("3", ((TextView) tiles.findViewById(R.id.tv_Box)).getText().toString());
        // The 6 pieces left over after 3 boxes of 8 are shown separately.
        assertEquals("6", ((TextView) tiles.findViewById(R.id.tv_Piece)).getText().toString());
    }

    @Test
    public void moreThan31DaysIsRefusedAndDaysWithoutSalesShowNoRows() throws Exception {
        SalesCollectActivity activity = open();
        // November 1 to December 31 spans 60 days, which is over the limit, so the toast appears
        // and no request is sent.
        search(activity, "2026-11-01", "2026-12-31");
        assertEquals("结束时间距开始时间不能大于31天", ShadowToast.getTextOfLatestToast());

        // October 1 to October 31 falls within the limit, and the stub data holds no sales lines
        // in that month.
        search(activity, "2026-10-01", "2026-10-31");
        ListView list = (ListView) activity.findViewById(R.id.listview);
        TestLogin.waitFor(() -> list.getAdapter() != null);
        // The single entry is the header row alone.
        assertEquals(1, list.getAdapter().getCount());
        // With no sales in range, the no-data frame is shown.
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.framekuchun).getVisibility());
    }
}
