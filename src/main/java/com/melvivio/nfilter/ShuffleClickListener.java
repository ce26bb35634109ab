/*
 * On click, dispatches a fixed event code to the owning NFilterKeypad through dispatchStatic.
 */
package com.melvivio.nfilter;

import android.view.View;

public class ShuffleClickListener implements View.OnClickListener {
	public final NFilterKeypad owner;

	public ShuffleClickListener(NFilterKeypad keypad) {
		this.owner = keypad;
	}

	@Override
	public void onClick(View view) {
		NFilterKeypad.dispatchStatic(owner, 660169175562888022L);
	}
}
