/*
 * Hides the keypad's root group with GONE, then dispatches the same fixed code that
 * HideButtonClickListener sends.
 */
package com.melvivio.nfilter;

import android.view.View;

public class HideKeypadClickListener implements View.OnClickListener {
	public final NFilterKeypad owner;

	public HideKeypadClickListener(NFilterKeypad keypad) {
		this.owner = keypad;
	}

	@Override
	public void onClick(View view) {
		NFilterKeypad.getRootGroup(owner).setVisibility(View.GONE);
		NFilterKeypad.dispatchStatic(owner, 203009789166367937L);
	}
}
