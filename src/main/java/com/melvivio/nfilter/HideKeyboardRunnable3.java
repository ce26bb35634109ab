/*
 * Hides the soft keyboard for the window holding owner.inputField, getting InputMethodManager
 * through the owner's activity; HIDE_NOT_ALWAYS leaves it open if it was shown with SHOW_FORCED.
 */
package com.melvivio.nfilter;

import android.view.inputmethod.InputMethodManager;

public class HideKeyboardRunnable3 implements Runnable {
	public final SecureInputLayout owner;

	public HideKeyboardRunnable3(SecureInputLayout secureInputLayout) {
		this.owner = secureInputLayout;
	}

	@Override
	public void run() {
		InputMethodManager imm = (InputMethodManager) SecureInputLayout.getActivity(owner).getSystemService(AppSecurityGuard.decodeString(""));
		imm.hideSoftInputFromWindow(owner.inputField.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
