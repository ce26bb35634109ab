/*
 * Hides the panel's root view with GONE, then dispatches a fixed event code;
 * HideKeypadClickListener does the same for NFilterKeypad.
 */
package com.melvivio.nfilter;

import android.view.View;

public class HideButtonClickListener implements View.OnClickListener {
	public final ButtonPanel owner;

	public HideButtonClickListener(ButtonPanel buttonPanel) {
		this.owner = buttonPanel;
	}

	@Override
	public void onClick(View view) {
		ButtonPanel.getRootView(owner).setVisibility(View.GONE);
		ButtonPanel.dispatchResultsFor(owner, 203009789166367937L);
	}
}
