/*
 * A click rebuilds the panel's keys in the order buildLayoutOrderFor returns for it.
 */
package com.melvivio.nfilter;

import android.view.View;

public class ShuffleKeysClickListener implements View.OnClickListener {
		public ShuffleKeysClickListener(ButtonPanel owner) {
			this.owner = owner;
		}

		public final ButtonPanel owner;

		@Override
		public void onClick(View v) {
			ButtonPanel.resetKeysFor(owner, ButtonPanel.buildLayoutOrderFor(owner));
		}
	}
