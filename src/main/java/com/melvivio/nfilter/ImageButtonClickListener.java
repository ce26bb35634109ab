/*
 * Moves the keypad between states when an image button is clicked. In one mode it also swaps the
 * button's image; in any other mode it only returns the keypad to one state.
 */
package com.melvivio.nfilter;

import android.view.View;
import android.widget.ImageButton;

public class ImageButtonClickListener implements View.OnClickListener {
	public final NFilterKeypad owner;

	public ImageButtonClickListener(NFilterKeypad keypad) {
		this.owner = keypad;
	}

	@Override
	public void onClick(View view) {
		if (NFilterKeypad.getCurrentMode(owner) == 4634733121445232331L) {
			// From the first state it goes to another; from either of two other states it goes
			// back to the first, swapping the image each time. Any other state is left unchanged.
			if (NFilterKeypad.getCurrentState(owner) == -7938207085153043026L) {
				((ImageButton) view).setImageResource(owner.resources.getIdentifier(KeypadLayoutController.xorDecode(""), ResourceNames.xorString(""), owner.resourcePackage));
				NFilterKeypad.changeStateStatic(owner, -8357371130264045198L);
			} else if (NFilterKeypad.getCurrentState(owner) == -4249568308525616876L || NFilterKeypad.getCurrentState(owner) == -6247240307665525874L) {
				((ImageButton) view).setImageResource(owner.resources.getIdentifier(KeypadLayoutController.xorDecode(""), ResourceNames.xorString(""), owner.resourcePackage));
				NFilterKeypad.changeStateStatic(owner, -7938207085153043026L);
			}
		} else if (NFilterKeypad.getCurrentState(owner) != -7938207085153043026L) {
			NFilterKeypad.changeStateStatic(owner, -7938207085153043026L);
		}
	}
}
