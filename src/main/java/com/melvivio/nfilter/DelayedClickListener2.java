package com.melvivio.nfilter;

import android.view.View;

public class DelayedClickListener2 implements View.OnClickListener {
    public final KeypadView2 host;

    public DelayedClickListener2(KeypadView2 host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        KeypadView2.refreshOf(host, KeypadView2.randomDigitsOf(host), true);
        KeypadView2.notifyListenersOf(host, 1000L);
    }
}
