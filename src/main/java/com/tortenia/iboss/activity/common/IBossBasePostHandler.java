/*
 * Handler that adds no behaviour of its own; the bases build it on a worker looper so posted
 * Runnables run off the main thread.
 */
package com.tortenia.iboss.activity.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class IBossBasePostHandler extends Handler 
{

	public IBossBasePostHandler() 
	{
		super();
	}

	public IBossBasePostHandler(Looper looper) 
	{
		super(looper);
	}

	public IBossBasePostHandler(Callback callback) 
	{
		super(callback);
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
	}
}
