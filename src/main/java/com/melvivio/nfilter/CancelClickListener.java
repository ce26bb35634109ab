/*
 * Any tap passes one fixed code to ShuffledKeypad.callNotifyListeners for the host keypad; the
 * code is the same whichever view was tapped.
 */
package com.melvivio.nfilter;

import android.view.View;

public class CancelClickListener implements View.OnClickListener {
    public final ShuffledKeypad host;

    public CancelClickListener(ShuffledKeypad host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        ShuffledKeypad.callNotifyListeners(host, -5743565934200411539L);
    }
}
