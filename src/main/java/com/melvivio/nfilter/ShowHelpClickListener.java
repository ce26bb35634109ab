package com.melvivio.nfilter;

import android.view.View;

public class ShowHelpClickListener implements View.OnClickListener {
	public final ShuffledKeypad owner;

	public ShowHelpClickListener(ShuffledKeypad controlPanel) {
		this.owner = controlPanel;
	}

	@Override
	public void onClick(View view) {
		owner.deleteLastInput();
	}
}
