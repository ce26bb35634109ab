/*
 * Whichever button is pressed, finishes the activity the NFilterDialog belongs to; the dialog and
 * the button index are ignored.
 */
package com.melvivio.nfilter;

import android.content.DialogInterface;

public class FinishActivityDialogListener implements DialogInterface.OnClickListener {
    public final NFilterDialog owner;

    public FinishActivityDialogListener(NFilterDialog nFilterDialog) {
        owner = nFilterDialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        NFilterDialog.getActivity(owner).finish();
    }
}
