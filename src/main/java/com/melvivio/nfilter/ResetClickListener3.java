/*
 * Click handler that ignores the clicked view and passes its ButtonPanel owner, with a fixed long
 * code, to ButtonPanel.dispatchResultsFor.
 */
package com.melvivio.nfilter;

import android.view.View;

public class ResetClickListener3 implements View.OnClickListener {
		public ResetClickListener3(ButtonPanel owner) {
			this.owner = owner;
		}

		public final ButtonPanel owner;

		@Override
		public void onClick(View v) {
			ButtonPanel.dispatchResultsFor(owner,
					-5743565934200411539L);
		}
	}
