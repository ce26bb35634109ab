package com.melvivio.nfilter;

import android.view.View;

public class RefreshListener implements View.OnClickListener {
    public final KeypadPanel owner;

    public RefreshListener(KeypadPanel keypad) {
        this.owner = keypad;
    }

    @Override
    public void onClick(View view) {
        owner.deleteLastInput();
    }
}
