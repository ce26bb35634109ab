package com.melvivio.nfilter;

import android.view.View;

public class ResetClickListener3 implements View.OnClickListener {
		public ResetClickListener3(SecureKeypadView owner) {
			this.owner = owner;
		}

		public final SecureKeypadView owner;

		@Override
		public void onClick(View v) {
			SecureKeypadView.dispatchResultsFor(owner,
					-5743565934200411539L);
		}
	}
