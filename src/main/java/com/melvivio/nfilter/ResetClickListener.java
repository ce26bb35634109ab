package com.melvivio.nfilter;

import android.view.View;

public class ResetClickListener implements View.OnClickListener {
    public final SecureKeypadView owner;

    public ResetClickListener(SecureKeypadView secureKeypadView) {
        owner = secureKeypadView;
    }

    @Override
    public void onClick(View view) {
        SecureKeypadView.dispatchResultsFor(owner, 660169175562888022L);
    }
}
