/*
 * Disables the handler's submit and clear buttons, skipping any that are null, then notifies its
 * listeners with the same code that DisableAndResetClickListener sends.
 */
package com.melvivio.nfilter;

import android.view.View;

public class DisableButtonsClickListener3 implements View.OnClickListener {
	public final KeyboardHandler owner;

	public DisableButtonsClickListener3(KeyboardHandler keyboardHandler) {
		this.owner = keyboardHandler;
	}

	@Override
	public void onClick(View view) {
		if (KeyboardHandler.getSubmitButton(owner) != null)
			KeyboardHandler.getSubmitButton(owner).setEnabled(false);
		if (KeyboardHandler.getClearButton(owner) != null)
			KeyboardHandler.getClearButton(owner).setEnabled(false);
		KeyboardHandler.notifyListenersFor(owner, -5743565934200411539L);
	}
}
