/*
 * Drives NoMapLocationActivity once. Pressing OK with the field empty must show a toast and leave
 * the screen open. With text typed in, OK must set RESULT_OK and return the trimmed text under the
 * extra "location".
 */
package com.tortenia.iboss.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.tortenia.iboss.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The receipt screens read the place back as the extra "location"; an empty place is refused. */
@RunWith(RobolectricTestRunner.class)
public class NoMapLocationActivityTest {

    @Test
    public void typedPlaceGoesBackAsLocationAndEmptyIsRefused() {
        NoMapLocationActivity activity = Robolectric.buildActivity(NoMapLocationActivity.class).setup().get();
        activity.findViewById(R.id.location_ok).performClick();
        assertEquals("请输入定位信息", ShadowToast.getTextOfLatestToast());
        // A refused press must not finish the activity.
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.et_location)).setText(" 杭州市西湖区文三路100号 ");
        activity.findViewById(R.id.location_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("杭州市西湖区文三路100号", shadowOf(activity).getResultIntent().getExtras().getString("location"));
    }
}
