/*
 * On each click, has ShuffledKeypad redraw the host's digits from the order returned by
 * getShuffledDigits, with the flag true.
 */
package com.melvivio.nfilter;

import android.view.View;

public class ToggleClickListener implements View.OnClickListener {
    public final ShuffledKeypad host;

    public ToggleClickListener(ShuffledKeypad controlPanel) {
        host = controlPanel;
    }

    @Override
    public void onClick(View v) {
        ShuffledKeypad.refreshDigits(host, ShuffledKeypad.getShuffledDigits(host), true);
    }
}
