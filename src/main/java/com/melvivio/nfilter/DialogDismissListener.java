package com.melvivio.nfilter;

import android.content.DialogInterface;

public class DialogDismissListener implements DialogInterface.OnClickListener {
    public final NFilterDialog owner;

    public DialogDismissListener(NFilterDialog nFilterDialog) {
        owner = nFilterDialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        NFilterDialog.getActivity(owner).finish();
    }
}
