/*
 * Drives a GenericDrawerLayout that holds a TextView. switchStatus is expected to open it, and a
 * click on its first child to close it. The callback records the end of each animation so that the
 * test can check the order.
 */
package com.tortenia.iboss.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GenericDrawerLayoutTest {

    /**
     * One string collects the events in order, so a single assertion checks both that each
     * callback fired once and their sequence.
     */
    private final StringBuilder events = new StringBuilder();

    @Test
    public void switchStatusOpensAndTheEmptySideCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GenericDrawerLayout drawer = new GenericDrawerLayout(activity);
        TextView content = new TextView(activity);
        drawer.setContentLayout(content);
        drawer.setDrawerEmptySize(50);
        activity.setContentView(drawer);
        drawer.setDrawerCallback(new GenericDrawerLayout.DrawerCallbackAdapter() {
            @Override
            public void onEndOpen() {
                events.append("open ");
            }

            @Override
            public void onEndClose() {
                events.append("close ");
            }
        });

        drawer.switchStatus();
        // idleFor advances the main looper's clock by a second and runs the tasks that become due.
        // This lets posted or delayed animation work finish before the state is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(drawer.isOpened());
        // isShown is true only while the view and all its ancestors are visible and attached to a
        // window, so it tells whether the content is on screen.
        assertTrue(content.isShown());

        // the mask under the drawer closes it
        drawer.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(drawer.isOpened());
        assertFalse(content.isShown());
        assertEquals("open close ", events.toString());
    }
}
