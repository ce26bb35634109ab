// Stand-in for the 360 video SDK's MotionSensorController (turns the view with the device's motion sensors).
package com.lanlaza.nex360sdk;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

/** Reports the rotation-vector sensor the device has (-1 for none) and whether it is listening. */
public class MotionSensorController {
    public boolean enabled;
    private final int sensorType;
    private boolean pointerMode;
    private boolean started;

    public MotionSensorController(Context context, Nex360View view, Nex360Renderer renderer) {
        SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = manager == null ? null : manager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        sensorType = sensor == null ? -1 : sensor.getType();
    }

    public int getSensorType() {
        return sensorType;
    }

    public boolean isPointerMode() {
        return pointerMode;
    }

    public void setPointerMode(boolean pointerMode) {
        this.pointerMode = pointerMode;
    }

    public void start() {
        started = enabled && sensorType != -1;
    }

    public void stop() {
        started = false;
    }
}
