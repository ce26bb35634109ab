/*
 * When a touch ends with ACTION_UP, this drops queued message 0 from the ShuffledKeypad's handler;
 * returning false leaves the touch unconsumed for the view.
 */
package com.melvivio.nfilter;

import android.view.MotionEvent;
import android.view.View;

public class ShuffledKeypadStopRepeatListener implements View.OnTouchListener {
	public final ShuffledKeypad owner;

	public ShuffledKeypadStopRepeatListener(ShuffledKeypad controlPanel) {
		this.owner = controlPanel;
	}

	public boolean onTouch(View view, MotionEvent motionEvent) {
		if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
			this.owner.handler.removeMessages(0);
		}
		return false;
	}
}
