/*
 * On a click, sets the ShuffledKeypad container to View.GONE and then notifies the host's
 * listeners with a fixed code, so the listeners run after the view is already hidden.
 */
package com.melvivio.nfilter;

import android.view.View;

public class HideOverlayClickListener implements View.OnClickListener {
    public final ShuffledKeypad host;

    public HideOverlayClickListener(ShuffledKeypad host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        ShuffledKeypad.getContainer(host).setVisibility(View.GONE);
        ShuffledKeypad.callNotifyListeners(host, 203009789166367937L);
    }
}
