package com.melvivio.nfilter;

import android.view.View;

public class DisableAndResetClickListener implements View.OnClickListener {
	public final KeypadPanel owner;

	public DisableAndResetClickListener(KeypadPanel keypadPanel) {
		this.owner = keypadPanel;
	}

	@Override
	public void onClick(View view) {
		KeypadPanel.getEnterButton(owner).setEnabled(false);
		KeypadPanel.getBackspaceButton(owner).setEnabled(false);
		KeypadPanel.notifyListenersOf(owner, -5743565934200411539L);
	}
}
