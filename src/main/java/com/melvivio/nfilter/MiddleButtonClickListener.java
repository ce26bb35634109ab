/*
 * A click on the middle button notifies the owning SecureKeypad's listeners and passes them one
 * fixed code value.
 */
package com.melvivio.nfilter;

import android.view.View;

public class MiddleButtonClickListener implements View.OnClickListener {
    public final SecureKeypad owner;

    public MiddleButtonClickListener(SecureKeypad owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        SecureKeypad.notifyListenersOf(owner, 660169175562888022L);
    }
}
