/*
 * On click, passes a fixed event code to ButtonPanel.dispatchResultsFor for the owning panel;
 * DisableAndResetClickListener sends the same code to a KeypadPanel.
 */
package com.melvivio.nfilter;

import android.view.View;

public class ClearClickListener implements View.OnClickListener {
	public final ButtonPanel owner;

	public ClearClickListener(ButtonPanel buttonPanel) {
		this.owner = buttonPanel;
	}

	@Override
	public void onClick(View view) {
		ButtonPanel.dispatchResultsFor(owner, -5743565934200411539L);
	}
}
