/*
 * On click, disables the owner's submit and clear buttons where they exist, then notifies the
 * owner's listeners with a fixed long code.
 */
package com.melvivio.nfilter;

import android.view.View;

public class DisableButtonsClickListener2 implements View.OnClickListener {
	public final KeyboardHandler owner;

	public DisableButtonsClickListener2(KeyboardHandler keyboardHandler) {
		this.owner = keyboardHandler;
	}

	public void onClick(View view) {
		// Each button is null-checked on its own, so a layout that lacks one still reaches the
		// notification.
		if (KeyboardHandler.getSubmitButton(this.owner) != null)
			KeyboardHandler.getSubmitButton(this.owner).setEnabled(false);
		if (KeyboardHandler.getClearButton(this.owner) != null)
			KeyboardHandler.getClearButton(this.owner).setEnabled(false);
		KeyboardHandler.notifyListenersFor(this.owner, -5743565934200411539L);
	}
}
