/*
 * On click, dismisses the keypad's popups, moves it to state -339311549335331991L with the flag
 * true, and then notifies its listeners with 1000.
 */
package com.melvivio.nfilter;

import android.view.View;

public class ReloadClickListener implements View.OnClickListener {
    public final SecureKeypad keypad;

    public ReloadClickListener(SecureKeypad keypadView) {
        keypad = keypadView;
    }

    @Override
    public void onClick(View view) {
        SecureKeypad.dismissPopupsOf(keypad);
        SecureKeypad.transitionStateOf(keypad, -339311549335331991L, true);
        SecureKeypad.notifyListenersOf(keypad, 1000);
    }
}
