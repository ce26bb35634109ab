// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.Legend (the chart draws none; it keeps the flag).
package com.github.mikephil.charting.components;

public class Legend {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
