package com.melvivio.nfilter;

import android.view.MotionEvent;
import android.view.View;

public class KeyPressTouchListener implements View.OnTouchListener {
	public final KeyboardHandler owner;
	public final int[] coordsA;
	public final int[] coordsB;

	public KeyPressTouchListener(KeyboardHandler keyboardHandler, int[] iArr, int[] iArr2) {
		this.owner = keyboardHandler;
		this.coordsA = iArr;
		this.coordsB = iArr2;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		if (motionEvent.getAction() == 0) {
			KeyboardHandler.setPendingIndex(owner, KeyboardHandler.getKeyPositions(owner)[owner.randomIndexExcluding(10, KeyboardHandler.indexOf(owner, Integer.valueOf(KeyboardHandler.resolveButtonId(owner, view))))]);
			owner.buttons[KeyboardHandler.getSelectedIndex(owner)].setPressed(true);
		} else if (motionEvent.getAction() == 1) {
			owner.buttons[KeyboardHandler.getSelectedIndex(owner)].setPressed(false);
			KeyboardHandler.handleTouchUp(owner, view, coordsA, coordsB);
		}
		return false;
	}
}
