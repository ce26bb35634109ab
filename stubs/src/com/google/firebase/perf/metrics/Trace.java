// Stand-in for Firebase's com.google.firebase.perf.metrics.Trace: times the span between start() and stop().
package com.google.firebase.perf.metrics;

import android.os.SystemClock;

/**
 * Only times start to stop; it has none of the metrics, attributes or upload of Firebase's Trace.
 */
public class Trace {
    private final String name;
    private long startMs = -1;
    private long durationMs = -1;

    public Trace(String name) {
        this.name = name;
    }

    public void start() {
        if (startMs < 0) {
            startMs = SystemClock.elapsedRealtime();
        }
    }

    public void stop() {
        if (startMs >= 0 && durationMs < 0) {
            durationMs = SystemClock.elapsedRealtime() - startMs;
        }
    }

    @Override
    public String toString() {
        return "Trace{" + name + ", durationMs=" + durationMs + "}";
    }
}
