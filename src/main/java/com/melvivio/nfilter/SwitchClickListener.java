package com.melvivio.nfilter;

import android.view.View;

public class SwitchClickListener implements View.OnClickListener {
		public SwitchClickListener(ArrangeController owner) {
			this.owner = owner;
		}

		public final ArrangeController owner;

		@Override
		public void onClick(View v) {
			ArrangeController.setState(owner,
					ArrangeController.getState(owner));
		}
	}
