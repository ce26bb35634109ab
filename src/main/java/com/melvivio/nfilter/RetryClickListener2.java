package com.melvivio.nfilter;

import android.view.View;

public class RetryClickListener2 implements View.OnClickListener {
		public RetryClickListener2(ButtonPanel owner) {
			this.owner = owner;
		}

		public final ButtonPanel owner;

		@Override
		public void onClick(View v) {
			this.owner.deleteLastInput();
		}
	}
