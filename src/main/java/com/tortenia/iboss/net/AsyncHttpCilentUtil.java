package com.tortenia.iboss.net;

import android.content.Context;

/**
 * Hands every screen the one client of the app; context is not read.
 */
public class AsyncHttpCilentUtil {
	private static AsyncHttpClient client;

	public static synchronized AsyncHttpClient getInstance(Context context) {
		if (client == null) {
			client = new AsyncHttpClient();
		}
		return client;
	}
}
