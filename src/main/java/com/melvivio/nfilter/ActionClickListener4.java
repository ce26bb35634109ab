/*
 * Click handler that ignores the clicked view and passes its KeyboardHandler owner, with a fixed
 * long code, to KeyboardHandler.notifyListenersFor.
 */
package com.melvivio.nfilter;

import android.view.View;

public class ActionClickListener4 implements View.OnClickListener {
		public ActionClickListener4(KeyboardHandler owner) {
			this.owner = owner;
		}

		public final KeyboardHandler owner;

		@Override
		public void onClick(View v) {
			KeyboardHandler.notifyListenersFor(owner, 660169175562888022L);
		}
	}
