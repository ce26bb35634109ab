package com.melvivio.nfilter;

import android.view.View;

public class LongPressListener3 implements View.OnLongClickListener {
		public LongPressListener3(ButtonPanel owner) {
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
