/*
 * Checks the stock statistics screen, which shows totals, a bar chart and a list on a ViewPager.
 * The test waits for the totals and moves the pager to the list tab. It then checks the four
 * kinds, the chart title and the chart's children. Finally it picks brand in the filter, confirms
 * and waits for three brand rows while the stock total stays the same.
 */
package com.tortenia.iboss.report;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.report.InventoryAnalysisActivity;
import com.tortenia.iboss.testing.TestLogin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** 库存统计: stock summed by kind at first, by brand when the filter says so; chart and list. */
@RunWith(RobolectricTestRunner.class)
public class InventoryAnalysisTest {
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
    public void sumsByKindThenByBrand() throws Exception {
        InventoryAnalysisActivity activity = Robolectric.buildActivity(InventoryAnalysisActivity.class).setup().get();
        TextView total = activity.findViewById(R.id.tv_inventoryquantity);
        // Empty text means the totals have not arrived yet.
        TestLogin.waitFor(() -> total.getText().length() > 0);
        assertEquals("67.00", total.getText().toString());
        assertEquals("49.00", ((TextView) activity.findViewById(R.id.total_cansalequantity)).getText().toString());
        // the list tab loads when it is shown
        ((ViewPager) activity.findViewById(R.id.vp_merger)).setCurrentItem(1);
        ListView list = activity.findViewById(R.id.listview);
        // Header and footer count as adapter entries too, so the wait asks for more than 4 and the
        // assertion then counts the four kinds alone.
        TestLogin.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 4);
        assertEquals(4, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        TextView title = activity.findViewById(R.id.tv_title);
        assertEquals("库存按种类进行统计分析的条形图", title.getText().toString());
        // a bar, its rank, name and amount for each of the 4 kinds, plus the grid lines
        RelativeLayout chart = activity.findViewById(R.id.rl_content);
        // Four kinds times four views each make 16, so the chart holds at least that many
        // children, with grid lines on top.
        assertEquals(true, chart.getChildCount() >= 16);

        activity.findViewById(R.id.tv_brand).performClick();
        activity.findViewById(R.id.btn_sure).performClick();
        // The title naming 品牌 marks the brand grouping; the list may fill later, so its three rows
        // are waited for separately.
        TestLogin.waitFor(() -> title.getText().toString().contains("品牌"));
        TestLogin.waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 3);
        // Grouping by brand regroups the same stock, so the 67.00 total does not change.
        assertEquals("67.00", total.getText().toString());
    }
}
