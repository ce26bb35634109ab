/*
 * Fetches the system service named by a decoded string from the owner's activity, casts it to
 * InputMethodManager and hides the soft keyboard tied to the window of the owner's input field.
 */
package com.melvivio.nfilter;

import android.view.inputmethod.InputMethodManager;

public class HideKeyboardRunnable implements Runnable {
	public final AttributeNames owner;

	public HideKeyboardRunnable(AttributeNames attributeNames) {
		this.owner = attributeNames;
	}

	/**
	 * HIDE_NOT_ALWAYS hides the keyboard unless it was first shown with SHOW_FORCED.
	 */
	@Override
	public void run() {
		((InputMethodManager) AttributeNames.getActivity(this.owner).getSystemService(ResourceTypes.decode(""))).hideSoftInputFromWindow(this.owner.inputField.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
