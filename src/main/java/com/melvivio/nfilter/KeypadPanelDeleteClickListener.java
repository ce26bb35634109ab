/*
 * Forwards each click on the attached view to the owning KeypadPanel's deleteLastInput, ignoring
 * which view was clicked.
 */
package com.melvivio.nfilter;

import android.view.View;

public class KeypadPanelDeleteClickListener implements View.OnClickListener {
    public final KeypadPanel owner;

    public KeypadPanelDeleteClickListener(KeypadPanel keypad) {
        this.owner = keypad;
    }

    @Override
    public void onClick(View view) {
        owner.deleteLastInput();
    }
}
