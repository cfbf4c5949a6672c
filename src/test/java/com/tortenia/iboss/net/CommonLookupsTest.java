/*
 * Checks two shared network calls of AsyncHttpClient against a StubServer that is logged in before
 * each test and stopped after it. Each request carries the session fields that the login left in
 * the shared preferences, gathered by session(). One test uploads a file with postFile, reads the
 * relative path from the JSON answer's Result and downloads that path back for a byte-exact
 * comparison. The other posts a staff search as name-value pairs and checks the filtered rows.
 */
package com.tortenia.iboss.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tortenia.iboss.testing.TestLogin;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CommonLookupsTest {
    private StubServer server;
    private final AsyncHttpClient client = new AsyncHttpClient();

    @Before
    public void login() throws Exception {
        server = TestLogin.startAndLogin("admin", "123456");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Builds the fields every call needs: the action name plus the four login fields read from
     * TestLogin's preferences, each defaulting to an empty string when the login stored none.
     */
    private Map<String, String> session(String action) {
        Map<String, String> fields = new HashMap<String, String>();
        fields.put("Action", action);
        for (String key : new String[] {"AccountCode", "UserCode", "UserPassword", "SessionKey"}) {
            fields.put(key, TestLogin.preferences().getString(key, ""));
        }
        return fields;
    }

    @Test
    public void anUploadedImageIsServedBackUnderTheAnsweredPath() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File image = new File(dir, "sign.png");
        // A few arbitrary bytes; the comparison at the end is exact, so any change the upload or
        // download makes to the content fails the test.
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0, 1, 2, (byte) 0xff};
        Files.write(image.toPath(), bytes);

        JSONObject answer = new JSONObject(client.postFile(image.getPath(), TestLogin.url(server),
                RuntimeEnvironment.getApplication(), session("SaveImg")));
        // Status 0 is the success answer, and Result then holds the path under /WebService/ from
        // which the stub serves the stored file.
        assertEquals(0, answer.getInt("Status"));

        File copy = new File(dir, "copy.png");
        // The download URL is built by hand from the server's port because the upload answer gives
        // a path relative to the web service root, not a full URL.
        assertTrue(client.downloadStream("http://127.0.0.1:" + server.port() + "/WebService/" + answer.getString("Result"),
                copy.getPath(), RuntimeEnvironment.getApplication()));
        assertArrayEquals(bytes, Files.readAllBytes(copy.toPath()));
    }

    @Test
    public void staffLookUpGivesOnlyTheStaffWhoseNameHoldsTheSearch() throws Exception {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        for (Map.Entry<String, String> field : session("GetStaffDataSource").entrySet()) {
            params.add(new BasicNameValuePair(field.getKey(), field.getValue()));
        }
        // The code is sent empty so the name alone decides the match, and exactly one staff row
        // must contain the searched character.
        params.add(new BasicNameValuePair("StaffCode", ""));
        params.add(new BasicNameValuePair("StaffName", "李"));

        JSONArray staff = new JSONObject(client.post(TestLogin.url(server), params, RuntimeEnvironment.getApplication()))
                .getJSONArray("Result");
        assertEquals(1, staff.length());
        assertEquals("李娜", staff.getJSONObject(0).getString("StaffName"));
        assertEquals("销售一部", staff.getJSONObject(0).getString("OrganizationName"));
    }
}
