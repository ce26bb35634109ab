package com.melvivio.nfilter;

import android.view.View;

public class DisableButtonsClickListener implements View.OnClickListener
{
	public final KeypadView owner;
	
	public DisableButtonsClickListener(final KeypadView owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(final View view) {
		KeypadView.getClearButton(this.owner).setEnabled(false);
		KeypadView.getKeyButton(this.owner).setEnabled(false);
		KeypadView.getBackspaceButton(this.owner).setEnabled(false);
		KeypadView.getDoneButton(this.owner).setEnabled(false);
		KeypadView.getShowButton(this.owner).setEnabled(false);
		KeypadView.getCancelButton(this.owner).setEnabled(false);
		KeypadView.notifyListenersOf(this.owner, -5743565934200411539L);
	}
}
