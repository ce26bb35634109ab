// Stand-in for Firebase's com.google.firebase.perf.network.FirebasePerfUrlConnection: the connection is used as it is
// (nothing is measured here).
package com.google.firebase.perf.network;

public class FirebasePerfUrlConnection {
    public static Object instrument(Object connection) {
        return connection;
    }
}
