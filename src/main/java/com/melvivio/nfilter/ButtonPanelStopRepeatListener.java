/*
 * When a touch lifts (ACTION_UP), removes queued message 0 from the owner's handler; returning
 * false leaves the touch unconsumed, so the view's own click and long-press handling still runs.
 */
package com.melvivio.nfilter;

import android.view.MotionEvent;
import android.view.View;

public class ButtonPanelStopRepeatListener implements View.OnTouchListener {
	public final ButtonPanel owner;

	public ButtonPanelStopRepeatListener(ButtonPanel buttonPanel) {
		this.owner = buttonPanel;
	}

	public boolean onTouch(View view, MotionEvent motionEvent) {
		if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
			this.owner.handler.removeMessages(0);
		}
		return false;
	}
}
