// Stand-in for Google Play services' com.google.android.gms.common.api.GoogleApiClient: keeps the APIs and listeners
// it is built with; connect() succeeds (the services are present and up to date) and calls onConnected on the main thread.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A concrete class here, whereas the real GoogleApiClient is abstract and its Builder returns an
 * internal subclass.
 */
public class GoogleApiClient {
    public interface ConnectionCallbacks {
        int CAUSE_SERVICE_DISCONNECTED = 1;
        int CAUSE_NETWORK_LOST = 2;

        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(com.google.android.gms.common.ConnectionResult result);
    }

    public static final class Builder {
        private final Context context;
        private final Map<Api<?>, Object> apis = new LinkedHashMap<>();
        private final List<ConnectionCallbacks> connectionCallbacks = new ArrayList<>();
        private final List<OnConnectionFailedListener> failedListeners = new ArrayList<>();
        private boolean autoManage;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addApi(Api<?> api) {
            apis.put(api, null);
            return this;
        }

        public <O> Builder addApi(Api<O> api, O options) {
            apis.put(api, options);
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            connectionCallbacks.add(callbacks);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            failedListeners.add(listener);
            return this;
        }

        /** An auto-managed client connects once built, as with its activity started, and reports failures to listener. */
        public Builder enableAutoManage(android.support.v4.app.FragmentActivity activity, OnConnectionFailedListener listener) {
            autoManage = true;
            if (!failedListeners.contains(listener)) {
                failedListeners.add(listener);
            }
            return this;
        }

        public GoogleApiClient build() {
            GoogleApiClient client = new GoogleApiClient(context, apis, connectionCallbacks, failedListeners);
            if (autoManage) {
                // Connects at build time and never disconnects, whereas the real auto-managed
                // client connects in the activity's onStart and disconnects in its onStop.
                client.connect();
            }
            return client;
        }
    }

    private static final int DISCONNECTED = 0;
    private static final int CONNECTING = 1;
    private static final int CONNECTED = 2;

    private final Context context;
    private final Map<Api<?>, Object> apis;
    private final List<ConnectionCallbacks> connectionCallbacks;
    private final List<OnConnectionFailedListener> failedListeners;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile int state = DISCONNECTED;

    GoogleApiClient(Context context, Map<Api<?>, Object> apis, List<ConnectionCallbacks> connectionCallbacks,
            List<OnConnectionFailedListener> failedListeners) {
        this.context = context;
        this.apis = new LinkedHashMap<>(apis);
        this.connectionCallbacks = new ArrayList<>(connectionCallbacks);
        this.failedListeners = new ArrayList<>(failedListeners);
    }

    public Context getContext() {
        return context;
    }

    public boolean hasApi(Api<?> api) {
        return apis.containsKey(api);
    }

    /** The options the API was added with, or null. */
    public Object getApiOptions(Api<?> api) {
        return apis.get(api);
    }

    public Map<Api<?>, Object> getApis() {
        return Collections.unmodifiableMap(apis);
    }

    /**
     * Never fails: the failed-connection listeners are kept but never called, unlike the real
     * client, which reports a failed service connection through onConnectionFailed.
     */
    public void connect() {
        if (state != DISCONNECTED) {
            return;
        }
        state = CONNECTING;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state != CONNECTING) {
                    return;
                }
                state = CONNECTED;
                // Each callback gets a null hint, and onConnectionSuspended is never called by
                // this stub.
                for (ConnectionCallbacks callbacks : new ArrayList<>(connectionCallbacks)) {
                    callbacks.onConnected(null);
                }
            }
        });
    }

    public void disconnect() {
        // Only resets the state; a connect task still queued then sees the change and skips its
        // callbacks.
        state = DISCONNECTED;
    }

    public void reconnect() {
        disconnect();
        connect();
    }

    public boolean isConnected() {
        return state == CONNECTED;
    }

    public boolean isConnecting() {
        return state == CONNECTING;
    }

    public void registerConnectionCallbacks(ConnectionCallbacks callbacks) {
        connectionCallbacks.add(callbacks);
    }

    public void unregisterConnectionCallbacks(ConnectionCallbacks callbacks) {
        connectionCallbacks.remove(callbacks);
    }

    public void registerConnectionFailedListener(OnConnectionFailedListener listener) {
        failedListeners.add(listener);
    }

    public void unregisterConnectionFailedListener(OnConnectionFailedListener listener) {
        failedListeners.remove(listener);
    }
}
