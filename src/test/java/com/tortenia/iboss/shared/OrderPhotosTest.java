/*
 * Checks that PhotoActivity, opened for OrderLines.ORDER_ID, pages one picture for each image row
 * reached through that order's detail lines, and that the server hands each picture back. Before
 * each test a StubServer starts with admin logged in through TestLogin, and OrderLines adds its
 * two lines. After each test the server stops. open() builds the activity and waits on the main
 * looper until the pager has its adapter, then runs 100 ms of posted work so the first page
 * exists. picturesOf reads the server's own rows, so the expected count comes from the same data
 * the activity is served.
 */
package com.tortenia.iboss.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.salesorder.PhotoActivity;
import com.tortenia.iboss.testing.TestLogin;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** Job 2: PhotoActivity shows the pictures of an order's goods, served back by the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class OrderPhotosTest {
    private StubServer server;

    @Before
    public void login() throws Exception {
        server = TestLogin.startAndLogin("admin", "123456");
        // The lines must exist before any test runs, because both the activity and picturesOf
        // reach the pictures through these detail rows.
        OrderLines.addTwo(server);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The pictures kept for the goods codes of the order's lines. */
    private List<String> picturesOf(String orderId) {
        List<String> paths = new ArrayList<String>();
        // Joins detail lines to image rows by CodeID. A code used on two lines adds its pictures
        // twice, and a line whose code has no image rows adds nothing.
        for (JSONObject line : server.data.rows("SalesOrderDetails")) {
            if (line.optString("OrderID").equals(orderId)) {
                for (JSONObject image : server.data.rows("GoodsCodeImages")) {
                    if (image.optString("CodeID").equals(line.optString("CodeID"))) {
                        paths.add(image.optString("FilePath"));
                    }
                }
            }
        }
        return paths;
    }

    private Activity open() throws Exception {
        Activity activity = Robolectric.buildActivity(PhotoActivity.class,
                new Intent().putExtra("OrderID", OrderLines.ORDER_ID)).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.photoVp);
        TestLogin.waitFor(() -> pager.getAdapter() != null);
        // A set adapter does not yet mean a page is attached. Idling the looper for 100 ms runs
        // delayed posts, so getChildAt(0) finds the first page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity;
    }

    @Test
    public void anOrdersPicturesArePagedAndServedBack() throws Exception {
        List<String> pictures = picturesOf(OrderLines.ORDER_ID);
        // Three pictures make the first page's label "1/3".
        assertEquals(3, pictures.size());
        ViewPager pager = (ViewPager) open().findViewById(R.id.photoVp);

        assertEquals(pictures.size(), pager.getAdapter().getCount());
        TextView pageNo = (TextView) pager.getChildAt(0).findViewById(R.id.pageNoTxt);
        assertEquals("1/" + pictures.size(), pageNo.getText().toString());
        for (String path : pictures) {
            try (InputStream in = new URL("http://127.0.0.1:" + server.port() + "/WebService/" + path).openStream()) {
                // 0x89 is the first byte of the PNG signature, so every listed path must serve a
                // PNG image and not an error body.
                assertEquals(0x89, in.read());
            }
        }
    }

    @Test
    public void sharingNeedsAPickedPicture() throws Exception {
        Activity activity = open();
        // With no picture picked, the share tap gives a toast at once and starts nothing.
        activity.findViewById(R.id.tv_right).performClick();
        assertEquals("请选择打印的单据", ShadowToast.getTextOfLatestToast());

        // Checking every picture makes the same tap start an activity. Only that one started is
        // asserted, not what it is.
        activity.findViewById(R.id.btnCheckall).performClick();
        activity.findViewById(R.id.tv_right).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertNotNull(share);
    }
}
