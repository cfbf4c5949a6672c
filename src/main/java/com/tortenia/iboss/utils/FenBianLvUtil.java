/*
 * Converts density-independent pixels to device pixels using the display density.
 */
package com.tortenia.iboss.utils;

import android.content.Context;

/**
 * 分辨率换算
 */
public class FenBianLvUtil {
	/** dip 转成 px */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 1.5 gives
		// 15.5, so 15.
		return (int) (dpValue * scale + 0.5f);
	}
}
