/*
 * Opens the new-order form and counts the field rows in its top and more-information sections. It
 * then opens DragSortActivity from the edit-sort control and reorders rows with synthesized touch
 * gestures on its DragListView. The sort screen's result is handed back to the form, which must
 * move a row out of the top section into more information. A second DragSortActivity, built from
 * the same request intent, must then open in the saved order.
 */
package com.tortenia.iboss.salesorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.salesorder.DragSortActivity;
import com.tortenia.iboss.activity.salesorder.NewOrderActivity;
import com.tortenia.iboss.model.DragItemInfo;
import com.tortenia.iboss.testing.TestLogin;
import com.tortenia.iboss.view.DragListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Job 6: the order form's fields reordered by dragging, kept for the next time. */
@RunWith(RobolectricTestRunner.class)
public class DragSortTest {
    /**
     * This server is started and logged into before each test and stopped after it.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestLogin.startAndLogin("admin", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Down time and event time are both set to the current uptime, and meta state is 0. The event
     * goes through the list's dispatchTouchEvent, so the list's own touch handling receives it.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** Drags the row at from, by its handle, onto the row at to. */
    private static void drag(DragListView list, int from, int to) {
        // Scrolling to the top and idling the main looper lets the list lay out its rows.
        // getChildAt counts only visible children, so the from and to indexes match data positions
        // only while the first row is on screen.
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getChildAt(from);
        View handle = row.findViewById(R.id.drag_list_item_image);
        // x stays at the centre of the handle for down, move and up, so the drag starts on the
        // handle. Only y changes, from the centre of the source row to the centre of the target
        // row.
        float x = row.getLeft() + handle.getLeft() + handle.getWidth() / 2f;
        touch(list, MotionEvent.ACTION_DOWN, x, row.getTop() + row.getHeight() / 2f);
        View target = list.getChildAt(to);
        touch(list, MotionEvent.ACTION_MOVE, x, target.getTop() + target.getHeight() / 2f);
        touch(list, MotionEvent.ACTION_UP, x, target.getTop() + target.getHeight() / 2f);
    }

    @Test
    public void movesAFieldIntoMoreInformationAndKeepsTheOrder() throws Exception {
        NewOrderActivity form = Robolectric.buildActivity(NewOrderActivity.class).setup().get();
        LinearLayout top = form.findViewById(R.id.dynamicLin);
        LinearLayout more = form.findViewById(R.id.moreInfoLin);
        int topRows = top.getChildCount();
        int moreRows = more.getChildCount();

        form.findViewById(R.id.editSortTxt).performClick();
        Intent request = shadowOf(form).getNextStartedActivity();
        DragSortActivity sort = Robolectric.buildActivity(DragSortActivity.class, request).setup().get();
        DragListView list = sort.findViewById(R.id.top_drag_list);
        assertEquals("客户地址", sort.mAllData.get(0).obj);
        // the separator can't be dragged
        drag(list, 2, 0);
        assertEquals("更多信息", sort.mAllData.get(2).obj);
        // 客户地址 goes below 更多信息
        drag(list, 0, 3);
        assertEquals("备注", sort.mAllData.get(0).obj);
        assertEquals("客户地址", sort.mAllData.get(3).obj);
        // tv_right confirms the new order and sets the result that is handed back to the form
        // below.
        sort.findViewById(R.id.tv_right).performClick();

        // receiveResult gives the sort screen's result code and intent to the form, as
        // onActivityResult would.
        shadowOf(form).receiveResult(request, shadowOf(sort).getResultCode(), shadowOf(sort).getResultIntent());
        // Only the direction of the change is checked: fewer rows on top and more rows under more
        // information.
        assertTrue(top.getChildCount() < topRows);
        assertTrue(more.getChildCount() > moreRows);

        // the next time the screen opens in the saved order
        DragSortActivity again = Robolectric.buildActivity(DragSortActivity.class, request).setup().get();
        DragItemInfo first = again.mAllData.get(0);
        assertEquals("备注", first.obj);
        assertEquals("客户地址", again.mAllData.get(3).obj);
    }
}
