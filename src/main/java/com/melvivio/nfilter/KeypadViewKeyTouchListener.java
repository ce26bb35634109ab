/*
 * On touch-down, marks the keypad button at the index returned by KeypadView.randomExcept as
 * pressed; on lift, unpresses that same button and hands the touched view with keys to
 * KeypadView.pressKeyOf.
 */
package com.melvivio.nfilter;

import android.view.MotionEvent;
import android.view.View;

public class KeypadViewKeyTouchListener implements View.OnTouchListener {
	public final KeypadView owner;
	public final int[] keys;

	public KeypadViewKeyTouchListener(KeypadView keypadView, int[] keys) {
		this.owner = keypadView;
		this.keys = keys;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
			// The touched view's tag must be an Integer; a null tag fails when unboxed.
			KeypadView.setSelectedIndex(owner, owner.randomExcept(10, (Integer) view.getTag()));
			if (owner.buttons[KeypadView.getSelectedIndex(owner)] != null)
				owner.buttons[KeypadView.getSelectedIndex(owner)].setPressed(true);
		} else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
			if (owner.buttons[KeypadView.getSelectedIndex(owner)] != null)
				owner.buttons[KeypadView.getSelectedIndex(owner)].setPressed(false);
			KeypadView.pressKeyOf(owner, view, keys);
		}
		// Returning false lets the view process the touch itself too.
		return false;
	}
}
