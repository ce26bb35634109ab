/*
 * Passes each click, with the clicked view and the positions array given at construction, to
 * KeypadView.pressKeyOf on the owner.
 */
package com.melvivio.nfilter;

import android.view.View;

public class ScrollClickListener implements View.OnClickListener {
    public final KeypadView owner;
    public final int[] positions;

    public ScrollClickListener(KeypadView keypadView, int[] positions) {
        owner = keypadView;
        this.positions = positions;
    }

    @Override
    public void onClick(View view) {
        KeypadView.pressKeyOf(owner, view, positions);
    }
}
