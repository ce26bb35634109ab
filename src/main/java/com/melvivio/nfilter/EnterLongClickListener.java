package com.melvivio.nfilter;

import android.view.View;

public class EnterLongClickListener implements View.OnLongClickListener {
	public final KeypadPanel owner;

	public EnterLongClickListener(KeypadPanel keypadPanel) {
		this.owner = keypadPanel;
	}

	@Override
	public boolean onLongClick(View view) {
		owner.handler.removeMessages(0);
		owner.handler.sendEmptyMessage(0);
		return true;
	}
}
