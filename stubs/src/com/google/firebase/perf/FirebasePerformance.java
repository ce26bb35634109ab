// Stand-in for Firebase's com.google.firebase.perf.FirebasePerformance: makes named traces.
package com.google.firebase.perf;

import com.google.firebase.perf.metrics.Trace;

/**
 * Traces are only timed locally, never reported to Firebase.
 */
public class FirebasePerformance {
    private static final FirebasePerformance INSTANCE = new FirebasePerformance();

    public static FirebasePerformance getInstance() {
        return INSTANCE;
    }

    public Trace newTrace(String name) {
        return new Trace(name);
    }
}
