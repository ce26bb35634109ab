/*
 * Forwards any click on its view to the ShuffledKeypad host, which notifies its listeners with one
 * fixed code.
 */
package com.melvivio.nfilter;

import android.view.View;

public class ActionClickListener3 implements View.OnClickListener {
    public final ShuffledKeypad host;

    public ActionClickListener3(ShuffledKeypad host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        ShuffledKeypad.callNotifyListeners(host, 660169175562888022L);
    }
}
