/*
 * Click handler that asks KeyboardHandler for a newly generated digit layout for its owner, then
 * refreshes the owner's keypad with it.
 */
package com.melvivio.nfilter;

import android.view.View;

public class SwitchClickListener implements View.OnClickListener {
		public SwitchClickListener(KeyboardHandler owner) {
			this.owner = owner;
		}

		public final KeyboardHandler owner;

		@Override
		public void onClick(View v) {
			KeyboardHandler.refreshKeypadFor(owner,
					KeyboardHandler.generateDigitLayoutFor(owner));
		}
	}
