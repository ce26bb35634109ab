/*
 * Forwards every touch to the keypad's gesture detector unless the input mode is 2 or no detector
 * exists. It always returns true, so the event counts as consumed.
 */
package com.melvivio.nfilter;

import android.view.MotionEvent;
import android.view.View;

public class GestureTouchListener implements View.OnTouchListener {

	public final NFilterKeypad parent;

	public GestureTouchListener(NFilterKeypad ls) {
		this.parent = ls;
	}

	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		if (parent.config.getInputMode() != 2
				&& NFilterKeypad.getGestureDetector(parent) != null) {
			NFilterKeypad.getGestureDetector(parent).onTouchEvent(ev);
		}
		return true;
	}

}
