package com.melvivio.nfilter;

import android.view.View;

public class ToggleClickListener2 implements View.OnClickListener {
		public ToggleClickListener2(KeypadView2 owner) {
			this.owner = owner;
		}

		public final KeypadView2 owner;

		@Override
		public void onClick(View v) {
			KeypadView2.refreshOf(owner, KeypadView2.randomDigitsOf(owner), true);
		}
	}
