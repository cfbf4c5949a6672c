/*
 * Drives SubmitOrderSearchActivity with Robolectric against a StubServer that is started for each
 * test and stopped after it. search fills the code and name fields, which sit in the result list's
 * header row, and presses the search button. Tests then wait on the list count, in which one row
 * is always the header. They inspect the result code, the returned OrderSearchInfoModel and the
 * toasts. One test first picks a channel from a look-up dialog to narrow the search.
 */
package com.tortenia.iboss.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.order.SubmitOrderSearchActivity;
import com.tortenia.iboss.model.OrderSearchInfoModel;
import com.tortenia.iboss.testing.TestLogin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Job 3: customers are searched on SubmitOrderSearchActivity and the picked one is handed back. */
@RunWith(RobolectricTestRunner.class)
public class CustomerPickTest {
    private StubServer server;
    private Activity activity;
    private ListView list;

    @Before
    public void open() throws Exception {
        server = TestLogin.startAndLogin("admin", "123456");
        // An empty intent is passed, so the screen starts with no extras.
        activity = Robolectric.buildActivity(SubmitOrderSearchActivity.class, new Intent()).setup().get();
        // The search fields are later found through this list because they sit in its header.
        list = (ListView) activity.findViewById(R.id.searchlist);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private void search(String code, String name) {
        EditText etCode = (EditText) list.findViewById(R.id.searchcustomercode);
        EditText etName = (EditText) list.findViewById(R.id.etCustomerName);
        // the user types into a field, which takes the focus (Robolectric keeps its own current focus)
        shadowOf(activity).setCurrentFocus(etName);
        // Both fields are found inside the list, so the header row must still be attached when
        // search runs.
        etCode.setText(code);
        etName.setText(name);
        // The search button belongs to the activity, outside the list.
        activity.findViewById(R.id.searchc).performClick();
    }

    @Test
    public void aCustomerFoundByNameIsHandedBack() throws Exception {
        search("", "陈");
        // the search fields stand in the list's header row
        TestLogin.waitFor(() -> list.getAdapter().getCount() == 3);
        // a tap on the header row picks nothing
        list.performItemClick(null, 0, 0);
        // Position 0 is the header, so tapping it leaves the screen open.
        assertFalse(activity.isFinishing());
        // With the header at position 0, position 2 is the second customer found.
        list.performItemClick(null, 2, 0);

        // Result code 100 and the SearchInfoModel extra are how the picked customer is handed back
        // to the caller.
        assertEquals(100, shadowOf(activity).getResultCode());
        OrderSearchInfoModel picked = (OrderSearchInfoModel) shadowOf(activity).getResultIntent()
                .getSerializableExtra("SearchInfoModel");
        assertEquals("陈女士", picked.getCustomerName());
        assertEquals("KH0002", picked.getCustomerCode());
        assertEquals("门店零售", picked.getChannelName());
        assertEquals("李娜", picked.getStaffName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void searchingNeedsACodeOrAName() {
        search("", "");
        assertEquals("客户编码与客户名称不能同时为空", ShadowToast.getTextOfLatestToast());
        // A count of 1 is the header alone, so no search was made.
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void aSearchWithNoMatchSaysSo() throws Exception {
        search("KH9999", "");
        // The no-data toast comes only after the server replies, hence the wait; the list still
        // holds just its header.
        TestLogin.waitFor(() -> "当前没有数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void thePickedChannelNarrowsTheSearch() throws Exception {
        // The channel row also sits in the list header.
        list.findViewById(R.id.channelLin).performClick();
        // the look-up dialog, not the progress dialog shown while the channels load
        TestLogin.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.select_list) != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView channels = (ListView) dialog.findViewById(R.id.select_list);
        // Three channels are listed before any filter is typed.
        assertEquals(3, channels.getAdapter().getCount());
        ((EditText) dialog.findViewById(R.id.et_search)).setText("工程");
        // After the filter is typed, position 0 is the first channel that matches.
        channels.performItemClick(null, 0, 0);
        assertEquals("工程渠道", ((TextView) list.findViewById(R.id.tvChannel)).getText().toString());

        search("KH", "");
        // the header row and the three customers of the channel
        TestLogin.waitFor(() -> list.getAdapter().getCount() == 4);
        // Position 1 is the first customer of the picked channel.
        list.performItemClick(null, 1, 0);
        OrderSearchInfoModel picked = (OrderSearchInfoModel) shadowOf(activity).getResultIntent()
                .getSerializableExtra("SearchInfoModel");
        assertEquals("金陵装饰工程公司", picked.getCustomerName());
        // No toast appeared at any point, so neither the search nor the pick gave a warning.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
