/*
 * Hides the soft keyboard for the given view's window, using the InputMethodManager obtained
 * through the activity of the owning listener's layout; HIDE_NOT_ALWAYS leaves a keyboard shown
 * with SHOW_FORCED.
 */
package com.melvivio.nfilter;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class FocusHideRunnable implements Runnable {
    public final FocusTouchListener owner;
    public final View view;

    public FocusHideRunnable(FocusTouchListener focusTouchListener, View view) {
        owner = focusTouchListener;
        this.view = view;
    }

    @Override
    public void run() {
        ((InputMethodManager) SecureInputLayout2.getActivity(owner.owner).getSystemService(SafeCipher.xorUnscramble(""))).hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
