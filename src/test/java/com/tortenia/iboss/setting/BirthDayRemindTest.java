/*
 * Tests the birthday-reminder screen with Robolectric against a StubServer. open starts and logs
 * into the server, then waits until three reminders are listed; stopServer stops the server after
 * each test. The tests tick rows, press buttons, and check both the toasts and the server's
 * BirthdayReminders rows. One test instead builds the screen from an intent that carries its own
 * staff list. adapter unwraps the HeaderViewListAdapter so that positions count data rows only,
 * and text reads a TextView of the activity by its ID.
 */
package com.tortenia.iboss.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.CheckBox;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.setting.BirthDayRemindActivity;
import com.tortenia.iboss.model.IntermediateStaffBean;
import com.tortenia.iboss.testing.TestLogin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

import stubserver.StubServer;

/** Birthday reminders of the intermediate customers' staff: read them off, search them. */
@RunWith(RobolectricTestRunner.class)
public class BirthDayRemindTest {
    private StubServer server;
    private BirthDayRemindActivity activity;
    private ListView list;

    @Before
    public void open() throws Exception {
        server = TestLogin.startAndLogin("admin", "123456");
        activity = Robolectric.buildActivity(BirthDayRemindActivity.class).setup().get();
        list = (ListView) activity.findViewById(R.id.listview);
        // Waiting for three rows makes every test start from the fully loaded list.
        TestLogin.waitFor(() -> adapter().getCount() == 3);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void marksTheCheckedRemindersRead() throws Exception {
        activity.findViewById(R.id.btn_read).performClick();
        // With nothing ticked, the read button only shows a toast.
        assertEquals("至少选择1条", ShadowToast.getTextOfLatestToast());
        ((CheckBox) adapter().getView(0, null, list).findViewById(R.id.Check)).performClick();
        ((CheckBox) adapter().getView(2, null, list).findViewById(R.id.Check)).performClick();
        // Two of the three rows are ticked, so the counter shows 共2条.
        assertEquals("共2条", text(R.id.checknum));
        activity.findViewById(R.id.btn_read).performClick();
        // Both conditions are needed: the toast comes with the server's reply, and the list then
        // reloads down to the single unread reminder.
        TestLogin.waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()) && adapter().getCount() == 1);
        assertEquals("吴敏", ((TextView) adapter().getView(0, null, list).findViewById(R.id.tv_staff_name)).getText().toString());
        // Staff 101 and 103 are the ticked rows 0 and 2, and the server now stores them as read.
        assertTrue(server.data.find("BirthdayReminders", "StaffID", 101).getBoolean("Read"));
        assertTrue(server.data.find("BirthdayReminders", "StaffID", 103).getBoolean("Read"));
        // The counter returns to zero because the ticked rows are gone from the list.
        assertEquals("共0条", text(R.id.checknum));
    }

    @Test
    public void searchesByNameAndSaysWhenNoneMatch() throws Exception {
        activity.findViewById(R.id.ll_right).performClick();
        // Idling the main looper for a second lets the search panel open before its field is
        // filled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((TextView) activity.findViewById(R.id.et_staff_name)).setText("郑");
        activity.findViewById(R.id.btn_sure).performClick();
        TestLogin.waitFor(() -> adapter().getCount() == 1);
        // Exactly one staff member matches the typed name, the one with code Z003.
        assertEquals("Z003", ((TextView) adapter().getView(0, null, list).findViewById(R.id.tv_staff_code)).getText().toString());

        activity.findViewById(R.id.ll_right).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((TextView) activity.findViewById(R.id.et_staff_name)).setText("钱");
        activity.findViewById(R.id.btn_sure).performClick();
        // The wait is on the no-data frame becoming visible, which marks the reply to this second
        // search.
        TestLogin.waitFor(() -> activity.findViewById(R.id.framekuchun).getVisibility() == View.VISIBLE);
        assertEquals(0, adapter().getCount());
    }

    @Test
    public void showsTheStaffTheHomeScreenHandsOn() throws Exception {
        ArrayList<IntermediateStaffBean> staff = new ArrayList<>();
        IntermediateStaffBean bean = new IntermediateStaffBean();
        bean.setStaffID(102);
        bean.setStaffName("吴敏");
        staff.add(bean);
        Bundle bundle = new Bundle();
        // The staff list travels as a Serializable extra under the key list.
        bundle.putSerializable("list", staff);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BirthDayRemindActivity.class).putExtras(bundle);
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0); // as the system hands it on
        // Rewinding to the start lets the intent be read back whole, so the screen receives
        // deserialized copies of the beans.
        parcel.setDataPosition(0);
        BirthDayRemindActivity shown = Robolectric.buildActivity(BirthDayRemindActivity.class, Intent.CREATOR.createFromParcel(parcel)).setup().get();
        ListView rows = (ListView) shown.findViewById(R.id.listview);
        // The screen shows the staff it was handed: one row with the given name.
        ListAdapter handed = ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter();
        assertEquals(1, handed.getCount());
        assertEquals("吴敏", ((TextView) handed.getView(0, null, rows).findViewById(R.id.tv_staff_name)).getText().toString());
    }

    private ListAdapter adapter() {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
