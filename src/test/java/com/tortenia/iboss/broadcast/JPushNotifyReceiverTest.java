/*
 * Checks how the opened-notification broadcast is handled. The shared activity list in
 * SysApplication decides whether the app counts as running. Each test sends the broadcast to the
 * app's own package and drains the main looper before it reads which activity was started.
 */
package com.tortenia.iboss.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.tortenia.iboss.activity.common.SysApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An opened push notification brings the running app to the front, and does nothing otherwise. */
@RunWith(RobolectricTestRunner.class)
public class JPushNotifyReceiverTest {
    /**
     * The action both tests broadcast; each intent is also limited to the app's package.
     */
    private static final String OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

    @After
    public void clear() {
        // The list sits on one shared instance, so an entry left by one test would make the other
        // see a running app.
        SysApplication.getInstance().mList.clear();
    }

    @Test
    public void bringsTheRunningAppToTheFront() {
        Application app = RuntimeEnvironment.getApplication();
        // One unstarted activity in the list is enough for the app to count as running.
        SysApplication.getInstance().mList.add(Robolectric.buildActivity(Activity.class).get());
        app.sendBroadcast(new Intent(OPENED).setPackage(app.getPackageName()));
        // Broadcasts are delivered through the main looper; until it is idled, no activity has
        // been started.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(app.getPackageName() + ".MainActivity", started.getComponent().getClassName());
        // The mask keeps only the new-task bit, so any other flag on the intent does not fail the
        // check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void doesNothingWhenTheAppIsNotRunning() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(OPENED).setPackage(app.getPackageName()));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
