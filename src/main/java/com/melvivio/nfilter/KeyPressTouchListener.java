/*
 * Touch handler for KeyboardHandler digit keys. On press, the digit button picked through
 * randomExcept and the key index table, given the touched key's position, is shown pressed. On
 * release that button is unpressed and the touch goes to onDigitSelectedFor with both coordinate
 * arrays.
 */
package com.melvivio.nfilter;

import android.view.MotionEvent;
import android.view.View;

public class KeyPressTouchListener implements View.OnTouchListener {
	public final KeyboardHandler owner;
	public final int[] coordsA;
	public final int[] coordsB;

	public KeyPressTouchListener(KeyboardHandler keyboardHandler, int[] coordsA, int[] coordsB) {
		this.owner = keyboardHandler;
		this.coordsA = coordsA;
		this.coordsB = coordsB;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
			KeyboardHandler.setSelectedIndex(owner, KeyboardHandler.getKeyIndices(owner)[owner.randomExcept(10, KeyboardHandler.indexOfValueFor(owner, Integer.valueOf(KeyboardHandler.getTagPositionFor(owner, view))))]);
			owner.digitButtons[KeyboardHandler.getSelectedIndex(owner)].setPressed(true);
		} else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
			// The index saved on ACTION_DOWN is reused, so the same button that was pressed is
			// released.
			owner.digitButtons[KeyboardHandler.getSelectedIndex(owner)].setPressed(false);
			KeyboardHandler.onDigitSelectedFor(owner, view, coordsA, coordsB);
		}
		// False leaves the event unconsumed.
		return false;
	}
}
