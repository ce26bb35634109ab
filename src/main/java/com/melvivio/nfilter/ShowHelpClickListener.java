package com.melvivio.nfilter;

import android.view.View;

public class ShowHelpClickListener implements View.OnClickListener {
	public final ControlPanel owner;

	public ShowHelpClickListener(ControlPanel controlPanel) {
		this.owner = controlPanel;
	}

	@Override
	public void onClick(View view) {
		owner.onTimeout();
	}
}
