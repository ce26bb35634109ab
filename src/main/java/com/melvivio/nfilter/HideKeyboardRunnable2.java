/*
 * Hides the soft keyboard attached to the owner's inputField window, looking up InputMethodManager
 * through the owner's activity; HIDE_NOT_ALWAYS keeps a keyboard that was shown with SHOW_FORCED.
 */
package com.melvivio.nfilter;

import android.view.inputmethod.InputMethodManager;

public class HideKeyboardRunnable2 implements Runnable {
    public final AttributeNames owner;

    public HideKeyboardRunnable2(AttributeNames secureInputLayout) {
        owner = secureInputLayout;
    }

    @Override
    public void run() {
        ((InputMethodManager) AttributeNames.getActivity(owner).getSystemService(ResourceNames.xorString(""))).hideSoftInputFromWindow(owner.inputField.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
