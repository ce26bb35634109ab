/*
 * Asks SecureKeypad to change mode on a click, but only while its config state is neither 1 nor 2;
 * in those two states a click does nothing.
 */
package com.melvivio.nfilter;

import android.view.View;

public class ConditionalClickListener implements View.OnClickListener {
    public final SecureKeypad host;

    public ConditionalClickListener(SecureKeypad host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (host.config.getState() != 2 && host.config.getState() != 1) {
            SecureKeypad.changeModeOf(host, 854218771530054135L);
        }
    }
}
