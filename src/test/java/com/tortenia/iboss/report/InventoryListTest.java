/*
 * Tests the stock query screen against a logged-in stub server; some tests extend its StockGoods
 * table with copies of the row whose InventoryID is 1. searchBy opens the screen, fills one
 * EditText and taps 确定, then each test waits on rows(list). The tests cover the listed rows and
 * the detail opened with the SearchInfo passed as the bean extra. They also cover a reused row
 * view, the no-match alert, paging after a repeated search, the zero-stock and ceased filters, and
 * splitting area goods into boxes and pieces.
 */
package com.tortenia.iboss.report;

import static com.tortenia.iboss.testing.TestLogin.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.report.InventoryDetailActivity;
import com.tortenia.iboss.activity.report.InventoryListActivity;
import com.tortenia.iboss.model.SearchInfo;
import com.tortenia.iboss.testing.TestLogin;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

/** 库存查询: the filters pick stock rows, a row opens its detail; a search with no match says so. */
@RunWith(RobolectricTestRunner.class)
public class InventoryListTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestLogin.startAndLogin("admin", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens 库存查询, fills one filter field and taps 确定. */
    private static InventoryListActivity searchBy(int field, String text) {
        InventoryListActivity activity = Robolectric.buildActivity(InventoryListActivity.class).setup().get();
        ((EditText) activity.findViewById(field)).setText(text);
        activity.findViewById(R.id.btn_sure).performClick();
        return activity;
    }

    @Test
    public void listsStockAndOpensDetail() throws Exception {
        InventoryListActivity activity = searchBy(R.id.et_goods_name, "沙发");
        ListView list = activity.findViewById(R.id.result_listview2);
        // With a header and a footer in the adapter, more than 2 entries means at least one sofa
        // row has arrived.
        TestLogin.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        // header + 3 sofa rows + footer
        assertEquals(3, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

        // Position 1, just after the header, is the first sofa row, and its Intent carries that
        // row's SearchInfo as bean.
        shadowOf(list).performItemClick(1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(InventoryDetailActivity.class.getName(), next.getComponent().getClassName());
        SearchInfo bean = (SearchInfo) next.getSerializableExtra("bean");
        assertEquals("SF-BY-001", bean.getOnlyCode());

        InventoryDetailActivity detail = Robolectric.buildActivity(InventoryDetailActivity.class, next).setup().get();
        TextView series = detail.findViewById(R.id.tv_series);
        // The detail fills its fields after opening, so a non-empty series marks the load as done;
        // SF-BY-001 is 北欧系列 and 未停产.
        TestLogin.waitFor(() -> series.getText().length() > 0);
        assertEquals("北欧系列", series.getText().toString());
        assertEquals("SF-BY-001", ((TextView) detail.findViewById(R.id.tv_onlycode)).getText().toString());
        assertEquals("未停产", ((TextView) detail.findViewById(R.id.tv_cease_flag)).getText().toString());
    }

    /** A row reused from one without occupied quantity or ending stock shows both of its own. */
    @Test
    public void aReusedRowShowsTheOccupiedQuantityAndEndingStock() throws Exception {
        InventoryListActivity activity = searchBy(R.id.et_goods_name, "沙发");
        ListView list = activity.findViewById(R.id.result_listview2);
        TestLogin.waitFor(() -> list.getAdapter() != null && rows(list) == 3);
        // The first sofa's occupied quantity is emptied and its ending stock set to null, so
        // building position 1 with no view to reuse must hide both blocks.
        SearchInfo first = (SearchInfo) list.getAdapter().getItem(1);
        first.setOccupyQuantity("");
        first.setInventoryQuantity(null);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals(View.GONE, row.findViewById(R.id.ll_OccupyQuantity).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.ll_ending_stocks).getVisibility());

        // Passing that row as convertView for position 2 lets the adapter reuse it, so both blocks
        // pass only if the adapter sets them visible again; the second sofa's ending stock is 5.
        row = list.getAdapter().getView(2, row, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_OccupyQuantity).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_ending_stocks).getVisibility());
        assertEquals("5", TestLogin.text(row, R.id.tv_inventory_quantity));
    }

    @Test
    public void searchWithNoMatchSaysSo() throws Exception {
        InventoryListActivity activity = Robolectric.buildActivity(InventoryListActivity.class).setup().get();
        // after a query that lists rows, the no-match query shows none of them
        ListView list = activity.findViewById(R.id.result_listview2);
        activity.findViewById(R.id.btn_sure).performClick();
        TestLogin.waitFor(() -> list.getAdapter() != null && rows(list) > 0);
        ((EditText) activity.findViewById(R.id.et_only_code)).setText("NO-SUCH-CODE");
        activity.findViewById(R.id.btn_sure).performClick();
        // the loading dialog is an AlertDialog too: wait for the one the answer brings
        TestLogin.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        // The answer's alert says nothing matched, the empty-result frame shows and no data row is
        // left.
        assertEquals("未找到匹配结果", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.framekuchun).getVisibility());
        assertEquals(0, rows(list));
    }

    @Test
    public void aNewSearchLoadsMoreFromItsSecondPage() throws Exception {
        // 26 rows in stock: a page of 20 and a page of 6
        JSONObject goods = server.data.find("StockGoods", "InventoryID", "1");
        for (int i = 0; i < 20; i++) {
            server.data.insert("StockGoods", new JSONObject(goods.toString()).put("InventoryID", 100 + i));
        }
        InventoryListActivity activity = Robolectric.buildActivity(InventoryListActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.result_listview2);
        // The first search fills one page of 20, and onLoadMore fetches the other 6.
        activity.findViewById(R.id.btn_sure).performClick();
        TestLogin.waitFor(() -> list.getAdapter() != null && rows(list) == 20);
        activity.onLoadMore();
        TestLogin.waitFor(() -> rows(list) == 26);

        // Searching again must restart paging: it shows 20 once more, and load-more reaches 26
        // again only if this search started from the first page.
        activity.findViewById(R.id.btn_sure).performClick();
        TestLogin.waitFor(() -> list.getAdapter() != null && rows(list) == 20);
        activity.onLoadMore();
        TestLogin.waitFor(() -> rows(list) == 26);
    }

    @Test
    public void zeroStockAndCeasedGoodsFilters() throws Exception {
        InventoryListActivity activity = Robolectric.buildActivity(InventoryListActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.result_listview2);
        activity.findViewById(R.id.btn_sure).performClick();
        TestLogin.waitFor(() -> list.getAdapter() != null && rows(list) > 0);
        // zero stock is filtered out at first
        assertEquals(6, rows(list));

        // Tapping the zero-stock row switches it to 未过滤, and the next search adds one zero-stock
        // row, 7 in all.
        activity.findViewById(R.id.rl_zero_inventory).performClick();
        assertEquals("未过滤", ((TextView) activity.findViewById(R.id.tv_zero_inventory)).getText().toString());
        activity.findViewById(R.id.btn_sure).performClick();
        TestLogin.waitFor(() -> list.getAdapter() != null && rows(list) == 7);

        activity.findViewById(R.id.rl_cease_flag).performClick();
        ListView flags = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.select_list);
        // Item 2 of the ceased-flag dialog is 已停产; with zero stock still unfiltered, one goods
        // matches.
        shadowOf(flags).performItemClick(2);
        assertEquals("已停产", ((TextView) activity.findViewById(R.id.tv_cease_flag)).getText().toString());
        activity.findViewById(R.id.btn_sure).performClick();
        TestLogin.waitFor(() -> list.getAdapter() != null && rows(list) == 1);
    }

    /** Tiles of 0.36 m², 8 to a box: 10.8 m² for sale are 30 pieces, 3 boxes and 6 pieces, on the row and in its detail. */
    @Test
    public void areaGoodsSplitIntoWholeBoxesAndPieces() throws Exception {
        JSONObject goods = server.data.find("StockGoods", "InventoryID", "1");
        // The copy gets OnlyCode CZ-600-001, Package 8, Acreage 0.36 and InventoryQuantity 10.8,
        // with nothing occupied or frozen, so the whole 10.8 is for sale.
        server.data.insert("StockGoods", new JSONObject(goods.toString()).put("InventoryID", 100).put("OnlyCode", "CZ-600-001")
                .put("CirculateType", 2).put("Package", 8).put("Acreage", 0.36).put("DecimalPlaces", 2)
                .put("InventoryQuantity", 10.8).put("OccupyQuantity", 0).put("FreezeQuantity", 0));
        InventoryListActivity activity = searchBy(R.id.et_only_code, "CZ-600-001");
        ListView list = activity.findViewById(R.id.result_listview2);
        TestLogin.waitFor(() -> list.getAdapter() != null && rows(list) == 1);
        // The header count is the position of the first data row, the only one here.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("3", TestLogin.text(row, R.id.tv_box));
        assertEquals("6", TestLogin.text(row, R.id.tv_piece));

        // The detail is opened from that row and must work out the same split.
        shadowOf(list).performItemClick(list.getHeaderViewsCount());
        InventoryDetailActivity detail = Robolectric.buildActivity(InventoryDetailActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        TextView piece = detail.findViewById(R.id.tv_piece);
        // The detail fills its box and piece fields after opening, so tv_piece being set is waited
        // for before both are read.
        TestLogin.waitFor(() -> piece.getText().length() > 0);
        assertEquals("3", ((TextView) detail.findViewById(R.id.tv_box)).getText().toString());
        assertEquals("6", piece.getText().toString());
    }
}
