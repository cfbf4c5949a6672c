package com.tortenia.iboss.report;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.tortenia.iboss.R;
import com.tortenia.iboss.testing.TestLogin;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** What a user does on the report screens: picks a date on the wheels, a row of a pick list or of a picker screen. */
final class ReportTests {
    private ReportTests() {
    }

    /** Taps the date field and turns the wheels of the picker it shows to the date (yyyy-MM-dd), then confirms. */
    static void pickDate(Activity activity, int field, String date) {
        activity.findViewById(field).performClick();
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        View picker = null;
        for (int i = content.getChildCount() - 1; i >= 0 && picker == null; i--) {
            if (content.getChildAt(i).findViewById(R.id.year) != null) {
                picker = content.getChildAt(i);
            }
        }
        String[] parts = date.split("-");
        turn((NumberPicker) picker.findViewById(R.id.year), Integer.parseInt(parts[0]));
        turn((NumberPicker) picker.findViewById(R.id.month), Integer.parseInt(parts[1]));
        turn((NumberPicker) picker.findViewById(R.id.day), Integer.parseInt(parts[2]));
        picker.findViewById(R.id.btnSubmit).performClick();
    }

    private static void turn(NumberPicker wheel, int number) {
        String[] shown = wheel.getDisplayedValues();
        for (int value = wheel.getMinValue(); value <= wheel.getMaxValue(); value++) {
            String label = shown == null ? String.valueOf(value) : shown[value - wheel.getMinValue()];
            if (Integer.parseInt(label.replaceAll("\\D", "")) == number) {
                int old = wheel.getValue();
                wheel.setValue(value);
                NumberPicker.OnValueChangeListener listener = shadowOf(wheel).getOnValueChangeListener();
                if (listener != null) {
                    listener.onValueChange(wheel, old, value);
                }
                return;
            }
        }
        throw new AssertionError("no " + number + " on the wheel");
    }

    /** Waits for the pick list dialog the tap opened and taps its row. */
    static void pickFromDialog(View opener, int row) throws InterruptedException {
        Dialog before = ShadowDialog.getLatestDialog();
        Object shown = before == null || before.findViewById(R.id.select_list) == null ? null
                : ((ListView) before.findViewById(R.id.select_list)).getAdapter();
        opener.performClick();
        TestLogin.waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            ListView choices = dialog == null ? null : (ListView) dialog.findViewById(R.id.select_list);
            return choices != null && dialog.isShowing() && choices.getAdapter() != null && choices.getAdapter() != shown;
        });
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.select_list)).performItemClick(null, row, row);
    }

    /** Waits until the loading dialog that a request shows has closed. */
    static void waitForLoading() throws InterruptedException {
        TestLogin.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Waits for the message dialog that tells the user the message. */
    static void waitForAlert(String message) throws InterruptedException {
        TestLogin.waitFor(() -> {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            return dialog != null && !(dialog instanceof ProgressDialog) && shadowOf(dialog).getMessage() != null
                    && message.equals(shadowOf(dialog).getMessage().toString());
        });
    }

    /** Runs the picker screen the activity started, taps its row and hands the result back. */
    static void pickFromScreen(Activity activity, Class<? extends Activity> screen, int row) {
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), started.getComponent().getClassName());
        Activity picker = Robolectric.buildActivity(screen, started).setup().get();
        ((ListView) picker.findViewById(R.id.listview)).performItemClick(null, row, row);
        shadowOf(activity).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }
}
