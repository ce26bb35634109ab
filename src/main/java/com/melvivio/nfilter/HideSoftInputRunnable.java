/*
 * Hides the soft keyboard for the window of a given view, taking the activity from the owner's
 * controller, for use as a posted task.
 */
package com.melvivio.nfilter;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class HideSoftInputRunnable implements Runnable {
	public final TouchPostListener owner;
	/**
	 * Only this view's window token is used, to pick which window's keyboard is hidden.
	 */
	public final View view;

	public HideSoftInputRunnable(TouchPostListener touchPostListener, View view) {
		this.owner = touchPostListener;
		this.view = view;
	}

	/**
	 * The decoded string names the system service, which is cast to InputMethodManager;
	 * HIDE_NOT_ALWAYS leaves a keyboard shown with SHOW_FORCED on screen.
	 */
	public void run() {
		((InputMethodManager) SecureInputLayout.getActivity(this.owner.controller).getSystemService(MessageTexts.decodeString(""))).hideSoftInputFromWindow(this.view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
