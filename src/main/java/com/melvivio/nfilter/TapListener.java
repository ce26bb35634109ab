/*
 * Listens for taps on a SecureKeypad. A double tap and a confirmed single tap both request the
 * same mode change and then set the busy flag: true after a double tap, false after a single tap.
 * Only onDoubleTap reports the event as consumed.
 */
package com.melvivio.nfilter;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class TapListener implements GestureDetector.OnDoubleTapListener {
    public final SecureKeypad host;

    public TapListener(SecureKeypad host) {
        this.host = host;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        SecureKeypad.changeModeOf(host, 854218771530054135L);
        SecureKeypad.setBusy(host, true);
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        // Ignores the events that come within a double tap; only the completed double tap is acted
        // on.
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        SecureKeypad.changeModeOf(host, 854218771530054135L);
        SecureKeypad.setBusy(host, false);
        return false;
    }
}
