/*
 * Clears message 0 from the owning KeypadView's handler when a finger lifts, and never consumes
 * the touch, so the view still handles it.
 */
package com.melvivio.nfilter;

import android.view.MotionEvent;
import android.view.View;

public class KeypadViewStopRepeatListener implements View.OnTouchListener {
	public final KeypadView owner;

	public KeypadViewStopRepeatListener(KeypadView handlerHolder) {
		this.owner = handlerHolder;
	}

	public boolean onTouch(View view, MotionEvent motionEvent) {
		if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
			this.owner.handler.removeMessages(0);
		}
		return false;
	}
}
