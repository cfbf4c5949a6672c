/*
 * Colours the strip behind the status bar by laying a plain View, as tall as the status bar,
 * across the top of the activity's decor view. setStatusBarTintEnabled creates that view on its
 * first true call and afterwards only shows or hides it. setStatusBarTintResource paints the view
 * and does nothing until it exists.
 */
package com.tortenia.iboss.activity.common;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Colours the area behind a translucent status bar: a view of the status bar's height laid over
 * the top of the window's decor.
 */
public class SystemBarTintManager {
	private final Activity activity;
	private View statusBarTintView;

	public SystemBarTintManager(Activity activity) {
		this.activity = activity;
	}

	public void setStatusBarTintEnabled(boolean enabled) {
		if (enabled && statusBarTintView == null) {
			ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
			statusBarTintView = new View(activity);
			// When the platform has no status bar height dimension, the height is 0 and the view
			// takes no space.
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight());
			params.gravity = Gravity.TOP;
			decorView.addView(statusBarTintView, params);
		}
		// Disabling before any enabling creates nothing; later calls switch between VISIBLE and
		// GONE.
		if (statusBarTintView != null) {
			statusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
		}
	}

	public void setStatusBarTintResource(int res) {
		if (statusBarTintView != null) {
			statusBarTintView.setBackgroundResource(res);
		}
	}

	private int getStatusBarHeight() {
		// Looks up the platform dimension "status_bar_height" by name; if it is missing, the id is
		// 0.
		int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
	}
}
