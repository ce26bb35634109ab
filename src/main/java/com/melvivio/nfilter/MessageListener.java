/*
 * Callback that receives an Android Message to handle.
 */
package com.melvivio.nfilter;

import android.os.Message;

public interface MessageListener {
	void handleMessage(Message message);
}
