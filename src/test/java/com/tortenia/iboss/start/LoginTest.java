/*
 * Exercises LoginActivity end to end against a StubServer. It covers saving the server address
 * through SetActivity, and a successful login that stores the session and rights and later logs in
 * by itself. It also covers refusals that keep the login screen open, the privacy policy screen,
 * and the upgrade offer for a newer server version. Each test starts its own server if it needs
 * one, and tearDown stops it only when the field is set, so a test may null the field after
 * stopping. login() fills the three fields and taps the button without waiting. next() reads
 * started intents and is shared with HomeTest.
 */
package com.tortenia.iboss.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.HomeActivity;
import com.tortenia.iboss.activity.login.LoginActivity;
import com.tortenia.iboss.activity.login.PrivacyPolicyActivity;
import com.tortenia.iboss.activity.setting.SetActivity;
import com.tortenia.iboss.testing.TestLogin;

import android.os.Environment;
import android.widget.PopupWindow;

import org.json.JSONObject;
import org.junit.After;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private StubServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * A new LoginActivity is built on each call, so one test can hold several. Nothing waits here,
     * so the caller must wait for server replies.
     */
    private static Activity login(String account, String user, String password) {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.accountEditText)).setText(account);
        ((EditText) login.findViewById(R.id.userEditText)).setText(user);
        ((EditText) login.findViewById(R.id.passwordEditText)).setText(password);
        login.findViewById(R.id.rl_login).performClick();
        return login;
    }

    /** The screen the activity opened next (the permission request it also starts is skipped). */
    static String next(Activity activity) {
        Intent intent;
        // Intents without a component are implicit and are dropped until a component intent, or
        // none, is found. Each read consumes the intent, so a later call sees only later starts.
        do {
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void serverSettingsAreSavedWhereTheLoginReadsThem() throws Exception {
        // Unlike TestLogin.startServer, this start saves no address, so the login can only reach
        // the server through what SetActivity saves.
        server = StubServer.start(0);
        // Setting SS_CDS_12 to 1 on this server lets the final wait prove the hidden settings came
        // from it. A default login sees 0 in loginSavesTheLoginAndOpensHome.
        server.data.find("HideSettings", "SettingType", "SS_CDS_12").put("SettingValues", "1");
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        Activity login = controller.get();
        login.findViewById(R.id.rl_set).performClick();
        assertEquals(SetActivity.class.getName(), next(login));

        Activity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        ((EditText) set.findViewById(R.id.et_set_ip)).setText("127.0.0.1");
        set.findViewById(R.id.btn_set_save).performClick();
        // An IP without a port is refused, and nothing is stored.
        assertEquals("请输入端口号", ShadowToast.getTextOfLatestToast());
        assertEquals("", TestLogin.preferences().getString("ServerAddressIp", ""));

        ((EditText) set.findViewById(R.id.et_set_port)).setText(String.valueOf(server.port()));
        set.findViewById(R.id.btn_set_save).performClick();
        assertTrue(set.isFinishing());
        assertEquals("127.0.0.1", TestLogin.preferences().getString("ServerAddressIp", ""));
        assertEquals(String.valueOf(server.port()), TestLogin.preferences().getString("ServerAddressPort", ""));

        // back on the login screen, the login and the hidden settings it fetches use the address just set
        controller.pause().resume();
        Thread.sleep(1000); // the login screen takes no second tap within a second
        ((EditText) login.findViewById(R.id.accountEditText)).setText("001");
        ((EditText) login.findViewById(R.id.userEditText)).setText("sales");
        ((EditText) login.findViewById(R.id.passwordEditText)).setText("abc123");
        login.findViewById(R.id.rl_login).performClick();
        // Only a login that used the newly saved address can have stored this server's value of 1.
        TestLogin.waitFor(() -> "1".equals(TestLogin.preferences().getString("SS_CDS_12", "")));
    }

    @Test
    public void loginSavesTheLoginAndOpensHome() throws Exception {
        // Saves the server address but no login, so the login goes through the screen.
        server = TestLogin.startServer();
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.accountEditText)).setText("001");
        ((EditText) login.findViewById(R.id.userEditText)).setText("sales");
        ((EditText) login.findViewById(R.id.passwordEditText)).setText("abc123");
        ((CheckBox) login.findViewById(R.id.cb_autoPass)).setChecked(true);
        login.findViewById(R.id.rl_login).performClick();
        // Finishing marks the end of the asynchronous login. The screen it started is read next.
        TestLogin.waitFor(login::isFinishing);
        assertEquals(HomeActivity.class.getName(), next(login));
        // Rights are saved as codes each preceded by a comma, the same form
        // TestLogin.startAndLogin builds.
        assertEquals(",13020214,13020212,13020202", TestLogin.preferences().getString("Rights", ""));
        assertEquals("张三", TestLogin.preferences().getString("UserName", ""));
        assertTrue(TestLogin.preferences().getBoolean("selfmotionlogin", false));
        TestLogin.waitFor(() -> "0".equals(TestLogin.preferences().getString("SS_CDS_12", ""))); // its reply may come after home opens
        // The push tag joins the account code and the user code, 001 and sales.
        assertTrue(JPushInterface.getTags().contains("001sales"));

        // the next start ticks the box and logs in by itself
        Activity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The saved auto-login flag ticks the box as the screen starts, and the login then runs
        // without a tap.
        assertTrue(((CheckBox) again.findViewById(R.id.cb_autoPass)).isChecked());
        TestLogin.waitFor(again::isFinishing);
        assertEquals(HomeActivity.class.getName(), next(again));
    }

    @Test
    public void aRefusedLoginStaysOnTheLoginScreen() throws Exception {
        // No address is saved yet, yet the empty user name is what is refused, so this check comes
        // before the address check and toasts at once.
        Activity empty = login("001", "", "123456");
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());

        // With no server address saved, the login is refused without a request.
        Activity noServer = login("001", "admin", "123456");
        assertEquals("请输IP", ShadowToast.getTextOfLatestToast());

        server = TestLogin.startServer();
        Activity wrong = login("001", "admin", "654321");
        TestLogin.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong password leaves the screen open, starts nothing and saves no session key.
        assertFalse(wrong.isFinishing());
        assertNull(next(wrong));
        assertEquals("", TestLogin.preferences().getString("SessionKey", ""));

        // Nulling the field keeps tearDown from stopping the server twice. The saved address now
        // points at a closed port.
        server.stop();
        server = null;
        Activity unreachable = login("001", "admin", "123456");
        TestLogin.waitFor(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(unreachable.isFinishing());
        assertNull(next(unreachable));
        // The two screens refused on the device are still open too.
        assertFalse(empty.isFinishing() || noServer.isFinishing());
    }

    @Test
    public void privacyPolicyOpensFromTheLogin() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tvPrivacyPolicy).performClick();
        assertEquals(PrivacyPolicyActivity.class.getName(), next(login));
        Activity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        assertEquals("隐私政策", ((TextView) policy.findViewById(R.id.tv_center)).getText().toString());
        assertEquals("1. 适用范围", ((TextView) policy.findViewById(R.id.tvScope)).getText().toString());
        // The title bar's left icon finishes the policy screen.
        policy.findViewById(R.id.iv_left).performClick();
        assertTrue(policy.isFinishing());
    }

    @Test
    public void aNewerVersionIsDownloadedButAPackageNotOfThisAppIsNotInstalled() throws Exception {
        // Mounted external storage lets the download be written there.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        server = TestLogin.startServer();
        JSONObject newest = server.data.find("AppVersions", "Version", "1.0");
        // The new row reuses the existing row's package path, so version 2.0 serves the same
        // package file as 1.0.
        server.data.insert("AppVersions", new JSONObject().put("VersionNo", 3).put("Version", "2.0")
                .put("ApkPath", newest.getString("ApkPath")));
        // Admin's login finds 2.0 newer than the installed 1.0 and shows the offer instead of
        // opening home.
        Activity login = login("001", "admin", "123456");
        TestLogin.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow offer = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("发现新版本，请立刻升级!!! ", ((TextView) offer.getContentView().findViewById(R.id.tv_popup_window_message)).getText().toString());
        assertNull(next(login));

        Thread.sleep(1000); // the login screen takes no second tap within a second
        // Confirming starts the download. The wait ends on the toast this path gives, and the file
        // must still have been written.
        offer.getContentView().findViewById(R.id.ll_ok).performClick();
        TestLogin.waitFor(() -> "下载失败！！！".equals(ShadowToast.getTextOfLatestToast()));
        // The saved file's content must equal the server's package file, both read as UTF-8 text.
        File saved = new File(Environment.getExternalStorageDirectory() + "//sample/", "示例iboss.apk");
        assertEquals(new String(Files.readAllBytes(new File("stubs/server/data/apk/iboss.apk").toPath()), "UTF-8"),
                new String(Files.readAllBytes(saved.toPath()), "UTF-8"));
        // nothing was handed to the installer, and the login stays
        assertNull(next(login));
        assertFalse(login.isFinishing());
    }
}
