/*
 * Disables the panel's enter and backspace buttons, each only if it is not null, and then notifies
 * the panel's listeners with a fixed event code.
 */
package com.melvivio.nfilter;

import android.view.View;

public class DisableAndResetClickListener implements View.OnClickListener {
	public final KeypadPanel owner;

	public DisableAndResetClickListener(KeypadPanel keypadPanel) {
		this.owner = keypadPanel;
	}

	@Override
	public void onClick(View view) {
		if (KeypadPanel.getEnterButton(owner) != null)
			KeypadPanel.getEnterButton(owner).setEnabled(false);
		if (KeypadPanel.getBackspaceButton(owner) != null)
			KeypadPanel.getBackspaceButton(owner).setEnabled(false);
		KeypadPanel.notifyListenersOf(owner, -5743565934200411539L);
	}
}
