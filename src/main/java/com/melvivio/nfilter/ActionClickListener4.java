package com.melvivio.nfilter;

import android.view.View;

public class ActionClickListener4 implements View.OnClickListener {
		public ActionClickListener4(ArrangeController owner) {
			this.owner = owner;
		}

		public final ArrangeController owner;

		@Override
		public void onClick(View v) {
			ArrangeController.dispatchAction(owner, 660169175562888022L);
		}
	}
