/*
 * Keeps only its KeypadView and fetches the container at run time, so it shows whichever container
 * the view holds at that moment.
 */
package com.melvivio.nfilter;

import android.view.View;

/**
 * Makes the holder's container view visible.
 */
public class VisibilityRunnable implements Runnable{

	public final KeypadView parent;

	public VisibilityRunnable(final KeypadView ls$0) {
		super();
		this.parent = ls$0;
	}

	@Override
	public void run() {
		KeypadView.getContainer(parent).setVisibility (View.VISIBLE);
	}
}
