package com.melvivio.nfilter;

import android.view.View;

public class ScrollClickListener implements View.OnClickListener {
    public final KeypadPanel owner;
    public final int[] positions;

    public ScrollClickListener(KeypadPanel keypadPanel, int[] positions) {
        owner = keypadPanel;
        this.positions = positions;
    }

    @Override
    public void onClick(View view) {
        KeypadPanel.handleButtonTouch(owner, view, positions);
    }
}
