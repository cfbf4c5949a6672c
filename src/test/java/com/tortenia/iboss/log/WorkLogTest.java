/*
 * Checks the log list that the admin user sees against a stub server. It covers commenting and
 * replying, refusals for logs the user may not comment, the uncommented and commented tabs, and
 * filtering by creator. Each test logs in as admin and builds LogActivity fresh. Rows are read by
 * asking the adapter for a new view per position, so each row shows the adapter's current data
 * after a wait. The comment box and send button are static fields of LogActivity, shared by the
 * reply and answer taps on every row.
 */
package com.tortenia.iboss.log;

import static com.tortenia.iboss.testing.TestLogin.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.log.HaveCommentsFragment;
import com.tortenia.iboss.activity.log.LogActivity;
import com.tortenia.iboss.activity.log.LogFragment;
import com.tortenia.iboss.activity.log.NoReadFragment;
import com.tortenia.iboss.testing.TestLogin;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.StubServer;

/** The work log: the logs of the user and those shown to them, comments and replies. */
@RunWith(RobolectricTestRunner.class)
public class WorkLogTest {
    private StubServer server;
    private LogActivity activity;

    @Before
    public void login() throws Exception {
        server = TestLogin.startAndLogin("admin", "123456");
        // Built after login, so the activity's first list request already runs as admin.
        activity = Robolectric.buildActivity(LogActivity.class).setup().get();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void commentsAndRepliesToTheLogsShown() throws Exception {
        ListAdapter logs = loaded(LogFragment.class);
        assertEquals(4, logs.getCount());
        // newest first: the sales user's log of 12-10 waits for admin's comment
        View first = row(logs, 0);
        assertEquals("(未点评)", text(first, R.id.tv_record_status));
        // ll_reply opens the shared comment box for this row's log as a comment.
        first.findViewById(R.id.ll_reply).performClick();
        assertEquals(View.VISIBLE, LogActivity.rlSendMsg.getVisibility());
        LogActivity.etComment.setText("颜色确认后尽快下单");
        LogActivity.sendBtn.performClick();
        // Both must hold: server record 1, which is row 0, is marked RecordStatus "1", and a
        // freshly built row 0 shows as commented. So the list was refreshed after the server
        // answered.
        TestLogin.waitFor(() -> "1".equals(record(1).optString("RecordStatus")) && "(已点评)".equals(text(row(logs, 0), R.id.tv_record_status)));
        assertEquals("颜色确认后尽快下单", record(1).optString("Remarks"));
        assertEquals("颜色确认后尽快下单", text(row(logs, 0), R.id.tv_comment_result));

        // The reply count is taken first, so the check below is relative to whatever replies
        // already exist.
        int replies = server.data.rows("DailyRecordReplies").size();
        // ll_answer opens the same box, but sending from it adds a reply instead of a comment.
        row(logs, 1).findViewById(R.id.ll_answer).performClick();
        LogActivity.etComment.setText("下周补货");
        LogActivity.sendBtn.performClick();
        // Success needs one more DailyRecordReplies row and three entries in row 1's inner answer
        // list.
        TestLogin.waitFor(() -> server.data.rows("DailyRecordReplies").size() == replies + 1
                && ((ListView) row(logs, 1).findViewById(R.id.lv_answer)).getAdapter().getCount() == 3);
    }

    @Test
    public void refusesCommentsNotTheUsersAndEmptyReplies() throws Exception {
        ListAdapter logs = loaded(LogFragment.class);
        // admin's own log is for the sales user to comment
        row(logs, 2).findViewById(R.id.ll_reply).performClick();
        assertEquals("该日志没有权限进行评论", ShadowToast.getTextOfLatestToast());
        // a log commented before
        row(logs, 1).findViewById(R.id.ll_reply).performClick();
        assertEquals("该日志已评论,不能进行重复评论", ShadowToast.getTextOfLatestToast());
        row(logs, 1).findViewById(R.id.ll_answer).performClick();
        // An empty reply is refused before any request is sent.
        LogActivity.etComment.setText("");
        LogActivity.sendBtn.performClick();
        assertEquals("回复信息不能为空", ShadowToast.getTextOfLatestToast());
        // The reply table still holds its two rows, so none of the three refusals wrote anything.
        assertEquals(2, server.data.rows("DailyRecordReplies").size());
    }

    @Test
    public void tabsShowTheUncommentedAndTheCommented() throws Exception {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_merger);
        // Tab 1 holds the uncommented logs and tab 2 the commented ones: 3 + 1 matches the 4 rows
        // of the full list.
        pager.setCurrentItem(1);
        ListAdapter unread = loaded(NoReadFragment.class);
        assertEquals(3, unread.getCount());
        pager.setCurrentItem(2);
        ListAdapter commented = loaded(HaveCommentsFragment.class);
        assertEquals(1, commented.getCount());
        assertEquals("门店盘点完成，床垫库存偏少。", text(row(commented, 0), R.id.tv_article_item_content));
    }

    @Test
    public void filtersByCreator() throws Exception {
        ListAdapter logs = loaded(LogFragment.class);
        // rl_reservoir opens the creator pick dialog, which is expected to list four users.
        View drawer = activity.findViewById(R.id.rl_reservoir);
        drawer.performClick();
        TestLogin.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog_select_list) != null);
        ListView users = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog_select_list);
        assertEquals(4, users.getAdapter().getCount());
        users.performItemClick(null, 1, 0); // 张三
        // dialog_select_right confirms the pick and writes the chosen name into tv_reservoir.
        // btn_sure then applies the filter.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_select_right).performClick();
        assertEquals("张三", ((TextView) activity.findViewById(R.id.tv_reservoir)).getText().toString());
        activity.findViewById(R.id.btn_sure).performClick();
        // Advancing the looper one second lets delayed main-thread work run before the count is
        // polled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The filter narrows the four rows to the three created by the chosen user.
        TestLogin.waitFor(() -> logs.getCount() == 3);
        for (int i = 0; i < 3; i++) {
            assertEquals("张三", text(row(logs, i), R.id.tv_user_name));
        }
    }

    @Test
    public void aFilterWithNoMatchSaysSo() throws Exception {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_merger);
        pager.setCurrentItem(2);
        loaded(HaveCommentsFragment.class);
        activity.findViewById(R.id.rl_reservoir).performClick();
        TestLogin.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog_select_list) != null);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog_select_list)).performItemClick(null, 0, 0); // 管理员
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_select_right).performClick();
        activity.findViewById(R.id.btn_sure).performClick();
        // framelogread becomes visible in the commented tab once the filter leaves it with no
        // rows.
        TestLogin.waitFor(() -> fragment(HaveCommentsFragment.class).getView().findViewById(R.id.framelogread).getVisibility() == View.VISIBLE);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Returns the first attached fragment of the given type, and fails with the type's name when
     * none is attached.
     */
    private Fragment fragment(Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        throw new AssertionError(type.getSimpleName());
    }

    private ListAdapter loaded(Class<? extends Fragment> type) throws Exception {
        ListView list = (ListView) fragment(type).getView().findViewById(R.id.listview);
        // Waiting for more than zero rows means this helper can't be used on a list that ends up
        // empty.
        TestLogin.waitFor(() -> adapter(list) != null && adapter(list).getCount() > 0);
        return adapter(list);
    }

    private static ListAdapter adapter(ListView list) {
        ListAdapter adapter = list.getAdapter();
        // The adapter is unwrapped only when headers or footers made the list wrap it. Otherwise
        // it is returned as is, and may be null.
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    private static View row(ListAdapter adapter, int position) {
        return adapter.getView(position, null, null);
    }

    /**
     * Reads the record straight from the server's data, independent of what the list shows.
     */
    private JSONObject record(int id) {
        return server.data.find("DailyRecords", "RecordID", id);
    }
}
