// Stand-in for Google Play services' com.google.android.gms.common.api.PendingResult: a result that is either there
// already or set later; a callback set on it runs on the main thread once the result is there.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class PendingResult<R extends Result> {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<ResultCallback<? super R>> callbacks = new ArrayList<>();
    private R result;
    private boolean canceled;

    public PendingResult() {
    }

    public PendingResult(R result) {
        this.result = result;
    }

    /** Sets the result and hands it to the callbacks waiting for it. */
    public void setResult(R result) {
        List<ResultCallback<? super R>> waiting;
        synchronized (this) {
            if (this.result != null || canceled) {
                return;
            }
            this.result = result;
            waiting = new ArrayList<>(callbacks);
            callbacks.clear();
            notifyAll();
        }
        for (ResultCallback<? super R> callback : waiting) {
            deliver(callback, result);
        }
    }

    public void setResultCallback(ResultCallback<? super R> callback) {
        R ready;
        synchronized (this) {
            ready = result;
            if (ready == null) {
                callbacks.add(callback);
                return;
            }
        }
        deliver(callback, ready);
    }

    public synchronized boolean isCanceled() {
        return canceled;
    }

    public synchronized void cancel() {
        canceled = true;
        callbacks.clear();
    }

    /** Blocks until the result is there (not on the main thread). */
    public synchronized R await() {
        while (result == null) {
            try {
                wait();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return null;
            }
        }
        return result;
    }

    protected synchronized R peek() {
        return result;
    }

    private void deliver(final ResultCallback<? super R> callback, final R value) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!isCanceled()) {
                    callback.onResult(value);
                }
            }
        });
    }
}
