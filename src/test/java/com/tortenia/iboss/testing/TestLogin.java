package com.tortenia.iboss.testing;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tortenia.iboss.constant.Constants;
import com.tortenia.iboss.net.AsyncHttpClient;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Starts the in-process stand-in server and saves its address and a login in the app's
 * preferences, as SetActivity and LoginActivity save them, so that a test can start at the first
 * screen it tests.
 */
public final class TestLogin {
    public static final String ACCOUNT = "001";

    private TestLogin() {
    }

    public static StubServer startServer() throws Exception {
        StubServer server = StubServer.start(0);
        preferences().edit()
                .putString("ServerAddressIp", "127.0.0.1")
                .putString("ServerAddressPort", String.valueOf(server.port()))
                .commit();
        return server;
    }

    /** Starts the server and logs the user in through SMDLogin. */
    public static StubServer startAndLogin(String user, String password) throws Exception {
        StubServer server = startServer();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("Action", "SMDLogin"));
        params.add(new BasicNameValuePair("AccountCode", ACCOUNT));
        params.add(new BasicNameValuePair("UserCode", user));
        params.add(new BasicNameValuePair("UserPassword", md5(password)));
        JSONObject answer = new JSONObject(new AsyncHttpClient().post(url(server), params, RuntimeEnvironment.getApplication()));
        if (answer.getInt("Status") != 0) {
            throw new IllegalStateException(answer.optString("Message"));
        }
        StringBuilder rights = new StringBuilder();
        JSONArray codes = answer.getJSONArray("Rights");
        for (int i = 0; i < codes.length(); i++) {
            rights.append(',').append(codes.getJSONObject(i).getString("FunctionCode"));
        }
        preferences().edit()
                .putString("AccountCode", ACCOUNT)
                .putString("UserCode", user)
                .putString("UserPassword", md5(password))
                .putString("Rights", rights.toString())
                .putString("AccountID", answer.getString("AccountID"))
                .putString("UserID", answer.getString("UserID"))
                .putString("OrganizationId", answer.optString("OrgID"))
                .putString("UserName", answer.getString("UserName"))
                .putString("SessionKey", answer.getString("SessionKey"))
                .putString("LicenseCode", answer.optString("LicenseCode"))
                .putString("NoUserPassword", password)
                .commit();
        return server;
    }

    public static String url(StubServer server) {
        return String.format(Constants.URL, "127.0.0.1", server.port());
    }

    public static SharedPreferences preferences() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(Constants.STR_SHARED_PRE_KEYS, Context.MODE_PRIVATE);
    }

    /** Runs the main looper until the condition holds: what the background threads report arrives there. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    public static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        return String.format("%032x", new BigInteger(1, digest));
    }

    /** The text of the TextView with the id inside the view (a list row, a screen's part). */
    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The rows a list shows, without its header and footer views. */
    public static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }
}
