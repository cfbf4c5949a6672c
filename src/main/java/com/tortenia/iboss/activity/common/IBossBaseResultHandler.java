/*
 * Handler that forwards each message to an OnHandlerMessageListener; the bases send it results
 * with what 1 and the text under "result".
 */
package com.tortenia.iboss.activity.common;

import android.os.Handler;
import android.os.Message;

import com.tortenia.iboss.interfaces.OnHandlerMessageListener;

public class IBossBaseResultHandler extends Handler
{
	private OnHandlerMessageListener onHandlerMessageListener;
	
	public IBossBaseResultHandler(OnHandlerMessageListener onHandlerMessageListener)
	{
		// super() binds the handler to the looper of the thread that constructs it, which is where
		// the listener runs.
		super();
		this.onHandlerMessageListener=onHandlerMessageListener;
	}

	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		if (onHandlerMessageListener != null)
			onHandlerMessageListener.handleMessage(msg);
	}
	
}
