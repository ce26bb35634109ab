/*
 * On click, sets the owner's keypad layout to GONE, which also frees its layout space, then
 * notifies the owner's listeners with a fixed long code.
 */
package com.melvivio.nfilter;

import android.view.View;

public class HideViewClickListener implements View.OnClickListener {
	public final KeypadPanel owner;

	public HideViewClickListener(KeypadPanel keypadPanel) {
		this.owner = keypadPanel;
	}

	public void onClick(View view) {
		KeypadPanel.getKeypadLayout(this.owner).setVisibility(View.GONE);
		KeypadPanel.notifyListenersOf(this.owner, 203009789166367937L);
	}
}
