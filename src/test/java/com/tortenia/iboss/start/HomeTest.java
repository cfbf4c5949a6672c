/*
 * Drives HomeActivity's four tabs against a StubServer with a logged-in user. The tests check
 * which grid entries the saved rights allow and that each entry opens a screen the manifest
 * declares. They also check the settings tab's password change, logout, user change, version check
 * and performance figures. setUp logs admin in through TestLogin, and tearDown stops whichever
 * server the field holds, so a test that restarts the server assigns the new one back to it.
 * home() and tab() wait on the main looper until the content container holds an added fragment
 * with a view. Started screens are read through LoginTest.next, which skips intents without a
 * component.
 */
package com.tortenia.iboss.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.approve.ApproveChangeActivity;
import com.tortenia.iboss.activity.common.HomeActivity;
import com.tortenia.iboss.activity.fragment.ReportFragment;
import com.tortenia.iboss.activity.fragment.SettingFragment;
import com.tortenia.iboss.activity.notice.PerformanceRankingsActivity;
import com.tortenia.iboss.activity.receipt.DeliveryReceiptAcitivity;
import com.tortenia.iboss.constant.Constants;
import com.tortenia.iboss.testing.TestLogin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.tortenia.iboss.utils.UpgradeDialog;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import com.tortenia.iboss.activity.fragment.NewSettingActivity;
import com.tortenia.iboss.activity.fragment.NewSettingFragment;
import com.tortenia.iboss.activity.login.LoginActivity;
import com.tortenia.iboss.net.AsyncHttpClient;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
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
     * Tests that change preferences do so before calling this, because the activity is built here.
     */
    private static FragmentActivity home() throws Exception {
        FragmentActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestLogin.waitFor(() -> current(home) != null);
        return home;
    }

    private static Fragment current(FragmentActivity home) {
        Fragment fragment = home.getSupportFragmentManager().findFragmentById(R.id.layout_home_content);
        // A fragment that is found but not yet added, or has no view, counts as none, so waitFor
        // keeps idling the looper until one is usable.
        return fragment != null && fragment.isAdded() && fragment.getView() != null ? fragment : null;
    }

    /**
     * The wait only needs some added fragment with a view to be in the container. The caller
     * checks or casts what comes back.
     */
    private static Fragment tab(FragmentActivity home, int tab) throws Exception {
        home.findViewById(tab).performClick();
        TestLogin.waitFor(() -> current(home) != null);
        return current(home);
    }

    /**
     * Each cell is built afresh from the adapter rather than read from the grid's children, so
     * titles come out even for cells not laid out.
     */
    private static List<String> titles(GridView grid) {
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            titles.add(((TextView) cell.findViewById(R.id.tv_grid_item_title)).getText().toString());
        }
        return titles;
    }

    /** Taps every entry of the grid (a second apart, as the tab's double-tap guard wants) and names the screens they open. */
    private static List<String> open(Fragment fragment, GridView grid) throws Exception {
        List<String> opened = new ArrayList<String>();
        // getDeclaredField only sees fields declared on the fragment's own class, so each fragment
        // passed here must declare lastClickTime itself.
        Field lastClick = fragment.getClass().getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Zeroing the last click time before each tap makes the guard see a long gap, so the
            // taps can follow each other without sleeping.
            lastClick.setLong(fragment, 0);
            // A freshly built cell stands in as the clicked view, and i serves as both the
            // position and the id.
            grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
            // A null means the tap started no screen. Callers assert that the list holds no null.
            String screen = LoginTest.next(fragment.getActivity());
            if (screen != null) {
                // a screen the manifest declares, so it opens
                fragment.getActivity().getPackageManager().getActivityInfo(
                        new android.content.ComponentName(fragment.getActivity(), screen), 0);
            }
            opened.add(screen);
        }
        return opened;
    }

    @Test
    public void eachTabShowsWhatTheRightsAllowAndOpensItsScreens() throws Exception {
        FragmentActivity home = home();
        // The first visit of the day opens on the settings tab, which shows the user.
        assertTrue(current(home) instanceof SettingFragment);
        assertEquals("用户名：管理员(admin)", ((TextView) home.findViewById(R.id.tv_user)).getText().toString());

        Fragment business = tab(home, R.id.ll_home_business);
        GridView grid = (GridView) business.getView().findViewById(R.id.gv_fragement_business);
        // Admin's rights give 14 business entries. Position 1 is the approval entry whose badge is
        // checked next.
        assertEquals(14, grid.getAdapter().getCount());
        // The approvals waiting for admin show on the approval entry and as the tab's dot.
        TestLogin.waitFor(() -> grid.getAdapter().getView(1, null, grid).findViewById(R.id.tv_grid_item_size).getVisibility() == View.VISIBLE);
        // The badge is read from a newly built cell, so it shows the adapter's data once the
        // approvals reply has arrived.
        assertEquals("3", ((TextView) grid.getAdapter().getView(1, null, grid).findViewById(R.id.tv_grid_item_size)).getText().toString());
        TestLogin.waitFor(() -> home.findViewById(R.id.iv_home_dot).getVisibility() == View.VISIBLE);
        List<String> opened = open(business, grid);
        assertEquals(ApproveChangeActivity.class.getName(), opened.get(1));
        assertFalse(opened.contains(null));

        Fragment receipt = tab(home, R.id.ll_home_receipt);
        GridView receipts = (GridView) receipt.getView().findViewById(R.id.gv_fragement_service_receipt);
        assertEquals(6, receipts.getAdapter().getCount());
        opened = open(receipt, receipts);
        assertEquals(DeliveryReceiptAcitivity.class.getName(), opened.get(0));
        assertFalse(opened.contains(null));

        // Empty rights show every report but those that need their own right.
        Fragment report = tab(home, R.id.ll_home_report);
        assertTrue(report instanceof ReportFragment);
        GridView reports = (GridView) report.getView().findViewById(R.id.gv_fragement_report);
        // The 15 shown here and manager's 24 below differ by 9, the count rightsNarrowTheTabs sees
        // when its rights name only the reports that need their own right.
        assertEquals(15, reports.getAdapter().getCount());
        assertFalse(titles(reports).contains("月销售额分析"));
        assertFalse(open(report, reports).contains(null));

        Fragment setting = tab(home, R.id.ll_home_set);
        setting.getView().findViewById(R.id.lin_rank).performClick();
        // The ranking row on the settings tab opens its screen straight from the home activity.
        assertEquals(PerformanceRankingsActivity.class.getName(), LoginTest.next(home));

        // manager's rights name every Android function: every report shows, those of their own right too
        server.stop();
        server = TestLogin.startAndLogin("manager", "abc123");
        assertEquals(24, ((GridView) tab(home(), R.id.ll_home_report).getView().findViewById(R.id.gv_fragement_report)).getAdapter().getCount());
    }

    @Test
    public void rightsNarrowTheTabs() throws Exception {
        // A login whose rights name the reports that need their own right, and no receipts
        TestLogin.preferences().edit().putString("Rights", "," + String.join(",",
                Constants.FUNCTION_SALES_ANALYSIS_BYMONTH_REPORT_ANDROID, Constants.FUNCTION_BEST_SELLERS_ANALYSIS_REPORT_ANDROID,
                Constants.FUNCTION_INVENTORY_AGE_REPORT_ANDROID, Constants.FUNCTION_SALES_BACKAMOUNT_RANKING_REPORT_ANDROID,
                Constants.FUNCTION_SALES_PERFORMANCE_RANKING_REPORT_ANDROID, Constants.FUNCTION_ORDER_SALE_MONITOR_REPORT_ANDROID,
                Constants.FUNCTION_INVENTORY_STATISTICS_ANDROID, Constants.FUNCTION_AUDIT_SUMMARY_ANDROID,
                Constants.FUNCTION_AMIBA_ANALYSIS_ANDROID, Constants.FUNCTION_SALEMAN_BACKAMOUT_ANDROID)).commit();
        // The Rights value is written after setUp's login, replacing admin's rights before home is
        // built. The leading comma matches the form startAndLogin saves.
        FragmentActivity home = home();
        // The salesman's prestored returns show on the settings tab.
        assertEquals(View.VISIBLE, home.findViewById(R.id.lin_backamount).getVisibility());
        assertEquals("1200.5", ((TextView) home.findViewById(R.id.tvOldStaffAmount)).getText().toString());

        Fragment report = tab(home, R.id.ll_home_report);
        GridView reports = (GridView) report.getView().findViewById(R.id.gv_fragement_report);
        // Nine reports come from the ten codes named, against 15 with empty rights and 24 with
        // every right.
        assertEquals(9, reports.getAdapter().getCount());
        assertFalse(open(report, reports).contains(null));

        Fragment business = tab(home, R.id.ll_home_business);
        // With only report codes named, one business entry remains. The receipt grid is empty and
        // shows its empty-state view.
        assertEquals(1, ((GridView) business.getView().findViewById(R.id.gv_fragement_business)).getAdapter().getCount());
        Fragment receipt = tab(home, R.id.ll_home_receipt);
        assertEquals(0, ((GridView) receipt.getView().findViewById(R.id.gv_fragement_service_receipt)).getAdapter().getCount());
        assertEquals(View.VISIBLE, receipt.getView().findViewById(R.id.tv_no_receipt).getVisibility());
    }

    /**
     * Robolectric keeps only the latest popup the application showed, so the caller must have just
     * opened the popup it means.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Fills the latest popup's three password fields and taps its confirm row. A mismatch refused
     * on the device toasts at once, while a server's answer needs waitFor.
     */
    private static void changePassword(String oldPassword, String newPassword, String confirm) {
        View view = popup().getContentView();
        ((EditText) view.findViewById(R.id.et_popup_window_oldpw)).setText(oldPassword);
        ((EditText) view.findViewById(R.id.et_popup_window_newpw)).setText(newPassword);
        ((EditText) view.findViewById(R.id.et_popup_window_okpw)).setText(confirm);
        view.findViewById(R.id.ll_ok).performClick();
    }

    /** The Status the server gives a request with the session the preferences hold. */
    private int sessionStatus() throws Exception {
        // Posts straight to the server with admin's code and the saved key, bypassing the app's
        // screens. The Status tells whether the server still accepts that session: 0 while logged
        // in and -4 after logout, as the tests below assert.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("Action", "GetInterfaceVersion"));
        params.add(new BasicNameValuePair("AccountCode", "001"));
        params.add(new BasicNameValuePair("UserCode", "admin"));
        params.add(new BasicNameValuePair("SessionKey", TestLogin.preferences().getString("SessionKey", "")));
        // The post returns the reply body, which is parsed here in the calling thread. A missing
        // saved key is sent as an empty string.
        return new JSONObject(new AsyncHttpClient().post(TestLogin.url(server), params, RuntimeEnvironment.getApplication())).getInt("Status");
    }

    @Test
    public void settingsTabChangesThePasswordAndLogsOut() throws Exception {
        FragmentActivity home = home();
        View setting = current(home).getView();
        setting.findViewById(R.id.lin_modifyPassword).performClick();
        // The new and confirm passwords differ, so the change is refused without a request, and
        // the toast is checked without waiting.
        changePassword("123456", "654321", "654320");
        assertEquals("新密码与确认密码不一致", ShadowToast.getTextOfLatestToast());
        // A wrong old password reaches the server, and its refusal arrives on the main looper
        // later.
        changePassword("111111", "654321", "654321");
        TestLogin.waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        changePassword("123456", "654321", "654321");
        TestLogin.waitFor(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // TestLogin.md5 gives 32 lowercase hex digits, and the stored hash is lowercased before
        // comparing, so either case on the server passes.
        assertEquals(TestLogin.md5("654321"), server.data.find("Users", "UserCode", "admin").getString("Password").toLowerCase());

        // The session survives the password change. Only the logout below ends it.
        assertEquals(0, sessionStatus());
        setting.findViewById(R.id.lin_logout).performClick();
        // Logout asks for confirmation in a popup. Confirming finishes home, after which the old
        // key gets -4.
        popup().getContentView().findViewById(R.id.ll_ok).performClick();
        TestLogin.waitFor(home::isFinishing);
        assertEquals(-4, sessionStatus());
    }

    @Test
    public void settingsScreenChangesUserBackToTheLogin() throws Exception {
        // NewSettingActivity is built on its own, with setUp's login taken from the preferences.
        Activity settings = Robolectric.buildActivity(NewSettingActivity.class).setup().get();
        settings.findViewById(R.id.lin_modifyPassword).performClick();
        changePassword("", "654321", "654321");
        assertEquals("原密码不能为空", ShadowToast.getTextOfLatestToast());

        settings.findViewById(R.id.lin_changeuser).performClick();
        // Confirming the user change opens LoginActivity at once, while the server still accepts
        // the session until a later reply, hence the wait below.
        popup().getContentView().findViewById(R.id.ll_ok).performClick();
        assertEquals(LoginActivity.class.getName(), LoginTest.next(settings));
        // The default "x" shows the keys were set to empty strings and not removed.
        assertEquals("", TestLogin.preferences().getString("UserCode", "x"));
        assertEquals("", TestLogin.preferences().getString("NoUserPassword", "x"));
        TestLogin.waitFor(() -> {
            try {
                return sessionStatus() == -4;
            } catch (Exception e) {
                // BooleanSupplier cannot throw checked exceptions, so the request's exception is
                // wrapped.
                throw new IllegalStateException(e);
            }
        });
    }

    @Test
    public void settingsTabOffersOnlyANewerVersion() throws Exception {
        FragmentActivity home = home();
        View setting = current(home).getView();
        setting.findViewById(R.id.lin_version).performClick();
        // Before any check is made, the popup shows the installed version name.
        assertEquals("当前的版本号: 1.0", ((TextView) popup().getContentView().findViewById(R.id.tv_popup_window_message)).getText().toString());
        popup().getContentView().findViewById(R.id.ll_ok).performClick();
        // With only the server's existing version rows, the check finds nothing newer and toasts.
        TestLogin.waitFor(() -> "没有可更新的版本！！！".equals(ShadowToast.getTextOfLatestToast()));

        // A row with VersionNo 3 and version 1.1 makes the same check find a newer version, so it
        // shows UpgradeDialog instead of the toast.
        server.data.insert("AppVersions", new JSONObject().put("VersionNo", 3).put("Version", "1.1").put("ApkPath", "Upload/Apk/iboss-1.1.apk"));
        setting.findViewById(R.id.lin_version).performClick();
        popup().getContentView().findViewById(R.id.ll_ok).performClick();
        // The dialog is created from the check's reply, so the wait covers both its creation and
        // its showing.
        TestLogin.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpgradeDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("发现新版本，请立刻升级?", ((UpgradeDialog) ShadowDialog.getLatestDialog()).tip.getText().toString());
    }

    @Test
    public void performancePagesShowTheSalesmansMonths() throws Exception {
        // This test needs the sales user, so admin's server is replaced and the field keeps the
        // new one for tearDown.
        server.stop();
        server = TestLogin.startAndLogin("sales", "abc123");
        // The stand-in's months 2026-12 and 2026-11 become this month and last month.
        for (JSONObject task : server.data.rows("SalesmanTasks")) {
            // Moves each task back by its distance from 2026-12. For 2026-11,
            // 2026*12+12-2026*12-11 gives 1 month back; for 2026-12 it gives 0. The page's queries
            // for this month and last month then find both rows whatever today is.
            LocalDate month = LocalDate.now().minusMonths(2026 * 12 + 12 - task.optInt("TaskAnnual") * 12 - task.optInt("TaskMonth"));
            task.put("TaskAnnual", month.getYear()).put("TaskMonth", month.getMonthValue());
        }
        // The fragment is hosted in a bare FragmentActivity and committed at once, so its requests
        // start without HomeActivity.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new NewSettingFragment()).commitNow();
        // The server gives the completion rate as "85.00%".
        TestLogin.waitFor(() -> host.findViewById(R.id.tv_StaffComplete) != null
                && ((TextView) host.findViewById(R.id.tv_StaffComplete)).length() > 0
                && ((TextView) host.findViewById(R.id.tv_StaffComplete_last)).length() > 0);
        // Both amount views show a yen sign and two decimals. The last-month figure comes from the
        // task moved one month back.
        assertEquals("¥85000.00", ((TextView) host.findViewById(R.id.tv_StaffComplete)).getText().toString());
        assertEquals("2", ((TextView) host.findViewById(R.id.tv_rank)).getText().toString());
        assertEquals("¥120000.00", ((TextView) host.findViewById(R.id.tv_StaffComplete_last)).getText().toString());
    }
}
