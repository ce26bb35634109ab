package com.melvivio.nfilter;

import android.view.View;

public class RetryClickListener implements View.OnClickListener {
    public final NFilterKeypad owner;

    public RetryClickListener(NFilterKeypad nFilterKeypad) {
        owner = nFilterKeypad;
    }

    @Override
    public void onClick(View view) {
        owner.deleteLastInput();
    }
}
