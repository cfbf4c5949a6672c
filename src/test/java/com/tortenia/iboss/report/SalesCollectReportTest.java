package com.tortenia.iboss.report;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.report.InvoicesTypeActivity;
import com.tortenia.iboss.activity.report.SalesCollectActivity;
import com.tortenia.iboss.activity.report.SalesCollectDetailActivity;
import com.tortenia.iboss.activity.report.SalesCollectDetailListActivity;
import com.tortenia.iboss.activity.report.TemplateActivity;
import com.tortenia.iboss.testing.TestLogin;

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

    @Test
    public void sumsByDepartmentAndSalesmanAndTheirLines() throws Exception {
        SalesCollectActivity activity = Robolectric.buildActivity(SalesCollectActivity.class).setup().get();
        TextView template = (TextView) activity.findViewById(R.id.tv_Template);
        TestLogin.waitFor(() -> template.getText().length() > 0);
        assertEquals("按业务部门汇总", template.getText().toString());

        activity.findViewById(R.id.ll_right).performClick();
        activity.findViewById(R.id.rl_Template).performClick();
        ReportTests.pickFromScreen(activity, TemplateActivity.class, 1);
        assertEquals("按部门和业务员汇总", template.getText().toString());
        activity.findViewById(R.id.rl_InvoicesType).performClick();
        ReportTests.pickFromScreen(activity, InvoicesTypeActivity.class, 1);
        assertEquals("销售单", ((TextView) activity.findViewById(R.id.tv_InvoicesType)).getText().toString());

        ((TextView) activity.findViewById(R.id.tv_start_date)).setText("2026-12-01");
        ((TextView) activity.findViewById(R.id.tv_end_date)).setText("2026-12-31");
        activity.findViewById(R.id.btn_sure).performClick();
        ListView list = (ListView) activity.findViewById(R.id.listview);
        TestLogin.waitFor(() -> list.getAdapter() != null);
        // the header row, then 销售一部/张三, 销售二部/赵敏, 销售一部/李娜
        assertEquals(4, list.getAdapter().getCount());
        TextView sum = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_ReportObject);
        assertEquals("业务部门:销售一部\n业务员:张三", sum.getText().toString());

        list.performItemClick(null, 2, 2);
        Intent lines = shadowOf(activity).getNextStartedActivity();
        SalesCollectDetailListActivity linesScreen = Robolectric.buildActivity(SalesCollectDetailListActivity.class, lines).setup().get();
        ListView lineList = (ListView) linesScreen.findViewById(R.id.listview);
        assertEquals(1, lineList.getAdapter().getCount());
        lineList.performItemClick(null, 0, 0);
        Intent line = shadowOf(linesScreen).getNextStartedActivity();
        SalesCollectDetailActivity lineScreen = Robolectric.buildActivity(SalesCollectDetailActivity.class, line).setup().get();
        assertEquals("XS20261202001", ((TextView) lineScreen.findViewById(R.id.tv_InvoiceNo)).getText().toString());
    }

    @Test
    public void moreThan31DaysIsRefusedAndDaysWithoutSalesShowNoRows() throws Exception {
        SalesCollectActivity activity = Robolectric.buildActivity(SalesCollectActivity.class).setup().get();
        TestLogin.waitFor(() -> ((TextView) activity.findViewById(R.id.tv_Template)).getText().length() > 0);
        ((TextView) activity.findViewById(R.id.tv_start_date)).setText("2026-11-01");
        ((TextView) activity.findViewById(R.id.tv_end_date)).setText("2026-12-31");
        activity.findViewById(R.id.btn_sure).performClick();
        assertEquals("结束时间距开始时间不能大于31天", ShadowToast.getTextOfLatestToast());

        ((TextView) activity.findViewById(R.id.tv_start_date)).setText("2026-10-01");
        ((TextView) activity.findViewById(R.id.tv_end_date)).setText("2026-10-31");
        activity.findViewById(R.id.btn_sure).performClick();
        ListView list = (ListView) activity.findViewById(R.id.listview);
        TestLogin.waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.framekuchun).getVisibility());
    }
}
