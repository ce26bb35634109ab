/*
 * On click, stores the toggle's new checked state in the owning dialog, then sets the button from
 * the dialog's stored value, so the button always shows what the dialog kept.
 */
package com.melvivio.nfilter;

import android.view.View;
import android.widget.ToggleButton;

public class ToggleListener implements View.OnClickListener {
    public final NFilterDialog owner;

    public ToggleListener(NFilterDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onClick(View view) {
        ToggleButton toggleButton = (ToggleButton) view;
        NFilterDialog.setChecked(owner, toggleButton.isChecked());
        toggleButton.setChecked(NFilterDialog.isChecked(this.owner));
    }
}
