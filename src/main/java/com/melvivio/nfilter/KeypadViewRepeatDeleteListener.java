/*
 * On a long press, replaces any message 0 queued on the owning KeypadView's handler with a fresh
 * one, sent at once, and consumes the press.
 */
package com.melvivio.nfilter;

import android.view.View;

public class KeypadViewRepeatDeleteListener implements View.OnLongClickListener {
	public final KeypadView owner;

	public KeypadViewRepeatDeleteListener(KeypadView keypadView) {
		this.owner = keypadView;
	}

	@Override
	public boolean onLongClick(View view) {
		owner.handler.removeMessages(0);
		owner.handler.sendEmptyMessage(0);
		return true;
	}
}
