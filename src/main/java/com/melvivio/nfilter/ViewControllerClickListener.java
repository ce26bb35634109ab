package com.melvivio.nfilter;

import android.view.View;

public class ViewControllerClickListener implements View.OnClickListener {
    public final KeypadView2 viewController;

    public ViewControllerClickListener(KeypadView2 keypadView2) {
        this.viewController = keypadView2;
    }

    @Override
    public void onClick(View view) {
        KeypadView2.notifyListenersOf(this.viewController, 7265331176354107495L);
    }
}
