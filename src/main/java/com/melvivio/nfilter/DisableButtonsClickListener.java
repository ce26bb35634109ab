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
		SecureKeypad.getClearButton(this.owner).setEnabled(false);
		SecureKeypad.getKeyButton(this.owner).setEnabled(false);
		SecureKeypad.getBackspaceButton(this.owner).setEnabled(false);
		SecureKeypad.getDoneButton(this.owner).setEnabled(false);
		SecureKeypad.getShowButton(this.owner).setEnabled(false);
		SecureKeypad.getCancelButton(this.owner).setEnabled(false);
		SecureKeypad.notifyListenersOf(this.owner, -5743565934200411539L);
	}
}
