/*
 * Click handler that ignores the clicked view and passes its SecureKeypad owner, with a fixed long
 * code, to SecureKeypad.notifyListenersOf.
 */
package com.melvivio.nfilter;

import android.view.View;

public class ButtonClickListener implements View.OnClickListener {
		public ButtonClickListener(SecureKeypad owner) {
			this.owner = owner;
		}

		public final SecureKeypad owner;

		@Override
		public void onClick(View v) {
			SecureKeypad.notifyListenersOf(owner,
					7265331176354107495L);
		}
	}
