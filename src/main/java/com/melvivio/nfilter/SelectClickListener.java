package com.melvivio.nfilter;

import android.view.View;

public class SelectClickListener implements View.OnClickListener {
		public SelectClickListener(KeypadView2 owner, int[] keyLocations) {
			this.owner = owner;
			this.indices = keyLocations;
		}

		public final KeypadView2 owner;

		public final int[] indices;

		@Override
		public void onClick(View v) {
			KeypadView2.handleKeyPressOf(owner, v, this.indices);
		}
	}
