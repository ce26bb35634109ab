/*
 * On a long press, replaces any message 0 queued on the owning KeypadPanel's handler with a fresh
 * one, sent at once, and consumes the press.
 */
package com.melvivio.nfilter;

import android.view.View;

public class KeypadPanelRepeatDeleteListener implements View.OnLongClickListener {
	public final KeypadPanel owner;

	public KeypadPanelRepeatDeleteListener(KeypadPanel keypadPanel) {
		this.owner = keypadPanel;
	}

	@Override
	public boolean onLongClick(View view) {
		owner.handler.removeMessages(0);
		owner.handler.sendEmptyMessage(0);
		return true;
	}
}
