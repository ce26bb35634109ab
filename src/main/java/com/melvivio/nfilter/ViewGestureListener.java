/*
 * Gesture listener for NFilterKeypad that ignores every callback: each boolean method returns
 * false and each void method is empty.
 */
package com.melvivio.nfilter;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class ViewGestureListener implements GestureDetector.OnGestureListener {
    public final NFilterKeypad owner;

    public ViewGestureListener(NFilterKeypad owner) {
        this.owner = owner;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning false from onDown makes the detector report the down event as unhandled to its
        // caller.
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    /**
     * Single taps are left to other listeners, because this one reports them as not consumed.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }
}
