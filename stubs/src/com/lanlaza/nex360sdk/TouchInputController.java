// Stand-in for the 360 video SDK's TouchInputController (drag to turn the view, tap for a short press).
package com.lanlaza.nex360sdk;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

public class TouchInputController implements View.OnTouchListener {
    private final Nex360Renderer renderer;
    private final Nex360View view;
    private BlackZoneTask blackZoneTask;
    private boolean enabled = true;
    private float lastX;
    private float lastY;
    private boolean moved;

    public TouchInputController(Nex360Renderer renderer, Nex360View view, Context context, BlackZoneTask blackZoneTask) {
        this.renderer = renderer;
        this.view = view;
        this.blackZoneTask = blackZoneTask;
    }

    public void setBlackZoneTask(BlackZoneTask blackZoneTask) {
        this.blackZoneTask = blackZoneTask;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!enabled) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                moved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - lastX;
                float dy = event.getY() - lastY;
                if (Math.abs(dx) + Math.abs(dy) > 1f) {
                    moved = true;
                    renderer.rotateLocal(dx * Nex360View.ONE_DEGREE_RADIANS / 10f, 0f, dy * Nex360View.ONE_DEGREE_RADIANS / 10f);
                    view.requestRender();
                    lastX = event.getX();
                    lastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    view.notifyShortPress();
                }
                return true;
            default:
                return false;
        }
    }
}
