/*
 * A click on the delete key removes the owning NFilterKeypad's last input through deleteLastInput.
 */
package com.melvivio.nfilter;

import android.view.View;

public class NFilterKeypadDeleteClickListener implements View.OnClickListener {
    public final NFilterKeypad owner;

    public NFilterKeypadDeleteClickListener(NFilterKeypad nFilterKeypad) {
        owner = nFilterKeypad;
    }

    @Override
    public void onClick(View view) {
        owner.deleteLastInput();
    }
}
