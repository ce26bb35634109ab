package com.melvivio.nfilter;

/* The dialog's positive button: the toggle's choice is stored and, when on, the network alert follows. */
public class PositiveDialogListener extends DialogConfirmListener {
    public PositiveDialogListener(NFilterDialog nFilterDialog) {
        super(nFilterDialog);
    }
}
