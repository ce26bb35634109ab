/*
 * On click, notifies the KeypadPanel's listeners with a fixed code, the same one
 * ShuffleClickListener dispatches to NFilterKeypad.
 */
package com.melvivio.nfilter;

import android.view.View;

public class ResetClickListener2 implements View.OnClickListener {
	public final KeypadPanel owner;

	public ResetClickListener2(KeypadPanel keypadPanel) {
		this.owner = keypadPanel;
	}

	@Override
	public void onClick(View view) {
		KeypadPanel.notifyListenersOf(owner, 660169175562888022L);
	}
}
