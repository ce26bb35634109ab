package com.melvivio.nfilter;

import android.view.View;

/**
 * Makes the holder's container view visible.
 */
public class VisibilityRunnable implements Runnable{

	public final HandlerHolder parent;

	public VisibilityRunnable(final HandlerHolder ls$0) {
		super();
		this.parent = ls$0;
	}

	@Override
	public void run() {
		HandlerHolder.getContainer(parent).setVisibility (View.VISIBLE);
	}
}
