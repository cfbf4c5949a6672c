package com.tortenia.iboss.interfaces;

import android.os.Message;

/**
 * Receives the messages that IBossBaseResultHandler takes on the main thread.
 */
public interface OnHandlerMessageListener {
	void handleMessage(Message msg);
}
