/*
 * Touch handler for KeypadPanel keys. On press, the button at the index randomExcept picks from
 * the touched key's tag digit is shown pressed. On release it is unpressed, and handleKeyPressOf
 * gets the view and positions.
 */
package com.melvivio.nfilter;

import android.view.MotionEvent;
import android.view.View;

public class KeyTouchListener implements View.OnTouchListener {
	public final KeypadPanel owner;
	public final int[] positions;

	public KeyTouchListener(KeypadPanel keypadPanel, int[] positions) {
		this.owner = keypadPanel;
		this.positions = positions;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
			KeypadPanel.setSelectedIndex(owner, owner.randomExcept(10, Integer.valueOf(KeypadPanel.peekTagDigit(owner, view))));
			// buttons slots may be null, so each access is checked; the stored index ties press
			// and release together.
			if (owner.buttons[KeypadPanel.getSelectedIndex(owner)] != null)
				owner.buttons[KeypadPanel.getSelectedIndex(owner)].setPressed(true);
		} else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
			if (owner.buttons[KeypadPanel.getSelectedIndex(owner)] != null)
				owner.buttons[KeypadPanel.getSelectedIndex(owner)].setPressed(false);
			KeypadPanel.handleKeyPressOf(owner, view, positions);
		}
		return false;
	}
}
