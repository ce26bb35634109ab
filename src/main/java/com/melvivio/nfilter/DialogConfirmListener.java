/*
 * Handles the dialog's confirm button. It first stores the dialog's checkbox state in a
 * file-backed flag store, whether checked or not. Only when the box is checked does it fetch
 * network parameters, and it shows them in an alert from the same dialog if any come back.
 */
package com.melvivio.nfilter;

import android.content.DialogInterface;

import java.util.Map;

public class DialogConfirmListener implements DialogInterface.OnClickListener {
    public final NFilterDialog dialog;

    public DialogConfirmListener(NFilterDialog nFilterDialog) {
        this.dialog = nFilterDialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        new BooleanFileStore(NFilterDialog.getContext(this.dialog)).writeFlag(NFilterDialog.isChecked(this.dialog));
        if (NFilterDialog.isChecked(this.dialog)) {
            Map<String, String> networkParams = new NetworkStatusHelper().getNetworkParams(NFilterDialog.getContext(this.dialog));
            if (networkParams != null) {
                this.dialog.showAlert(networkParams);
            }
        }
    }
}
