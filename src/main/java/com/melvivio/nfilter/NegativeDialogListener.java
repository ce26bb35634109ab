package com.melvivio.nfilter;

/* The alert's negative button: the keypad's screen is closed. */
public class NegativeDialogListener extends FinishActivityDialogListener {
    public NegativeDialogListener(NFilterDialog nFilterDialog) {
        super(nFilterDialog);
    }
}
