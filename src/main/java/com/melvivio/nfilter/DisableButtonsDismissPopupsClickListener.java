/*
 * A tap disables the six SecureKeypad buttons it can reach (clear, key, backspace, done, show,
 * cancel), closes the keypad's popups, then notifies its listeners with a fixed code.
 */
package com.melvivio.nfilter;

import android.view.View;

public class DisableButtonsDismissPopupsClickListener implements View.OnClickListener {
    public final SecureKeypad keypad;

    public DisableButtonsDismissPopupsClickListener(SecureKeypad secureKeypad) {
        this.keypad = secureKeypad;
    }

    @Override
    public void onClick(View view) {
        // Each button may be null, so each is checked on its own; a missing one is skipped and the
        // rest are still disabled.
        if (SecureKeypad.getClearButton(this.keypad) != null)
            SecureKeypad.getClearButton(this.keypad).setEnabled(false);
        if (SecureKeypad.getKeyButton(this.keypad) != null)
            SecureKeypad.getKeyButton(this.keypad).setEnabled(false);
        if (SecureKeypad.getBackspaceButton(this.keypad) != null)
            SecureKeypad.getBackspaceButton(this.keypad).setEnabled(false);
        if (SecureKeypad.getDoneButton(this.keypad) != null)
            SecureKeypad.getDoneButton(this.keypad).setEnabled(false);
        if (SecureKeypad.getShowButton(this.keypad) != null)
            SecureKeypad.getShowButton(this.keypad).setEnabled(false);
        if (SecureKeypad.getCancelButton(this.keypad) != null)
            SecureKeypad.getCancelButton(this.keypad).setEnabled(false);
        // The buttons are turned off before popups close and listeners are told, so listeners
        // already find every present button disabled.
        SecureKeypad.dismissPopupsOf(this.keypad);
        SecureKeypad.notifyListenersOf(this.keypad, -5743565934200411539L);
    }
}
