package com.tortenia.iboss.report;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.report.CustomerTraceActivity;
import com.tortenia.iboss.activity.report.CustomerTraceDetailActivity;
import com.tortenia.iboss.testing.TestLogin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** 客户跟踪表: each department's orders, sales, deliveries and returned money over the dates. */
@RunWith(RobolectricTestRunner.class)
public class CustomerTraceReportTest {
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
    public void departmentsOverTheDatesAndOnesFigures() throws Exception {
        CustomerTraceActivity activity = Robolectric.buildActivity(CustomerTraceActivity.class).setup().get();
        // the screen lists everything as it opens
        ReportTests.waitForLoading();
        activity.findViewById(R.id.ll_right).performClick();
        ReportTests.pickDate(activity, R.id.rl_start_date, "2026-12-01");
        ReportTests.pickDate(activity, R.id.rl_end_date, "2026-12-31");
        activity.findViewById(R.id.btn_sure).performClick();
        ReportTests.waitForLoading();
        CustomerTraceDetailActivity figures = openFirstOfTwoRows(activity);
        assertEquals("42000.00", ((TextView) figures.findViewById(R.id.tv_EstimateAmount)).getText().toString());
    }

    @Test
    public void aDepartmentWithoutOrdersInTheDatesFindsNothing() throws Exception {
        CustomerTraceActivity activity = Robolectric.buildActivity(CustomerTraceActivity.class).setup().get();
        // the screen lists everything as it opens
        ReportTests.waitForLoading();
        ReportTests.pickFromDialog(activity.findViewById(R.id.rl_business_department), 2);
        View drawer = activity.findViewById(R.id.drawerlayout);
        assertEquals("销售二部", ((TextView) drawer.findViewById(R.id.tv_business_department)).getText().toString());
        ReportTests.pickDate(activity, R.id.rl_start_date, "2026-12-04");
        ReportTests.pickDate(activity, R.id.rl_end_date, "2026-12-31");
        activity.findViewById(R.id.btn_sure).performClick();
        ReportTests.waitForAlert("未找到匹配结果");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.framekuchun).getVisibility());
        // the rows listed as the screen opened are gone: the header only
        ListView list = (ListView) activity.findViewById(R.id.result_listview2);
        assertEquals(1, list.getAdapter().getCount() - list.getFooterViewsCount());
    }

    @Test
    public void aRowStillShownAfterASearchThatFailedOpensItsFigures() throws Exception {
        CustomerTraceActivity activity = Robolectric.buildActivity(CustomerTraceActivity.class).setup().get();
        // the screen lists everything as it opens
        ReportTests.waitForLoading();
        // the connection is lost: the search fails and the rows listed as the screen opened stay
        server.stop();
        activity.findViewById(R.id.btn_sure).performClick();
        ReportTests.waitForLoading();
        openFirstOfTwoRows(activity);
    }

    /** Taps the first of the two departments listed and opens its figures. */
    private static CustomerTraceDetailActivity openFirstOfTwoRows(CustomerTraceActivity activity) {
        ListView list = (ListView) activity.findViewById(R.id.result_listview2);
        // the list's header, 销售一部 and 销售二部
        assertEquals(3, list.getAdapter().getCount() - list.getFooterViewsCount());

        list.performItemClick(null, 1, 1);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        CustomerTraceDetailActivity figures = Robolectric.buildActivity(CustomerTraceDetailActivity.class, detail).setup().get();
        assertEquals("销售一部", ((TextView) figures.findViewById(R.id.tv_OrganizationName)).getText().toString());
        return figures;
    }
}
