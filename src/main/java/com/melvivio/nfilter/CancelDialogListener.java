package com.melvivio.nfilter;

/* The dialog's cancel button: the dialog just closes. */
public class CancelDialogListener extends DialogClickListener {
    public CancelDialogListener(NFilterDialog nFilterDialog) {
        super(nFilterDialog);
    }
}
