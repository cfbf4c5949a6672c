/*
 * Shows a TimePickerInfo in year-month-day mode over a bare Activity and submits it twice. Each
 * submit must pass the wheels' date to OnTimeSelectListener, which stores it in picked, and close
 * the picker. The second round turns only the month wheel to check that the day is limited to the
 * new month's length.
 */
package com.tortenia.iboss.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.NumberPicker;

import com.tortenia.iboss.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class TimePickerInfoTest {

    /**
     * Written by the anonymous listener when submit is pressed and read by the asserts after each
     * click.
     */
    private Date picked;

    @Test
    public void submitHandsBackTheDateOnTheWheels() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        TimePickerInfo picker = new TimePickerInfo(activity, TimePickerInfo.Type.YEAR_MONTH_DAY);
        picker.setCyclic(true);
        picker.setCancelable(true);
        picker.setOnTimeSelectListener(new TimePickerInfo.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                picked = date;
            }
        });

        // Shown on the last day of March, a month of 31 days.
        picker.show(format.parse("2024-03-31"));
        assertTrue(picker.isShowing());
        activity.findViewById(R.id.btnSubmit).performClick();
        assertEquals("2024-03-31", format.format(picked));
        assertFalse(picker.isShowing());

        // a shorter month keeps the day within it
        picker.show(format.parse("2024-03-31"));
        NumberPicker month = (NumberPicker) activity.findViewById(R.id.month);
        // Month value 1 gives February, as the expected result shows. Day 31 doesn't exist there,
        // so it becomes 29, February's last day in that leap year.
        month.setValue(1);
        activity.findViewById(R.id.btnSubmit).performClick();
        assertEquals("2024-02-29", format.format(picked));
    }
}
