/*
 * A tap sets the host keypad's container to GONE, removing it from layout, then notifies the
 * host's listeners with a fixed code.
 */
package com.melvivio.nfilter;

import android.view.View;

public class HideContainerClickListener implements View.OnClickListener {
    public final SecureKeypad host;

    public HideContainerClickListener(SecureKeypad host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        SecureKeypad.getContainer(host).setVisibility(View.GONE);
        SecureKeypad.notifyListenersOf(host, 203009789166367937L);
    }
}
