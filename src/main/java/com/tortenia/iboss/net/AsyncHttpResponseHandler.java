package com.tortenia.iboss.net;

import android.content.Context;

/**
 * Receives the answer of an asynchronous post on the main thread: onSuccess with the HTTP status
 * and the body, or onFailure with the cause and whatever body came back.
 */
public class AsyncHttpResponseHandler {
	protected final Context context;

	public AsyncHttpResponseHandler(Context context) {
		this.context = context;
	}

	public void onSuccess(int statusCode, String content) {
	}

	public void onFailure(Throwable error, String content) {
	}
}
