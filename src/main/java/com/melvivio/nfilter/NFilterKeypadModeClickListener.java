/*
 * A click on the mode key moves the keypad to one fixed state. It does nothing when the keypad
 * type is 2 or the state equals a second value, unless the state equals the first value checked.
 */
package com.melvivio.nfilter;

import android.view.View;

public class NFilterKeypadModeClickListener implements View.OnClickListener {
	public final NFilterKeypad owner;

	public NFilterKeypadModeClickListener(NFilterKeypad keypad) {
		this.owner = keypad;
	}

	@Override
	public void onClick(View view) {
		if (NFilterKeypad.getCurrentState(owner) == -7938207085153043026L) {
			NFilterKeypad.changeStateStatic(owner, -8357371130264045198L);
		} else if (owner.config.getKeypadType() == 2 || NFilterKeypad.getCurrentState(owner) == -4249568308525616876L) {
			// no-op
		} else {
			NFilterKeypad.changeStateStatic(owner, -8357371130264045198L);
		}
	}
}
