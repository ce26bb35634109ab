/*
 * A click refreshes the panel with the digits randomDigitsOf returns, then notifies its listeners
 * with code 1000.
 */
package com.melvivio.nfilter;

import android.view.View;

public class ShuffleAndNotifyClickListener implements View.OnClickListener {
    public final KeypadPanel host;

    public ShuffleAndNotifyClickListener(KeypadPanel host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        KeypadPanel.refreshOf(host, KeypadPanel.randomDigitsOf(host), true);
        KeypadPanel.notifyListenersOf(host, 1000L);
    }
}
