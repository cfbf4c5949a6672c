/*
 * Checks the footer of XListViewNew with a listener that counts load-more calls. The test treats
 * the last item of the list's adapter as the footer. Clicks are expected to do nothing while
 * pull-load is off, and to start one load per enabled period. After stopLoadMore, the next click
 * is expected to load again.
 */
package com.tortenia.iboss.utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class XListViewNewTest {

    /**
     * This is a field rather than a local so that the anonymous listener can increment it.
     */
    private int loads;

    @Test
    public void footerLoadsMoreOnlyWhenEnabledAndOnceUntilStopped() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        XListViewNew list = new XListViewNew(activity);
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, Arrays.asList("a", "b")));
        list.setXListViewListener(new XListViewNew.IXListViewListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                loads++;
            }
        });
        ListAdapter adapter = list.getAdapter();
        View footer = adapter.getView(adapter.getCount() - 1, null, list);

        footer.performClick();
        assertEquals(0, loads);

        list.setPullLoadEnable(true);
        footer.performClick();
        // The second click is expected to be ignored while the first load has not been stopped.
        footer.performClick();
        assertEquals(1, loads);

        list.stopLoadMore();
        footer.performClick();
        assertEquals(2, loads);
    }
}
