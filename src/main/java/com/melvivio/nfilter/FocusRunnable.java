/*
 * Run later, hides the soft keyboard from the window of the owner's edit text, using the service
 * the owner's activity returns for the name given by xorDecode.
 */
package com.melvivio.nfilter;

import android.view.inputmethod.InputMethodManager;

public class FocusRunnable implements Runnable {
	public final SecureInputLayout2 owner;

	public FocusRunnable(SecureInputLayout2 owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		((InputMethodManager) SecureInputLayout2.getActivity(owner).getSystemService(AttributeNames.xorDecode(""))).hideSoftInputFromWindow(owner.editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
