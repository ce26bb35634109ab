/*
 * Gesture callback for NFilterKeypad: single and double taps both move the keypad to the same
 * state and differ only in the busy flag they set.
 */
package com.melvivio.nfilter;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class TapGestureListener implements GestureDetector.OnDoubleTapListener {
	public final NFilterKeypad owner;

	public TapGestureListener(NFilterKeypad keypad) {
		this.owner = keypad;
	}

	@Override
	public boolean onDoubleTap(MotionEvent event) {
		NFilterKeypad.changeStateStatic(owner, 854218771530054135L);
		// busy is true after a double tap and false after a confirmed single tap;
		// KeyCaptureTouchListener checks it before its own state change.
		NFilterKeypad.setBusy(owner, true);
		// True consumes the double tap.
		return true;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent event) {
		return false;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent event) {
		NFilterKeypad.changeStateStatic(owner, 854218771530054135L);
		NFilterKeypad.setBusy(owner, false);
		return false;
	}
}
