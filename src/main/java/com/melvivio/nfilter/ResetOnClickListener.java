package com.melvivio.nfilter;

import android.view.View;

public class ResetOnClickListener implements View.OnClickListener {
	public final ControlPanel owner;

	public ResetOnClickListener(ControlPanel controlPanel) {
		this.owner = controlPanel;
	}

	@Override
	public void onClick(View view) {
		ControlPanel.callNotifyListeners(owner, 7265331176354107495L);
	}
}
