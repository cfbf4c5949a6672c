/*
 * Checks the goods best- and slow-seller ranking. The screen loads a ranking as it opens, and the
 * sales-amount radio button followed by 确定 re-ranks it. A goods name with no match shows the
 * no-data panel, and clearing the name lists goods again. The second test writes reversed dates
 * straight into the date views and expects the toast; name reads a data row's product name past
 * any list headers.
 */
package com.tortenia.iboss.report;

import static com.tortenia.iboss.testing.TestLogin.rows;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.report.GoodsSalesWellUnsalableAnalysisReportActivity;
import com.tortenia.iboss.testing.TestLogin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** 商品畅滞销: the month's sales ranked by quantity or amount; reversed dates are refused. */
@RunWith(RobolectricTestRunner.class)
public class GoodsSalesWellUnsalableTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestLogin.startAndLogin("admin", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * index counts data rows only; adding the header count makes 0 the top-ranked goods.
     */
    private static String name(ListView list, int index) {
        View row = list.getAdapter().getView(list.getHeaderViewsCount() + index, null, list);
        return ((TextView) row.findViewById(R.id.tvProductName)).getText().toString();
    }

    @Test
    public void ranksByQuantityThenByAmount() throws Exception {
        GoodsSalesWellUnsalableAnalysisReportActivity activity =
                Robolectric.buildActivity(GoodsSalesWellUnsalableAnalysisReportActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.goodsSalesLst);
        // No tap is needed: the first ranking loads as the screen opens, and the wait holds until
        // it has rows.
        TestLogin.waitFor(() -> list.getAdapter() != null && rows(list) > 0);
        assertEquals(4, rows(list));
        // Ranked by quantity 实木餐椅 leads; ranked by amount, 真皮转角沙发 leads the same four goods.
        assertEquals("实木餐椅", name(list, 0));

        activity.findViewById(R.id.rbSalesAmount).performClick();
        activity.findViewById(R.id.btn_sure).performClick();
        // while the list reloads it may hold no rows yet
        TestLogin.waitFor(() -> rows(list) > 0 && "真皮转角沙发".equals(name(list, 0)));
        assertEquals(4, rows(list));

        ((EditText) activity.findViewById(R.id.et_goods_name)).setText("不存在的商品");
        activity.findViewById(R.id.btn_sure).performClick();
        // A name with no match shows the no-data panel.
        TestLogin.waitFor(() -> activity.findViewById(R.id.rl_no_data).getVisibility() == View.VISIBLE);

        // a search that finds goods again shows them
        ListAdapter empty = list.getAdapter();
        ((EditText) activity.findViewById(R.id.et_goods_name)).setText("");
        activity.findViewById(R.id.btn_sure).performClick();
        TestLogin.waitFor(() -> list.getAdapter() != empty && rows(list) > 0);
        // Once goods are found again, the no-data panel is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.rl_no_data).getVisibility());
    }

    @Test
    public void startAfterEndIsRefused() throws Exception {
        GoodsSalesWellUnsalableAnalysisReportActivity activity =
                Robolectric.buildActivity(GoodsSalesWellUnsalableAnalysisReportActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.tv_start_date)).setText("2030-02-01");
        ((TextView) activity.findViewById(R.id.tv_end_date)).setText("2030-01-01");
        activity.findViewById(R.id.btn_sure).performClick();
        assertEquals("开始日期不能大于结束日期", ShadowToast.getTextOfLatestToast());
    }
}
