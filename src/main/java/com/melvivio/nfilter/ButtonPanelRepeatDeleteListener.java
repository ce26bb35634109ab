/*
 * A long press drops any queued message 0 from the owner's handler and posts one fresh copy, so
 * presses don't stack copies; returning true consumes the press.
 */
package com.melvivio.nfilter;

import android.view.View;

public class ButtonPanelRepeatDeleteListener implements View.OnLongClickListener {
		public ButtonPanelRepeatDeleteListener(ButtonPanel owner) {
			this.owner = owner;
		}

		public final ButtonPanel owner;

		@Override
		public boolean onLongClick(View v) {
			this.owner.handler.removeMessages(0x0);
			this.owner.handler.sendEmptyMessage(0x0);
			return true;
		}
	}
