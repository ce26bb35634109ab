package com.melvivio.nfilter;

import android.view.View;

public class KeyUpdateClickListener implements View.OnClickListener {
    public final SecureKeypad owner;

    public KeyUpdateClickListener(SecureKeypad v) {
        this.owner = v;
    }

    @Override
    public void onClick(View view) {
        SecureKeypad owner = this.owner;
        SecureKeypad.updateKeys(owner, SecureKeypad.getKeyOrder(owner), true);
    }
}
