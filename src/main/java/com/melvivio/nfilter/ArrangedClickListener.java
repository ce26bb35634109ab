package com.melvivio.nfilter;

import android.view.View;

public class ArrangedClickListener implements View.OnClickListener {
    public final KeyboardHandler host;
    public final int[] firstArray;
    public final int[] secondArray;

    /**
     * Each button gets its own listener, built with the two arrays that the handler needs for that
     * button.
     */
    public ArrangedClickListener(KeyboardHandler host, int[] firstArray, int[] secondArray) {
        this.host = host;
        this.firstArray = firstArray;
        this.secondArray = secondArray;
    }

    @Override
    public void onClick(View v) {
        // The clicked view and both arrays from construction are passed straight to
        // KeyboardHandler.onDigitSelectedFor.
        KeyboardHandler.onDigitSelectedFor(host, v, firstArray, secondArray);
    }
}
