/*
 * Callbacks from the 360 view to its host for taps, first init, zoom bounds, rotation and
 * unreliable sensors.
 */
package com.lanlaza.nex360sdk;

public interface SurfaceContainer {
    public void shortPressOnNex360();

    void initDone();

    public void zoomUpdated(boolean zoom_at_minimum,
                            boolean zoom_at_maximum);

    void rotationChanged(int rotation);

    void sensorUnreliable();
}
