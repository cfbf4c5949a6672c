/*
 * Sends POST requests through the app's shared AsyncHttpCilentUtil client and waits for the
 * handler's answer. post saves the response body in content on success or the error in failure,
 * then polls until one of them is set. login builds the SMDLogin parameters for the sales user
 * with the password hashed by TestLogin.md5. The tests cover a right password, a wrong password
 * and a port with no server behind it.
 */
package com.tortenia.iboss.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.tortenia.iboss.testing.TestLogin;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AsyncHttpClientTest {
    private StubServer server;
    /**
     * Set only by the handler callbacks. JUnit makes a new instance for each test, so both fields
     * start null.
     */
    private String content;
    private Throwable failure;

    @Before
    public void startServer() throws Exception {
        server = TestLogin.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private void post(String url, RequestParams params) throws InterruptedException {
        AsyncHttpCilentUtil.getInstance(RuntimeEnvironment.getApplication()).post(url, params,
                new AsyncHttpResponseHandler(RuntimeEnvironment.getApplication()) {
                    @Override
                    public void onSuccess(int statusCode, String body) {
                        content = body;
                    }

                    @Override
                    public void onFailure(Throwable error, String body) {
                        failure = error;
                    }
                });
        // Returns as soon as either callback has run, so each test checks which field was set.
        TestLogin.waitFor(() -> content != null || failure != null);
    }

    private static RequestParams login(String password) throws Exception {
        RequestParams params = new RequestParams();
        params.put("Action", "SMDLogin");
        params.put("AccountCode", TestLogin.ACCOUNT);
        params.put("UserCode", "sales");
        // The password is sent as the hash from TestLogin.md5, which the stub server compares.
        params.put("UserPassword", TestLogin.md5(password));
        return params;
    }

    @Test
    public void loginWithTheRightPasswordReturnsTheUsersData() throws Exception {
        post(TestLogin.url(server), login("abc123"));

        JSONObject answer = new JSONObject(content);
        // Status 0 marks a good login, and the wrong-password test expects a non-zero Status along
        // with a Message.
        assertEquals(0, answer.getInt("Status"));
        assertEquals("张三", answer.getString("UserName"));
        assertEquals("2", answer.getString("UserID"));
        assertEquals("13020214", answer.getJSONArray("Rights").getJSONObject(0).getString("FunctionCode"));
        assertNotNull(answer.getString("SessionKey"));
    }

    @Test
    public void loginWithAWrongPasswordReturnsItsMessage() throws Exception {
        post(TestLogin.url(server), login("wrong"));

        JSONObject answer = new JSONObject(content);
        assertNotEquals(0, answer.getInt("Status"));
        assertEquals("用户名或密码错误", answer.getString("Message"));
    }

    @Test
    public void aServerThatIsNotThereReachesOnFailure() throws Exception {
        int port;
        // Binding port 0 gets a free port from the system. Closing the socket leaves nothing
        // listening there, so the request reaches onFailure.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        post("http://127.0.0.1:" + port + StubServer.ENDPOINT, login("abc123"));

        assertNotNull(failure);
        // content stays null because onSuccess never ran.
        assertNull(content);
    }
}
