package com.melvivio.nfilter;

import android.view.View;

public class RevealRunnable implements Runnable {
    public KeypadPanel owner;

    @Override
    public void run() {
        KeypadPanel.getKeypadLayout(owner).setTop(KeypadPanel.getSizeLimit(owner));
        KeypadPanel.getKeypadLayout(owner).setVisibility(View.VISIBLE);
    }
}
