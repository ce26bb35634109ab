package com.melvivio.nfilter;

import android.view.View;

public class ToggleClickListener2 implements View.OnClickListener {
		public ToggleClickListener2(KeypadPanel owner) {
			this.owner = owner;
		}

		public final KeypadPanel owner;

		@Override
		public void onClick(View v) {
			KeypadPanel.refreshOf(owner, KeypadPanel.randomDigitsOf(owner), true);
		}
	}
