/*
 * A tap notifies the KeypadView's listeners with a fixed code, the same value CancelClickListener
 * and the button-disabling listener send.
 */
package com.melvivio.nfilter;

import android.view.View;

public class ConfirmClickListener implements View.OnClickListener {
	public final KeypadView owner;

	public ConfirmClickListener(KeypadView keypadView) {
		this.owner = keypadView;
	}

	public void onClick(View view) {
		KeypadView.notifyListenersOf(this.owner, -5743565934200411539L);
	}
}
