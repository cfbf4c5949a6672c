/*
 * Drives the three fragments of NoticeActivity against a StubServer logged in per test. Each test
 * builds a fresh activity, finds a fragment's ListView through list(), waits with
 * TestLogin.waitFor for the asynchronous load, and reads rendered rows through text(). The
 * information test builds the activity twice to check that read marks survive between runs and
 * that only the newly inserted notice comes back unread. The service test delivers a push
 * broadcast and checks it is still listed in a second activity, and the backlog test switches the
 * pager to its third page first.
 */
package com.tortenia.iboss.notice;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.notice.BackLogFragment;
import com.tortenia.iboss.activity.notice.InformationFragment;
import com.tortenia.iboss.activity.notice.NoticeActivity;
import com.tortenia.iboss.activity.notice.ServiceNotificationFragment;
import com.tortenia.iboss.testing.TestLogin;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Notices: information kept on the phone and marked read, service notices pushed, deliveries waiting. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {
    private StubServer server;

    @Before
    public void login() throws Exception {
        server = TestLogin.startAndLogin("admin", "123456");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void informationIsKeptAndMarkedRead() throws Exception {
        NoticeActivity notices = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        ListView list = list(notices, InformationFragment.class);
        // The adapter is set only when the answer arrives, so the null check must come before the
        // count; three is the number of notices the server holds.
        TestLogin.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        // The tab's badge stays visible while any notice is unread.
        assertEquals(View.VISIBLE, notices.imageView_information.getVisibility());
        assertEquals("仓库盘点安排", text(list.getAdapter(), 0, R.id.tv_notice_title));
        for (int i = 0; i < 3; i++) {
            // Each row is checked for the unread marker before it is clicked, since the click is
            // what marks it read.
            assertEquals(View.VISIBLE, list.getAdapter().getView(i, null, list).findViewById(R.id.iv_notice_unread).getVisibility());
            list.performItemClick(null, i, i);
        }
        // Once every notice has been clicked none is unread, so the badge must hide.
        assertEquals(View.GONE, notices.imageView_information.getVisibility());

        // the next time only what is new comes from the server; what was read stays read
        server.data.insert("Notices", new JSONObject().put("NoticeID", 4).put("CreateTime", "2026-12-16 09:00:00")
                .put("Title", "元旦放假").put("Content", "1月1日放假一天。").put("NoticeType", "1").put("NoticeTypeName", "通知").put("Remarks", ""));
        // A second activity must show four rows, meaning the three kept notices and the inserted
        // one are merged with none duplicated.
        NoticeActivity again = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        ListView kept = list(again, InformationFragment.class);
        TestLogin.waitFor(() -> kept.getAdapter() != null && kept.getAdapter().getCount() == 4);
        assertEquals(View.VISIBLE, again.imageView_information.getVisibility());
        // Counts the rows still showing the unread marker and checks the title wherever such a row
        // lands, so the test does not depend on the list's sort order; only the inserted notice
        // may be unread.
        int unread = 0;
        for (int i = 0; i < 4; i++) {
            if (kept.getAdapter().getView(i, null, kept).findViewById(R.id.iv_notice_unread).getVisibility() == View.VISIBLE) {
                unread++;
                assertEquals("元旦放假", text(kept.getAdapter(), i, R.id.tv_notice_title));
            }
        }
        assertEquals(1, unread);
    }

    @Test
    public void pushedServiceNoticesAreKept() throws Exception {
        NoticeActivity notices = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        ListView list = list(notices, ServiceNotificationFragment.class);
        // The adapter already exists right after setup, so no wait is needed; nothing has been
        // pushed yet, so it is empty.
        assertEquals(0, list.getAdapter().getCount());
        String extras = "{\"OrderNo\":\"DD202612001\",\"Status\":\"已送货\"}";
        // The broadcast uses the push library's message-received action with the app's package as
        // category, which routes it to the app's receiver; message and extras travel under that
        // library's fixed extra keys.
        Intent message = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED")
                .addCategory(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("cn.jpush.android.MESSAGE", "送货通知")
                .putExtra("cn.jpush.android.EXTRA", extras);
        RuntimeEnvironment.getApplication().sendBroadcast(message);
        TestLogin.waitFor(() -> list.getAdapter().getCount() == 1);
        // The row's content shows the extras JSON exactly as sent.
        assertEquals(extras, text(list.getAdapter(), 0, R.id.tv_notice_content));

        NoticeActivity again = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        // A new activity that received no broadcast still lists one row, so the pushed notice was
        // stored, not held only in the first adapter.
        assertEquals(1, list(again, ServiceNotificationFragment.class).getAdapter().getCount());
    }

    @Test
    public void backlogListsDeliveriesNotOverdue() throws Exception {
        NoticeActivity notices = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        ((ViewPager) notices.findViewById(R.id.login_vp_content)).setCurrentItem(2);
        ListView list = list(notices, BackLogFragment.class);
        // Three rows are the deliveries that are not overdue; any overdue ones must be left out.
        TestLogin.waitFor(() -> list.getAdapter().getCount() == 3);
        // Rows keep the server's order: the first and third are checked by their type label, the
        // second by its document number.
        assertEquals("订单 零售订单", text(list.getAdapter(), 0, R.id.tv_backlog_type));
        assertEquals("DD202612002", text(list.getAdapter(), 1, R.id.tv_backlog_no));
        assertEquals("销售单 零售", text(list.getAdapter(), 2, R.id.tv_backlog_type));
    }

    /**
     * Returns the view with id listview from the first attached fragment of the given class; when
     * none is attached, for example because the pager has not created that page, the test fails
     * with the class's simple name.
     */
    private static ListView list(NoticeActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return (ListView) fragment.getView().findViewById(R.id.listview);
            }
        }
        throw new AssertionError(type.getSimpleName());
    }

    /**
     * Renders the row with no recycled view and no parent, so it reads what the adapter binds for
     * that position now.
     */
    private static String text(ListAdapter adapter, int position, int id) {
        return ((TextView) adapter.getView(position, null, null).findViewById(id)).getText().toString();
    }
}
