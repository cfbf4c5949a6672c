/*
 * setListener creates an instance and registers a global layout callback on the activity's decor
 * view. That callback keeps the last settled visible height and compares each new visible frame
 * against it, reporting the size of any large change to the listener.
 */
package com.tortenia.iboss.interfaces;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 软键盘弹出/收起的监听：比较窗口可见区域的高度，高度变小为弹出，变回为收起
 */
public class SoftKeyBoardListener {
	/** 可见区域高度变化超过这个值才算键盘弹出或收起 */
	private static final int MIN_KEYBOARD_HEIGHT = 200;
	private View rootView;
	private int rootViewVisibleHeight;
	private OnSoftKeyBoardChangeListener listener;

	private SoftKeyBoardListener(Activity activity) {
		rootView = activity.getWindow().getDecorView();
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				Rect r = new Rect();
				rootView.getWindowVisibleDisplayFrame(r);
				int visibleHeight = r.height();
				// The first layout only records the starting height, and nothing is reported.
				if (rootViewVisibleHeight == 0) {
					rootViewVisibleHeight = visibleHeight;
					return;
				}
				// Example: a stored 1800 falling to 1000 reports keyBoardShow(800) and stores
				// 1000. A change of 200 or less reports nothing and keeps the old height.
				if (rootViewVisibleHeight - visibleHeight > MIN_KEYBOARD_HEIGHT) {
					if (listener != null) {
						listener.keyBoardShow(rootViewVisibleHeight - visibleHeight);
					}
					rootViewVisibleHeight = visibleHeight;
				} else if (visibleHeight - rootViewVisibleHeight > MIN_KEYBOARD_HEIGHT) {
					if (listener != null) {
						listener.keyBoardHide(visibleHeight - rootViewVisibleHeight);
					}
					rootViewVisibleHeight = visibleHeight;
				}
			}
		});
	}

	public static void setListener(Activity activity, OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener) {
		// The new instance is held only by the layout callback it registered, so each call adds
		// one more callback to the same decor view.
		new SoftKeyBoardListener(activity).listener = onSoftKeyBoardChangeListener;
	}

	public interface OnSoftKeyBoardChangeListener {
		void keyBoardShow(int height);

		void keyBoardHide(int height);
	}
}
