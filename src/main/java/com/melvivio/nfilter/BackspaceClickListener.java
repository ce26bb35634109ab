/*
 * Click handler for the backspace key: it first closes any popups open on its keypad, then removes
 * the last entered key.
 */
package com.melvivio.nfilter;

import android.view.View;

public class BackspaceClickListener implements View.OnClickListener {
    public final SecureKeypad host;

    public BackspaceClickListener(SecureKeypad keypad) {
        this.host = keypad;
    }

    @Override
    public void onClick(View view) {
        SecureKeypad.dismissPopupsOf(this.host);
        this.host.deleteLastInput();
    }
}
