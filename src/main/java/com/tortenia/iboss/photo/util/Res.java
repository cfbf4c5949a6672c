package com.tortenia.iboss.photo.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * The app's resources for the picture screens, set up by the screen that opens them.
 */
public class Res {

	private static Context mContext;
	private static Resources mResources;

	public static void init(Context context) {
		mContext = context.getApplicationContext();
		mResources = mContext.getResources();
	}
}
