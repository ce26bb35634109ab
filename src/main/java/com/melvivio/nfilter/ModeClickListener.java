/*
 * On click, dismisses the keypad's popups and switches to mode -8357371130264045198L when the
 * current mode is -7938207085153043026L, or when the keypad type is not 2 and the mode is not
 * -4249568308525616876L; otherwise the mode is kept.
 */
package com.melvivio.nfilter;

import android.view.View;

public class ModeClickListener implements View.OnClickListener {
    public final SecureKeypad keypad;

    public ModeClickListener(SecureKeypad keypadView) {
        keypad = keypadView;
    }

    @Override
    public void onClick(View view) {
        SecureKeypad.dismissPopupsOf(keypad);
        if (SecureKeypad.getCurrentMode(keypad) == -7938207085153043026L) {
            SecureKeypad.changeModeOf(keypad, -8357371130264045198L);
        } else if (keypad.config.getKeypadType() != 2 && SecureKeypad.getCurrentMode(keypad) != -4249568308525616876L) {
            SecureKeypad.changeModeOf(keypad, -8357371130264045198L);
        }
    }
}
