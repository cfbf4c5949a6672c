/*
 * Tests the stock age screen against a stub server that each test starts logged in as admin and
 * stops afterwards. It searches with the default age, then with 30 days, and checks the one
 * remaining row's quantities per age band. A goods name with no match hides the list and shows
 * 无数据.
 */
package com.tortenia.iboss.report;

import static com.tortenia.iboss.testing.TestLogin.rows;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.report.WarehouseAgeAnalysisActivity;
import com.tortenia.iboss.testing.TestLogin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** 库龄分析: stock no older than the given days, each in its age band; no match shows 无数据. */
@RunWith(RobolectricTestRunner.class)
public class WarehouseAgeTest {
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
    public void listsStockByAgeAndSaysWhenNoneMatch() throws Exception {
        WarehouseAgeAnalysisActivity activity = Robolectric.buildActivity(WarehouseAgeAnalysisActivity.class).setup().get();
        // Before any search the placeholder asks for filters to be set.
        assertEquals("请筛选后查询", ((TextView) activity.findViewById(R.id.tv_nodata)).getText().toString());
        activity.findViewById(R.id.btn_sure).performClick();
        ListView list = activity.findViewById(R.id.ageAnalysisLst);
        TestLogin.waitFor(() -> list.getAdapter() != null && rows(list) > 0);
        // every row but the chairs of 800 days is within the default 720
        assertEquals(6, rows(list));

        ((EditText) activity.findViewById(R.id.et_warehouse_age)).setText("30");
        activity.findViewById(R.id.btn_sure).performClick();
        // At 30 days one row remains: 12 pieces in the first age band and none in the second.
        TestLogin.waitFor(() -> rows(list) == 1);
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("三人布艺沙发", ((TextView) row.findViewById(R.id.tvProductName)).getText().toString());
        assertEquals("12", ((TextView) row.findViewById(R.id.tvQuantityOne)).getText().toString());
        assertEquals("0", ((TextView) row.findViewById(R.id.tvQuantityTwo)).getText().toString());

        ((EditText) activity.findViewById(R.id.et_goods_name)).setText("不存在的商品");
        activity.findViewById(R.id.btn_sure).performClick();
        // With no match, tv_nodata changes from its placeholder to 无数据 and the list is hidden.
        TestLogin.waitFor(() -> "无数据".contentEquals(((TextView) activity.findViewById(R.id.tv_nodata)).getText()));
        assertEquals(View.GONE, list.getVisibility());
    }
}
