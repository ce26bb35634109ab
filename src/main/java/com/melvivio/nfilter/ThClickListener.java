/*
 * On any click, forwards a fixed long code to the owner's listeners through
 * KeypadView.notifyListenersOf; the clicked view is not read.
 */
package com.melvivio.nfilter;

import android.view.View;

public class ThClickListener implements View.OnClickListener {
	public final KeypadView owner;

	public ThClickListener(KeypadView keypadView) {
		this.owner = keypadView;
	}

	public void onClick(View view) {
		KeypadView.notifyListenersOf(this.owner, 660169175562888022L);
	}
}
