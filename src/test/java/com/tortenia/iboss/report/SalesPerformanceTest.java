/*
 * Tests the sales ranking screen against a stub server that each test starts logged in as admin
 * and stops afterwards. One test waits for the default total, switches the pager to its list and
 * checks the first department's name, customer count, average value and rank. The other test
 * checks that a start date after the end date is refused with a toast.
 */
package com.tortenia.iboss.report;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.report.SalesPerformanceActivity;
import com.tortenia.iboss.testing.TestLogin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** 销售业绩排行: sales of the last 31 days ranked by department with customers and orders; date rule. */
@RunWith(RobolectricTestRunner.class)
public class SalesPerformanceTest {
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
     * Offsets the index by the header count so that index 0 is the first data row, then reads the
     * given field from a row built by the adapter.
     */
    private static String text(ListView list, int index, int id) {
        View row = list.getAdapter().getView(list.getHeaderViewsCount() + index, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void ranksDepartmentsBySales() throws Exception {
        SalesPerformanceActivity activity = Robolectric.buildActivity(SalesPerformanceActivity.class).setup().get();
        TextView total = activity.findViewById(R.id.tv_total);
        TestLogin.waitFor(() -> total.getText().length() > 0);
        assertEquals("销售金额(元) ￥28780.00", total.getText().toString());
        ((ViewPager) activity.findViewById(R.id.vp_merger)).setCurrentItem(1);
        ListView list = activity.findViewById(R.id.listview);
        // Data rows are counted by leaving out the header and footer views, which the adapter also
        // counts.
        TestLogin.waitFor(() -> list.getAdapter() != null
                && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);
        assertEquals("销售一部", text(list, 0, R.id.tv_objectname));
        assertEquals("3", text(list, 0, R.id.tv_object_customer_count));
        assertEquals("￥5660.00", text(list, 0, R.id.tv_average_value));
        // tv_sort holds the rank, so the department with the most sales is shown as 1.
        assertEquals("1", text(list, 0, R.id.tv_sort));
    }

    @Test
    public void startAfterEndIsRefused() throws Exception {
        SalesPerformanceActivity activity = Robolectric.buildActivity(SalesPerformanceActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.tv_start_date)).setText("2030-02-01");
        ((TextView) activity.findViewById(R.id.tv_end_date)).setText("2030-01-01");
        // The toast is checked right after the tap with no wait, so the date check refuses the
        // query before any request is made.
        activity.findViewById(R.id.btn_sure).performClick();
        assertEquals("开始日期不能大于结束日期", ShadowToast.getTextOfLatestToast());
    }
}
