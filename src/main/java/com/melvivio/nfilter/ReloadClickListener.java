package com.melvivio.nfilter;

import android.view.View;

public class ReloadClickListener implements View.OnClickListener {
    public final KeypadView keypad;

    public ReloadClickListener(KeypadView keypadView) {
        keypad = keypadView;
    }

    @Override
    public void onClick(View view) {
        KeypadView.dismissPopupsOf(keypad);
        KeypadView.transitionStateOf(keypad, -339311549335331991L, true);
        KeypadView.notifyListenersOf(keypad, 1000);
    }
}
