/*
 * Gesture listener for a keypad that takes no gestures: every callback either returns false or
 * does nothing, so the detector reports no touch as handled.
 */
package com.melvivio.nfilter;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Returning false from each boolean callback marks that event as not consumed, so touch handling
 * is left to whatever uses the detector's result.
 */
public class GestureListenerAdapter implements GestureDetector.OnGestureListener {
	public final SecureKeypad owner;

	public GestureListenerAdapter(SecureKeypad keypadView) {
		this.owner = keypadView;
	}

	public boolean onDown(MotionEvent motionEvent) {
		return false;
	}

	public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float velocityX, float velocityY) {
		return false;
	}

	public void onLongPress(MotionEvent motionEvent) {
	}

	public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float distanceX, float distanceY) {
		return false;
	}

	public void onShowPress(MotionEvent motionEvent) {
	}

	public boolean onSingleTapUp(MotionEvent motionEvent) {
		return false;
	}
}
