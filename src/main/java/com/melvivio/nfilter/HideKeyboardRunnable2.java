package com.melvivio.nfilter;

import android.view.inputmethod.InputMethodManager;

public class HideKeyboardRunnable2 implements Runnable {
    public final SecureInputLayout3 owner;

    public HideKeyboardRunnable2(SecureInputLayout3 secureInputLayout) {
        owner = secureInputLayout;
    }

    @Override
    public void run() {
        ((InputMethodManager) SecureInputLayout3.getActivity(owner).getSystemService(ViewUtils.xorString(""))).hideSoftInputFromWindow(owner.editView.getWindowToken(), 2);
    }
}
