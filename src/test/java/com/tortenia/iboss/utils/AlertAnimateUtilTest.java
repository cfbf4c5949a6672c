/*
 * Checks under Robolectric that the re-login dialog shows its message, and that its positive
 * button opens the login activity and finishes the calling activity.
 */
package com.tortenia.iboss.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AlertAnimateUtilTest {

    @Test
    public void reLoginGoesBackToTheLoginScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AlertAnimateUtil.showReLoginDialog(activity, "异常登录", "登录已失效");

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("登录已失效", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs any work the click queued on the main thread, so the started
        // intent and the finishing flag can be read below.
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tortenia.iboss.activity.login.LoginActivity", next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
