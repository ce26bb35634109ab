/*
 * Moves the top edge of the owner's keypad layout to the owner's size limit and then makes that
 * layout visible.
 */
package com.melvivio.nfilter;

import android.view.View;

public class RevealRunnable implements Runnable {
    public KeypadView owner;

    public RevealRunnable(KeypadView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        KeypadView.getKeypadLayout(owner).setTop(KeypadView.getSizeLimit(owner));
        KeypadView.getKeypadLayout(owner).setVisibility(View.VISIBLE);
    }
}
