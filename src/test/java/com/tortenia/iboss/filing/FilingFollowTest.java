/*
 * Exercises a filing's follow-up screens against a stub server logged in as admin. It covers the
 * follow list reached from a list row, one follow-up's detail, and the new follow-up form with its
 * required pickers. It also covers a phone call timed by a listener service. Screens are built
 * from the intents the previous screen started, and results are handed back by hand with
 * receiveResult. Waits poll until the asynchronous server answers fill the views. Each save is
 * checked against the stored FilingFollows record, found by its remark text or its filing id.
 */
package com.tortenia.iboss.filing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.fillingfollow.FollowActivity;
import com.tortenia.iboss.activity.fillingfollow.PhoneListenerService;
import com.tortenia.iboss.activity.fillingfollow.ReportFollowActivity;
import com.tortenia.iboss.activity.fillingfollow.ReportFollowDetailActivity;
import com.tortenia.iboss.activity.filling.ReportListActivity;
import com.tortenia.iboss.photo.util.Bimp;
import com.tortenia.iboss.testing.TestLogin;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Filing follow-up: a filing's follow-ups, one's detail, a new one with a call, a deletion. */
@RunWith(RobolectricTestRunner.class)
public class FilingFollowTest {
    /**
     * Started and logged in before each test and stopped after it, so each test sees the server's
     * starting data.
     */
    private StubServer server;

    @Before
    public void login() throws Exception {
        server = TestLogin.startAndLogin("admin", "123456");
    }

    @After
    public void stopServer() {
        server.stop();
        // The static picture selection is cleared so pictures picked in one test do not reach the
        // next.
        Bimp.tempSelectBitmap.clear();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The adapter of this list is null until the first load returns, so waits check for null
     * before counting.
     */
    private static ListView follows(ReportFollowActivity activity) {
        return (ListView) activity.findViewById(R.id.report_fellowlistview);
    }

    @Test
    public void aFilingsFollowUpsAreListedAddedWithACallAndDeleted() throws Exception {
        ReportListActivity list = FilingListTest.open("follow");
        assertEquals("报备跟进", FilingListTest.text(list.getWindow().getDecorView(), R.id.tv_center));
        // Row 3 is checked by name before its follow button is pressed; the saved record below
        // shows this is FilingID 1.
        assertEquals("陈先生", FilingListTest.text(FilingListTest.row(list, 3), R.id.customerkehu));
        FilingListTest.row(list, 3).findViewById(R.id.btn_follow).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        ReportFollowActivity followList = Robolectric.buildActivity(ReportFollowActivity.class, intent).setup().get();
        // Both conditions are needed: a non-null adapter, and exactly the 2 follow-ups stored for
        // this filing.
        TestLogin.waitFor(() -> follows(followList).getAdapter() != null && follows(followList).getAdapter().getCount() == 2);
        ListView rows = follows(followList);
        // Row 0 is built fresh from the adapter; its content and date belong to the same
        // follow-up.
        assertEquals("约了周末到店看样", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.followContent)).getText().toString());
        assertEquals("2026-11-12", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.followDate)).getText().toString());

        // One follow-up's detail.
        rows.performItemClick(null, 1, 0);
        Intent detailIntent = shadowOf(followList).getNextStartedActivity();
        ReportFollowDetailActivity detail = Robolectric.buildActivity(ReportFollowDetailActivity.class, detailIntent).setup().get();
        TestLogin.waitFor(() -> "客户确认了客厅方案".equals(text(detail, R.id.followcontent)));
        assertEquals("样板册", text(detail, R.id.propsuse));
        // The stored call time is shown as hours, minutes and seconds.
        assertEquals("00:03:20", text(detail, R.id.tvCallTime));
        assertEquals(1, ((android.widget.GridView) detail.findViewById(R.id.showgridview)).getAdapter().getCount());

        // A new follow-up.
        followList.findViewById(R.id.iv_right).performClick();
        Intent newIntent = shadowOf(followList).getNextStartedActivity();
        FollowActivity follow = Robolectric.buildActivity(FollowActivity.class, newIntent).setup().get();
        // The remark and the status list arrive separately, so both are awaited before any check.
        TestLogin.waitFor(() -> "客厅和主卧全屋定制".equals(((TextView) follow.findViewById(R.id.etRemark)).getText().toString())
                && !text(follow, R.id.tv_follow_status).isEmpty());
        assertEquals("管理员", text(follow, R.id.tv_follower));
        // The first status comes picked; the progress is wanted.
        assertEquals("初次接触", text(follow, R.id.tv_follow_status));
        // Saving with no progress picked is refused with a toast.
        follow.findViewById(R.id.follow_sure).performClick();
        assertEquals("请选择装修进度", ShadowToast.getTextOfLatestToast());
        // Picker positions are 0-based: status 1 is stored as FollowStatus "2", and progress 2 as
        // DecorationProcess "3", as the saved record shows.
        NewFilingTest.pick(follow, R.id.followStatusLin, 1);
        NewFilingTest.pick(follow, R.id.decorationProgressLin, 2);
        assertEquals("木工阶段", text(follow, R.id.tv_decoration_progress));
        // The status list still offers its statuses after the progress is picked.
        NewFilingTest.pick(follow, R.id.followStatusLin, 1);
        ((TextView) follow.findViewById(R.id.followcontent)).setText("客户到店看了样品");

        // The call: dialled from the form, timed by the listener service from the phone's states.
        follow.findViewById(R.id.icon_tel).performClick();
        Intent dial = shadowOf(follow).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:13905140001", dial.getDataString());
        // The form only asks for the service; Robolectric does not run it, so it is built and
        // started by hand below before the call states change.
        assertEquals(PhoneListenerService.class.getName(), shadowOf(follow).getNextStartedService().getComponent().getClassName());
        Robolectric.buildService(PhoneListenerService.class).create().startCommand(0, 1);
        TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        // Off-hook for about 2.5 seconds makes the duration 00:00:02 or 00:00:03, which the
        // "00:00:0" prefix accepts either way.
        Thread.sleep(2500);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        TestLogin.waitFor(() -> text(follow, R.id.tv_duration).startsWith("00:00:0"));
        // Kept to compare with the CallTime the server stores.
        String callTime = text(follow, R.id.tv_duration);

        // Clears the earlier validation toast so the wait reads only the save's answer.
        ShadowToast.reset();
        follow.findViewById(R.id.follow_sure).performClick();
        TestLogin.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // Result code 1 marks a saved follow-up; the same code is passed to the list below.
        assertEquals(1, shadowOf(follow).getResultCode());
        JSONObject saved = server.data.find("FilingFollows", "FollowRemarks", "客户到店看了样品");
        assertEquals("1", saved.getString("FilingID"));
        assertEquals("2", saved.getString("FollowStatus"));
        assertEquals("3", saved.getString("DecorationProcess"));
        assertEquals("13905140001", saved.getString("Telephone"));
        assertEquals(callTime, saved.getString("CallTime"));

        // The list loads again with it; deleting it takes it out again.
        shadowOf(followList).receiveResult(newIntent, 1, shadowOf(follow).getResultIntent());
        TestLogin.waitFor(() -> follows(followList).getAdapter().getCount() == 3);
        ListView updated = follows(followList);
        // The new follow-up comes first, at row 0.
        updated.getAdapter().getView(0, null, updated).findViewById(R.id.btn_delete_follow).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("是否要删除跟进？ ", ((TextView) popup.getContentView().findViewById(R.id.tv_popup_window_message)).getText().toString());
        popup.getContentView().findViewById(R.id.ll_ok).performClick();
        // Back to the 2 follow-ups stored before.
        TestLogin.waitFor(() -> follows(followList).getAdapter().getCount() == 2);
        assertNull(server.data.find("FilingFollows", "FollowRemarks", "客户到店看了样品"));
    }

    @Test
    public void toolsUsedAreWantedWhereTheSettingAsksForThem() throws Exception {
        // Changed in the server's data before the form opens, so the form's load reads "1".
        server.data.find("SystemSettings", "SettingType", "FilingToolsUseRequired").put("SettingValues", "1");
        Intent intent = new Intent().putExtra("FilingID", 4).putExtra("telephone", "13905140012");
        FollowActivity follow = Robolectric.buildActivity(FollowActivity.class, intent).setup().get();
        // The screen keeps the setting, which no view shows, once the tools have arrived.
        java.lang.reflect.Field required = FollowActivity.class.getDeclaredField("settingValues");
        required.setAccessible(true);
        // Both the statuses and the setting must have arrived before the save, or the tools check
        // is not yet in force.
        TestLogin.waitFor(() -> !text(follow, R.id.tv_follow_status).isEmpty() && intOf(required, follow) == 1);
        NewFilingTest.pick(follow, R.id.decorationProgressLin, 0);
        follow.findViewById(R.id.follow_sure).performClick();
        // Progress is picked but the tools are not, so the save is refused with the tools message.
        assertEquals("请选择道具使用", ShadowToast.getTextOfLatestToast());
        // Tools position 1 is stored as the ToolsUse text asserted below.
        NewFilingTest.pick(follow, R.id.propsUseLin, 1);
        ShadowToast.reset();
        follow.findViewById(R.id.follow_sure).performClick();
        TestLogin.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("效果图", server.data.find("FilingFollows", "FilingID", 4).getString("ToolsUse"));
    }

    @Test
    public void aFirstFollowUpMarksTheFilingFollowedInTheList() throws Exception {
        ReportListActivity list = FilingListTest.open("follow");
        assertEquals("未跟进", FilingListTest.text(FilingListTest.row(list, 0), R.id.IsFollow));
        FilingListTest.row(list, 0).findViewById(R.id.btn_follow).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        ReportFollowActivity followList = Robolectric.buildActivity(ReportFollowActivity.class, intent).setup().get();
        // This filing starts with no follow-ups, so the follow list shows its no-data view.
        TestLogin.waitFor(() -> followList.findViewById(R.id.ll_no_data).getVisibility() == android.view.View.VISIBLE);

        followList.findViewById(R.id.iv_right).performClick();
        Intent newIntent = shadowOf(followList).getNextStartedActivity();
        FollowActivity follow = Robolectric.buildActivity(FollowActivity.class, newIntent).setup().get();
        TestLogin.waitFor(() -> !text(follow, R.id.tv_follow_status).isEmpty());
        NewFilingTest.pick(follow, R.id.decorationProgressLin, 0);
        follow.findViewById(R.id.follow_sure).performClick();
        TestLogin.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(followList).receiveResult(newIntent, 1, shadowOf(follow).getResultIntent());
        TestLogin.waitFor(() -> follows(followList).getAdapter() != null && follows(followList).getAdapter().getCount() == 1);

        // Back on the list, the filing counts as followed.
        followList.onBackPressed();
        // Robolectric does not deliver the follow list's result to the filing list, so it is
        // handed over by hand.
        shadowOf(list).receiveResult(intent, shadowOf(followList).getResultCode(), shadowOf(followList).getResultIntent());
        // Row and header counts are read with no wait, so the list must update them while it
        // handles the result.
        assertEquals("已跟进", FilingListTest.text(FilingListTest.row(list, 0), R.id.IsFollow));
        assertEquals("(3)", FilingListTest.text(list.getWindow().getDecorView(), R.id.tv_followed));
        assertEquals("(1)", FilingListTest.text(list.getWindow().getDecorView(), R.id.tv_unfollow));
    }

    /**
     * Wraps the checked IllegalAccessException so the read can be made inside a waitFor lambda;
     * setAccessible must already have been called.
     */
    private static int intOf(java.lang.reflect.Field field, Object owner) {
        try {
            return field.getInt(owner);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
