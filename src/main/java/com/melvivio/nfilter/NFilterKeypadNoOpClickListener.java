/*
 * Click listener that does nothing when tapped; it only holds its NFilterKeypad owner.
 */
package com.melvivio.nfilter;

import android.view.View;

public class NFilterKeypadNoOpClickListener implements View.OnClickListener {
		public NFilterKeypadNoOpClickListener(NFilterKeypad owner) {
			this.owner = owner;
		}

		public final NFilterKeypad owner;

		@Override
		public void onClick(View v) {
		}
	}
