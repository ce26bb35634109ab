package com.melvivio.nfilter;

import android.view.View;

/**
 * Types the key its button carries as tag, as a key button does on release.
 */
public class CancelTagListener implements View.OnClickListener {
    public final SecureKeypad owner;

    public CancelTagListener(SecureKeypad owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (SecureKeypad.isNotFullOf(owner)) {
            SecureKeypad.onKeyTypedOf(owner, v);
        }
    }
}
