/*
 * Saves and reads int values by key in one app-private preferences file, so both methods see the
 * same data.
 */
package com.tortenia.iboss.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存在本地的小数据（如最后读到的公告ID），存在"share_data"里
 */
public class SharedPreferencesUtil {
	private static final String FILE_NAME = "share_data";

	public static void saveData(Context context, String key, int value) {
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		// apply() writes to disk in the background, so the call returns at once.
		sp.edit().putInt(key, value).apply();
	}

	public static int getData(Context context, String key, int defValue) {
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		// defValue comes back when the key was never saved.
		return sp.getInt(key, defValue);
	}
}
