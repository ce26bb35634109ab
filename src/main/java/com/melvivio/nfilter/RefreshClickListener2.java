package com.melvivio.nfilter;

import android.view.View;

public class RefreshClickListener2 implements View.OnClickListener {
		public RefreshClickListener2(ButtonPanel owner) {
			this.owner = owner;
		}

		public final ButtonPanel owner;

		@Override
		public void onClick(View v) {
			ButtonPanel.resetKeysFor(owner, ButtonPanel.buildLayoutOrderFor(owner));
		}
	}
