package com.melvivio.nfilter;

import android.view.View;

public class NoOpClickListener2 implements View.OnClickListener {
		public NoOpClickListener2(NFilterKeypad owner) {
			this.owner = owner;
		}

		public final NFilterKeypad owner;

		@Override
		public void onClick(View v) {
		}
	}
