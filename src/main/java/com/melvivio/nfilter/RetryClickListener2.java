package com.melvivio.nfilter;

import android.view.View;

public class RetryClickListener2 implements View.OnClickListener {
		public RetryClickListener2(SecureKeypadView owner) {
			this.owner = owner;
		}

		public final SecureKeypadView owner;

		@Override
		public void onClick(View v) {
			this.owner.onTimeout();
		}
	}
