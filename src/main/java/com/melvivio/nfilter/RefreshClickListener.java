/*
 * On click, dispatches a fixed event code to the owning ButtonPanel; ResetOnClickListener sends
 * the same code to a ShuffledKeypad.
 */
package com.melvivio.nfilter;

import android.view.View;

public class RefreshClickListener implements View.OnClickListener {
	public final ButtonPanel owner;

	public RefreshClickListener(ButtonPanel buttonPanel) {
		this.owner = buttonPanel;
	}

	@Override
	public void onClick(View view) {
		ButtonPanel.dispatchResultsFor(owner, 7265331176354107495L);
	}
}
