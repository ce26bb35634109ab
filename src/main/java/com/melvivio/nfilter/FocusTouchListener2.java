/*
 * Touch listener that posts a HideKeyboardRunnable4 for the touched view at the front of the
 * owner's handler queue. It returns false, so the touch still goes through the view's normal
 * handling.
 */
package com.melvivio.nfilter;

import android.view.MotionEvent;
import android.view.View;

public class FocusTouchListener2 implements View.OnTouchListener {
		public FocusTouchListener2(SecureInputLayout2 owner) {
			this.owner = owner;
		}

		public final SecureInputLayout2 owner;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			SecureInputLayout2.getHandler(owner).postAtFrontOfQueue(new HideKeyboardRunnable4(this, v));

			return false;
		}
	}
