/*
 * Hides the soft keyboard for a given view. It reaches the Activity through the owner's own owner
 * and asks that Activity's input method service to close input for the view's window.
 */
package com.melvivio.nfilter;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class HideKeyboardRunnable4 implements Runnable {
    public final FocusTouchListener2 owner;
    public final View view;

    public HideKeyboardRunnable4(FocusTouchListener2 owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void run() {
        InputMethodManager inputManager = (InputMethodManager) SecureInputLayout2.getActivity(owner.owner).getSystemService(AttributeNames.xorDecode(""));
        // HIDE_NOT_ALWAYS leaves the keyboard showing if the user opened it explicitly.
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
