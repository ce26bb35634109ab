/*
 * When a touch ends with ACTION_UP, this removes queued message 0 from the keypad's handler;
 * returning false lets the view still handle the touch.
 */
package com.melvivio.nfilter;

import android.view.MotionEvent;
import android.view.View;

public class NFilterKeypadStopRepeatListener implements View.OnTouchListener {
	public final NFilterKeypad owner;

	public NFilterKeypadStopRepeatListener(NFilterKeypad keypad) {
		this.owner = keypad;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
			owner.handler.removeMessages(0);
		}
		return false;
	}
}
