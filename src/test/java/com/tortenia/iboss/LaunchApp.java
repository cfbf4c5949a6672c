/*
 * Drives the app through its real screens under Robolectric. It fills in and saves the settings
 * screen, fills in the login screen and clicks login, then polls the main looper until login
 * starts another activity. It builds that activity from the recorded intent and prints the texts
 * of its visible views. The server is started first and stopped in finally whatever happens. If no
 * screen is started within 15 seconds, the login screen's own texts and its latest toast are
 * printed instead.
 */
package com.tortenia.iboss;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.tortenia.iboss.activity.login.LoginActivity;
import com.tortenia.iboss.activity.setting.SetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * README's run command: the app in its host (Robolectric) with the stand-in server on 127.0.0.1.
 * It does what the user does: the server's address on the settings screen, then account, user and
 * password on the login screen and the login button; it prints the texts of the screen that opens.
 * mvn -B test -Dtest=LaunchApp -Daccount=001 -Duser=admin -Dpassword=123456 [-Dport=8080]
 * (Its name is none of the test names, so the plain test run leaves it out.)
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void run() throws Exception {
        // Makes the environment report external storage as mounted before any activity is built.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Port 0 is passed when no port property is given. The settings screen later receives
        // server.port(), so it always gets the port the server actually uses.
        StubServer server = StubServer.start(Integer.parseInt(System.getProperty("port", "0")));
        try {
            // setup() drives the activity through create, start and resume, so its views exist
            // before the fields are filled.
            Activity set = Robolectric.buildActivity(SetActivity.class).setup().get();
            ((EditText) set.findViewById(R.id.et_set_ip)).setText("127.0.0.1");
            ((EditText) set.findViewById(R.id.et_set_port)).setText(String.valueOf(server.port()));
            set.findViewById(R.id.btn_set_save).performClick();

            Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            ((EditText) login.findViewById(R.id.accountEditText)).setText(System.getProperty("account", "001"));
            ((EditText) login.findViewById(R.id.userEditText)).setText(System.getProperty("user", "admin"));
            ((EditText) login.findViewById(R.id.passwordEditText)).setText(System.getProperty("password", "123456"));
            // Login results arrive from background work, which is why the loop below keeps idling
            // the looper instead of checking once.
            login.findViewById(R.id.rl_login).performClick();
            Intent next = null;
            // Polls for up to 15 seconds, giving the looper half a second per round, until a
            // started activity with a component is seen.
            for (long end = System.currentTimeMillis() + 15000; next == null && System.currentTimeMillis() < end; ) {
                run(500);
                Intent started;
                // Drains every queued start. Intents without a component are skipped, and the last
                // one that has a component is kept.
                while ((started = shadowOf(login).getNextStartedActivity()) != null) {
                    if (started.getComponent() != null) {
                        next = started;
                    }
                }
            }
            if (next == null) {
                // No screen was started, so the latest toast text, or null if no toast was shown,
                // is printed with the class name.
                System.out.println("== " + login.getClass().getSimpleName() + " (" + ShadowToast.getTextOfLatestToast() + ")");
                print(login);
                return;
            }
            // Robolectric only records started intents, so the next activity is built here from
            // the intent's class name. The intent is passed along so the activity receives it.
            Activity screen = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            // Gives the new screen 3 seconds of looper time to load before its texts are read.
            run(3000);
            System.out.println("== " + screen.getClass().getSimpleName());
            print(screen);
        } finally {
            server.stop();
        }
    }

    /** Runs the main looper for a while, so what background threads report is shown. */
    private static void run(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            // idle runs every task already due on the main looper, and the sleep gives background
            // threads time to post more.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static void print(Activity activity) {
        List<String> texts = new ArrayList<String>();
        collect(activity.getWindow().getDecorView(), texts);
        for (String text : texts) {
            System.out.println(text);
        }
    }

    private static void collect(View view, List<String> texts) {
        // Invisible and gone subtrees are skipped entirely.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // An AdapterView's children are only the rows currently laid out, so every adapter item is
        // built fresh with getView and all of them are printed.
        if (view instanceof AdapterView) {
            Adapter adapter = ((AdapterView<?>) view).getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                collect(adapter.getView(i, null, (ViewGroup) view), texts);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        } else if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText();
            // Empty texts are left out. In the replacement, "." matches any character except a
            // line break, so each character becomes one dot.
            if (text.length() > 0) {
                // a password shows as dots
                texts.add(textView.getTransformationMethod() instanceof PasswordTransformationMethod
                        ? text.toString().replaceAll(".", "•") : text.toString());
            }
        }
    }
}
