/*
 * A LinearLayout whose intercept decision is a flag set from outside. While the flag is true,
 * gestures are taken from the children and handled by this layout; while it is false, the children
 * receive them as usual.
 */
package com.tortenia.iboss.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 可拦截触摸事件的LinearLayout：拦截时点击由它自己处理，不交给里面的子View
 */
public class TouchLinearLayout extends LinearLayout {

	private boolean mInterceptTouchEvent;

	public TouchLinearLayout(Context context) {
		super(context);
	}

	public TouchLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TouchLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setInterceptTouchEventValue(boolean intercept) {
		mInterceptTouchEvent = intercept;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning true on ACTION_DOWN sends the whole gesture to this layout's onTouchEvent.
		// Turning the flag on in the middle of a gesture cancels the child's current touch.
		return mInterceptTouchEvent;
	}
}
