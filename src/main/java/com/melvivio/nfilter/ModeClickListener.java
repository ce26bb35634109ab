package com.melvivio.nfilter;

import android.view.View;

public class ModeClickListener implements View.OnClickListener {
    public final KeypadView keypad;

    public ModeClickListener(KeypadView keypadView) {
        keypad = keypadView;
    }

    @Override
    public void onClick(View view) {
        KeypadView.dismissPopupsOf(keypad);
        if (KeypadView.getCurrentMode(keypad) == -7938207085153043026L) {
            KeypadView.changeModeOf(keypad, -8357371130264045198L);
        } else if (keypad.config.getMode() != 2 && KeypadView.getCurrentMode(keypad) != -4249568308525616876L) {
            KeypadView.changeModeOf(keypad, -8357371130264045198L);
        }
    }
}
