/*
 * On any click, disables the owning SecureKeypad's clear, key, backspace, done, show and cancel
 * buttons, then notifies the keypad's listeners with one fixed event code.
 */
package com.melvivio.nfilter;

import android.view.View;

public class DisableButtonsClickListener implements View.OnClickListener
{
	public final SecureKeypad owner;
	
	public DisableButtonsClickListener(final SecureKeypad owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(final View view) {
		// Null buttons are skipped, so a keypad lacking some of them does not throw. The listener
		// notification at the end still runs even when every button is null.
		if (SecureKeypad.getClearButton(this.owner) != null)
			SecureKeypad.getClearButton(this.owner).setEnabled(false);
		if (SecureKeypad.getKeyButton(this.owner) != null)
			SecureKeypad.getKeyButton(this.owner).setEnabled(false);
		if (SecureKeypad.getBackspaceButton(this.owner) != null)
			SecureKeypad.getBackspaceButton(this.owner).setEnabled(false);
		if (SecureKeypad.getDoneButton(this.owner) != null)
			SecureKeypad.getDoneButton(this.owner).setEnabled(false);
		if (SecureKeypad.getShowButton(this.owner) != null)
			SecureKeypad.getShowButton(this.owner).setEnabled(false);
		if (SecureKeypad.getCancelButton(this.owner) != null)
			SecureKeypad.getCancelButton(this.owner).setEnabled(false);
		SecureKeypad.notifyListenersOf(this.owner, -5743565934200411539L);
	}
}
