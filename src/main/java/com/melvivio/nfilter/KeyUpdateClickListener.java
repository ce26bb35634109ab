/*
 * On click, reloads the owner view's key order and applies it to its keys, passing true as the
 * flag.
 */
package com.melvivio.nfilter;

import android.view.View;

public class KeyUpdateClickListener implements View.OnClickListener {
    public final KeypadView owner;

    public KeyUpdateClickListener(KeypadView v) {
        this.owner = v;
    }

    @Override
    public void onClick(View view) {
        KeypadView.setKeysOf(owner, KeypadView.loadKeyOrderOf(owner), true);
    }
}
