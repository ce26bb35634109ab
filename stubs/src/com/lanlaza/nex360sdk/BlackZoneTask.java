// Stand-in for the 360 video SDK's BlackZoneTask (periodic view stabilising on the device).
package com.lanlaza.nex360sdk;

import java.util.TimerTask;

public class BlackZoneTask extends TimerTask {
    private final Nex360View view;
    private boolean stabilising;
    private boolean aglEnabled;

    public BlackZoneTask(boolean aglEnabled, Nex360View view, Nex360Renderer renderer) {
        this.aglEnabled = aglEnabled;
        this.view = view;
    }

    public boolean isStabilising() {
        return stabilising;
    }

    public void setStabilising(boolean stabilising) {
        this.stabilising = stabilising;
    }

    public void setAglEnabled(boolean enabled) {
        aglEnabled = enabled;
    }

    @Override
    public void run() {
        if (aglEnabled && stabilising) {
            view.requestRender();
        }
    }
}
