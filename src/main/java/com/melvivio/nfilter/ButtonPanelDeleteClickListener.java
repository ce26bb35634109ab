/*
 * Each tap on the bound view calls deleteLastInput on the ButtonPanel given at construction, one
 * call per tap.
 */
package com.melvivio.nfilter;

import android.view.View;

public class ButtonPanelDeleteClickListener implements View.OnClickListener {
		public ButtonPanelDeleteClickListener(ButtonPanel owner) {
			this.owner = owner;
		}

		public final ButtonPanel owner;

		@Override
		public void onClick(View v) {
			this.owner.deleteLastInput();
		}
	}
