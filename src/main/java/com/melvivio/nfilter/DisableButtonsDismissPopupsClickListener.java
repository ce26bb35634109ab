package com.melvivio.nfilter;

import android.view.View;

public class DisableButtonsDismissPopupsClickListener implements View.OnClickListener {
    public final SecureKeypad keypad;

    public DisableButtonsDismissPopupsClickListener(SecureKeypad secureKeypad) {
        this.keypad = secureKeypad;
    }

    @Override
    public void onClick(View view) {
        SecureKeypad.getClearButton(this.keypad).setEnabled(false);
        SecureKeypad.getKeyButton(this.keypad).setEnabled(false);
        SecureKeypad.getBackspaceButton(this.keypad).setEnabled(false);
        SecureKeypad.getDoneButton(this.keypad).setEnabled(false);
        SecureKeypad.getShowButton(this.keypad).setEnabled(false);
        SecureKeypad.getCancelButton(this.keypad).setEnabled(false);
        SecureKeypad.dismissPopupsOf(this.keypad);
        SecureKeypad.notifyListenersOf(this.keypad, -5743565934200411539L);
    }
}
