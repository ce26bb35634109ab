/*
 * Android Handler that passes each message to a MessageListener held only by a weak reference, so
 * queued messages do not keep the listener alive. After clear(), or once the listener is
 * collected, messages are dropped, and only the cleared case is logged.
 */
package com.melvivio.nfilter;

import android.os.Handler;
import android.os.Message;

import com.melvivio.nfilter.util.NFilterLOG;

import java.lang.ref.WeakReference;

public class WeakHandler extends Handler {
	public WeakReference<MessageListener> listener = null;

	public WeakHandler(MessageListener messageListener) {
		this.listener = new WeakReference(messageListener);
	}

	public void clear() {
		this.listener = null;
	}

	public void handleMessage(Message message) {
		super.handleMessage(message);
		// clear() nulls the reference object itself, so this check must come before get().
		if (this.listener == null) {
			NFilterLOG.log(AttributeNames.xorDecode(""), AttributeNames.xorDecode(""));
			return;
		}
		MessageListener messageListener = (MessageListener) this.listener.get();
		// get() returns null once the listener has been garbage collected, and the message is then
		// skipped without a log.
		if (messageListener != null) {
			messageListener.handleMessage(message);
		}
	}
}
