/*
 * Drives the screen for writing a work log against a stub server, logging in as the sales user
 * before each test and stopping the server after it. The two saving tests start from the log list
 * and tap its add button. They build the add screen from the intent the list started, pick readers
 * and a reviewer in dialogs and save. They then hand the add screen's result back to the list and
 * wait for one more row. The other tests build the add screen alone to check refusals, short or
 * cancelled voice presses and the date picker. Each helper clicks a view and then polls with
 * TestLogin.waitFor until the server's answer shows.
 */
package com.tortenia.iboss.log;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.log.LogActivity;
import com.tortenia.iboss.activity.log.LogAddActivity;
import com.tortenia.iboss.activity.log.LogFragment;
import com.tortenia.iboss.photo.util.Bimp;
import com.tortenia.iboss.photo.util.ImageItem;
import com.tortenia.iboss.testing.TestLogin;
import com.tortenia.iboss.utils.FileUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

import stubserver.StubServer;

/** A new work log: text, a picture, a voice note, the place, who may read it and who comments. */
@RunWith(RobolectricTestRunner.class)
public class NewWorkLogTest {
    private StubServer server;

    @Before
    public void login() throws Exception {
        // AsyncHttpClientTest shows that this account has UserID 2, which is why the saved
        // CreateUserID is expected to be "2".
        server = TestLogin.startAndLogin("sales", "abc123");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void savesALogThatThenShowsInTheList() throws Exception {
        // setup() takes the activity through create, start and resume, so its list fragments exist
        // before loaded looks for them.
        LogActivity logs = Robolectric.buildActivity(LogActivity.class).setup().get();
        // The adapter kept here is the live one, so later waits on its count see the reload
        // without looking it up again.
        ListAdapter list = loaded(logs);
        assertEquals(4, list.getCount());
        // The add button starts the add screen for a result, which back later delivers to this
        // same activity.
        logs.findViewById(R.id.iv_right).performClick();
        // Building the add screen from the very intent the list fired keeps that intent's extras,
        // and back reuses the intent to match the result to its request.
        Intent started = shadowOf(logs).getNextStartedActivityForResult().intent;
        LogAddActivity add = Robolectric.buildActivity(LogAddActivity.class, started).setup().get();
        // Draining the main looper lets posted location work write the place into the location
        // field before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // the place the location service reports
        assertEquals("北京市北京市东城区东长安街1号", text(add, R.id.tv_new_log_add_location_TextView));

        // Row 0 in both pick lists is the user whose name is asserted in both fields next.
        forAdmin(add);
        assertEquals("管理员", text(add, R.id.tv_new_log_add_select_permission_range));
        assertEquals("管理员", text(add, R.id.tv_new_log_add_select_remark_person));

        // A real 8x8 PNG on disk gives the save an image file to upload.
        File picture = File.createTempFile("site", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageItem item = new ImageItem();
        item.setImagePath(picture.getAbsolutePath());
        // The add screen reads Bimp.tempSelectBitmap as the chosen pictures, so adding the item
        // here counts as picking this photo.
        Bimp.tempSelectBitmap.add(item);
        // recordVoice returns the bytes it put in the recording file, and the uploaded sound is
        // later compared with them.
        byte[] voice = recordVoice(add);
        save(add, "送货到李先生家，安装完成。");
        // The test expects the new row under RecordID 5, next after the four rows present at the
        // start.
        JSONObject saved = server.data.find("DailyRecords", "RecordID", 5);
        assertEquals("送货到李先生家，安装完成。", saved.getString("RecordContent"));
        assertEquals("北京市北京市东城区东长安街1号", saved.getString("RecordLocation"));
        // Both user fields hold "1", the user picked at row 0 of each list. CreateUserID is the
        // logged-in sales user.
        assertEquals("1", saved.getString("PreviewUserIDs"));
        assertEquals("1", saved.getString("CommentUserID"));
        assertEquals("2", saved.getString("CreateUserID"));
        assertTrue(saved.getString("ImagePath").startsWith("Upload/Image/"));
        // A path with the upload prefix is not enough: the server must also hold bytes stored
        // under that path.
        assertTrue(server.data.upload(saved.getString("ImagePath")) != null);
        // The uploaded sound must match the written bytes exactly, which proves the app sends the
        // file named by mVoiceName.
        assertArrayEquals(voice, server.data.upload(saved.getString("SoundPath")));
        // SoundTime "1" matches the hold of about 1.1 seconds in recordVoice.
        assertEquals("1", saved.getString("SoundTime"));

        back(logs, started, add);
        // The count goes from 4 to 5 only after the list reloads in answer to the result that back
        // delivered.
        TestLogin.waitFor(() -> list.getCount() == 5);
        // The new text is in row 0, so the list puts the newest log first.
        assertEquals("送货到李先生家，安装完成。", ((TextView) list.getView(0, null, null).findViewById(R.id.tv_article_item_content)).getText().toString());
    }

    /** A log added from the 已点评 tab is in the 全部 list when the user comes back. */
    @Test
    public void aLogSavedFromTheCommentedTabShowsInTheFullList() throws Exception {
        LogActivity logs = Robolectric.buildActivity(LogActivity.class).setup().get();
        ListAdapter list = loaded(logs);
        assertEquals(4, list.getCount());
        ((ViewPager) logs.findViewById(R.id.vp_merger)).setCurrentItem(2);
        logs.findViewById(R.id.iv_right).performClick();
        Intent started = shadowOf(logs).getNextStartedActivityForResult().intent;
        LogAddActivity add = Robolectric.buildActivity(LogAddActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        forAdmin(add);
        save(add, "门店陈列调整完成。");

        back(logs, started, add);
        TestLogin.waitFor(() -> list.getCount() == 5);
        assertEquals("门店陈列调整完成。", ((TextView) list.getView(0, null, null).findViewById(R.id.tv_article_item_content)).getText().toString());
    }

    /** Lets 管理员 read the new log and has 管理员 comment it. */
    private static void forAdmin(LogAddActivity add) throws Exception {
        // The readers pick is finished by clicking tv_right in its dialog. The reviewer pick below
        // ends with the row tap alone.
        choose(add, R.id.tv_new_log_add_select_permission_range, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        choose(add, R.id.tv_new_log_add_select_remark_person, 0);
    }

    /** Types the log's text last and saves it. */
    private static void save(LogAddActivity add, String text) throws Exception {
        TextView content = (TextView) add.findViewById(R.id.et_new_log_add_log_content);
        // The content field gets focus before its text is set, so the save click runs with that
        // field as the current focus.
        shadowOf(add).setCurrentFocus(content);
        content.setText(text);
        add.findViewById(R.id.btn_new_log_add_save).performClick();
        // Saving is asynchronous. The wait ends only on the success toast, so a failed save never
        // satisfies it.
        TestLogin.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Leaves the new-log screen by its back arrow and hands its result to the log screen. */
    private static void back(LogActivity logs, Intent started, LogAddActivity add) {
        add.findViewById(R.id.iv_left).performClick();
        // The result code and intent the add screen set when it closed are handed to the list, as
        // when returning from an activity started for a result.
        shadowOf(logs).receiveResult(started, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
    }

    @Test
    public void refusesALogWithoutContentReadersOrReviewer() throws Exception {
        // Built with no intent and nothing picked, the add screen refuses in order: empty content,
        // then no readers, then no reviewer, each with its own toast.
        LogAddActivity add = Robolectric.buildActivity(LogAddActivity.class).setup().get();
        View save = add.findViewById(R.id.btn_new_log_add_save);
        save.performClick();
        assertEquals("日志内容不能为空", ShadowToast.getTextOfLatestToast());
        ((TextView) add.findViewById(R.id.et_new_log_add_log_content)).setText("巡店");
        save.performClick();
        assertEquals("请选择分享范围！！！", ShadowToast.getTextOfLatestToast());
        // Opening the reviewer list before any readers are chosen is refused, so readers must be
        // picked first.
        add.findViewById(R.id.tv_new_log_add_select_remark_person).performClick();
        assertEquals("请选择分享范围", ShadowToast.getTextOfLatestToast());
        choose(add, R.id.tv_new_log_add_select_permission_range, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        save.performClick();
        assertEquals("请选择点评人！！！", ShadowToast.getTextOfLatestToast());
        // None of the refused saves reached the server, because the row count is still four.
        assertEquals(4, server.data.rows("DailyRecords").size());
    }

    @Test
    public void aVoiceNoteHeldUnderASecondIsDropped() throws Exception {
        LogAddActivity add = Robolectric.buildActivity(LogAddActivity.class).setup().get();
        // Switching to voice input shows the hold-to-speak area, whose child at index 1 is taken
        // as the record button.
        add.findViewById(R.id.tv__new_log_add_long_recording_text).performClick();
        View button = ((ViewGroup) add.findViewById(R.id.ll_new_log_add_down_speak)).getChildAt(1);
        touch(button, MotionEvent.ACTION_DOWN);
        // DOWN followed at once by UP makes a press far shorter than a second, which brings up the
        // too-short hint.
        touch(button, MotionEvent.ACTION_UP);
        assertEquals(View.VISIBLE, add.findViewById(R.id.voice_rcd_hint_tooshort).getVisibility());
        ListView voices = (ListView) add.findViewById(R.id.listview_show_voice);
        // An empty list may have no adapter at all, so either no adapter or a count of 0 passes.
        assertTrue(voices.getAdapter() == null || voices.getAdapter().getCount() == 0);
    }

    @Test
    public void aVoiceNoteCancelledByTheSystemStopsAndIsNotAdded() throws Exception {
        LogAddActivity add = Robolectric.buildActivity(LogAddActivity.class).setup().get();
        add.findViewById(R.id.tv__new_log_add_long_recording_text).performClick();
        View button = ((ViewGroup) add.findViewById(R.id.ll_new_log_add_down_speak)).getChildAt(1);
        touch(button, MotionEvent.ACTION_DOWN);
        // ACTION_CANCEL is sent when the system takes the gesture away, and it must hide the
        // recording popup.
        touch(button, MotionEvent.ACTION_CANCEL);
        assertEquals(View.GONE, add.findViewById(R.id.ll_new_log_add_rcChat_popup).getVisibility());
        // Moving the looper clock 61 seconds lets delayed work for a running recording fire, and
        // the voice list must still stay empty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        ListView voices = (ListView) add.findViewById(R.id.listview_show_voice);
        assertTrue(voices.getAdapter() == null || voices.getAdapter().getCount() == 0);
    }

    @Test
    public void theDateCanBePickedBeforeAnythingIsTyped() throws Exception {
        LogAddActivity add = Robolectric.buildActivity(LogAddActivity.class).setup().get();
        // The date field starts filled in. Opening the picker and submitting without turning a
        // wheel must leave it unchanged.
        String today = text(add, R.id.tv_new_log_add_select_date);
        add.findViewById(R.id.tv_new_log_add_select_date).performClick();
        add.findViewById(R.id.btnSubmit).performClick();
        assertEquals(today, text(add, R.id.tv_new_log_add_select_date));
    }

    /** Holds the record button a little over a second while the microphone fills the file. */
    private static byte[] recordVoice(LogAddActivity add) throws Exception {
        add.findViewById(R.id.tv__new_log_add_long_recording_text).performClick();
        View button = ((ViewGroup) add.findViewById(R.id.ll_new_log_add_down_speak)).getChildAt(1);
        touch(button, MotionEvent.ACTION_DOWN);
        byte[] voice = "voice note".getBytes("UTF-8");
        // Known bytes are written to the path built from mVoiceName while the button is down, so
        // the upload can later be compared byte for byte.
        Files.write(new File(FileUtil.getRecordFilePath(add.mVoiceName)).toPath(), voice);
        // A real sleep of 1100 ms passes the one-second minimum that
        // aVoiceNoteHeldUnderASecondIsDropped shows being refused.
        Thread.sleep(1100);
        touch(button, MotionEvent.ACTION_UP);
        assertEquals(1, ((ListView) add.findViewById(R.id.listview_show_voice)).getAdapter().getCount());
        return voice;
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, at point (0,0) with no meta state.
        // dispatchTouchEvent routes the event to the view's own touch handling.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 0, 0, 0));
    }

    /** Opens a pick list of users and taps a row once the list has arrived. */
    private static void choose(LogAddActivity add, int field, int position) throws Exception {
        // Resetting ShadowDialog clears the latest dialog, so the wait below can't match a dialog
        // left over from an earlier pick.
        ShadowDialog.reset();
        add.findViewById(field).performClick();
        // The dialog's list view shows up only after the user list arrives from the server, so the
        // dialog merely being open is not enough.
        TestLogin.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog_select_list) != null);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog_select_list)).performItemClick(null, position, 0);
    }

    private static ListAdapter loaded(LogActivity logs) throws Exception {
        for (android.support.v4.app.Fragment fragment : logs.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LogFragment) {
                // Only the first LogFragment found is used.
                ListView list = (ListView) fragment.getView().findViewById(R.id.listview);
                // The ListView wraps its adapter in a HeaderViewListAdapter, so rows are counted
                // on the wrapped adapter. Waiting for more than zero rows means the first load has
                // arrived.
                TestLogin.waitFor(() -> list.getAdapter() != null && ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() > 0);
                return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
            }
        }
        // Reached when no attached fragment is a LogFragment.
        throw new AssertionError("no log list");
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
