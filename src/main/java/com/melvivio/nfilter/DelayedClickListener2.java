package com.melvivio.nfilter;

import android.view.View;

public class DelayedClickListener2 implements View.OnClickListener {
    public final KeypadPanel host;

    public DelayedClickListener2(KeypadPanel host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        KeypadPanel.refreshOf(host, KeypadPanel.randomDigitsOf(host), true);
        KeypadPanel.notifyListenersOf(host, 1000L);
    }
}
