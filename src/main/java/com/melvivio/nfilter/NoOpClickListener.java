/*
 * Keeps a SecureKeypad reference, but onClick has an empty body, so a click produces no action.
 */
package com.melvivio.nfilter;

import android.view.View;

public class NoOpClickListener implements View.OnClickListener {
    public final SecureKeypad host;

    public NoOpClickListener(SecureKeypad keypadView) {
        this.host = keypadView;
    }

    @Override
    public void onClick(View v) {
    }
}
