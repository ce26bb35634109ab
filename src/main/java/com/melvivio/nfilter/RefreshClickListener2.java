package com.melvivio.nfilter;

import android.view.View;

public class RefreshClickListener2 implements View.OnClickListener {
		public RefreshClickListener2(SecureKeypadView owner) {
			this.owner = owner;
		}

		public final SecureKeypadView owner;

		@Override
		public void onClick(View v) {
			SecureKeypadView.resetKeysFor(owner, SecureKeypadView.getLayoutOrder(owner));
		}
	}
