/*
 * Click handler that passes the clicked view and the key-location array given at construction to
 * KeypadPanel.handleKeyPressOf for its owner.
 */
package com.melvivio.nfilter;

import android.view.View;

public class SelectClickListener implements View.OnClickListener {
		public SelectClickListener(KeypadPanel owner, int[] keyLocations) {
			this.owner = owner;
			this.indices = keyLocations;
		}

		public final KeypadPanel owner;

		public final int[] indices;

		@Override
		public void onClick(View v) {
			KeypadPanel.handleKeyPressOf(owner, v, this.indices);
		}
	}
