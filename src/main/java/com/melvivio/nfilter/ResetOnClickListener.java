/*
 * On click, passes a fixed event code to the ShuffledKeypad's listeners through
 * callNotifyListeners.
 */
package com.melvivio.nfilter;

import android.view.View;

public class ResetOnClickListener implements View.OnClickListener {
	public final ShuffledKeypad owner;

	public ResetOnClickListener(ShuffledKeypad controlPanel) {
		this.owner = controlPanel;
	}

	@Override
	public void onClick(View view) {
		ShuffledKeypad.callNotifyListeners(owner, 7265331176354107495L);
	}
}
