/*
 * A click refreshes the panel with the digits randomDigitsOf returns, without notifying any
 * listeners.
 */
package com.melvivio.nfilter;

import android.view.View;

public class ShuffleDigitsClickListener implements View.OnClickListener {
		public ShuffleDigitsClickListener(KeypadPanel owner) {
			this.owner = owner;
		}

		public final KeypadPanel owner;

		@Override
		public void onClick(View v) {
			KeypadPanel.refreshOf(owner, KeypadPanel.randomDigitsOf(owner), true);
		}
	}
