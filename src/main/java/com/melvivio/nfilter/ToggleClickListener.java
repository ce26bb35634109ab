package com.melvivio.nfilter;

import android.view.View;

public class ToggleClickListener implements View.OnClickListener {
    public final ControlPanel host;

    public ToggleClickListener(ControlPanel controlPanel) {
        host = controlPanel;
    }

    @Override
    public void onClick(View v) {
        ControlPanel panel = host;
        ControlPanel.refreshDigits(panel, ControlPanel.getShuffledDigits(panel), true);
    }
}
