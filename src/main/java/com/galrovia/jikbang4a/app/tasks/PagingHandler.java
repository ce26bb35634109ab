/*
 * Loads pages one at a time off the main thread with AsyncTask and passes the outcome to abstract
 * hooks. load() first checks hasMore(), then onBeforeLoading runs on the UI thread. doInBackground
 * calls loadInBackground() and blocks on a CountDownLatch until the subclass calls setResult.
 * onPostExecute then dispatches to onComplete or onError, followed by onAfterLoading. The loading
 * flag, result, error and latch are shared between the calling thread and the background thread.
 */
package com.galrovia.jikbang4a.app.tasks;

import android.os.AsyncTask;
import android.support.v4.os.AsyncTaskCompat;

import com.galrovia.jikbang4a.support.Logger;

import java.util.concurrent.CountDownLatch;

public abstract class PagingHandler<T> {
    private boolean loading = false;
    protected T result;
    protected Exception error;
    /**
     * The latch the background thread waits on; each attempt gets a fresh one with count 1, which
     * setResult releases.
     */
    private CountDownLatch signal;

    public abstract boolean hasMore();
    public abstract void onBeforeLoading();
    public abstract void loadInBackground();
    public abstract void onComplete(T result);
    public abstract void onError(Exception e);
    public abstract void onAfterLoading();

    public boolean isLoading() {
        return loading;
    }

    /**
     * Each loadInBackground attempt needs exactly one call here, passing null on failure, or the
     * background thread stays blocked in await. It is only usable after load() has created the
     * latch.
     */
    protected void setResult(T result) {
        this.result = result;
        signal.countDown();
    }

    /**
     * Stores a result without releasing the latch, so a waiting background attempt keeps blocking.
     */
    public void setResultOnly(T result) {
        this.result = result;
    }

    protected void setError(Exception e) {
        this.error = e;
    }

    public void load() {
        Logger.d("asdf", String.format("load: loading=%s", loading));
        // Calls made while a load is already in flight are ignored.
        if (loading) {
            return;
        }

        // With nothing left to load, onBeforeLoading and onComplete are skipped but onAfterLoading
        // still runs.
        if (!hasMore()) {
            onAfterLoading();
            loading = false;
            return;
        }

        loading = true;

        result = null;
        error = null;
        signal = new CountDownLatch(1);

        AsyncTask<Void, Void, T> sTask = new AsyncTask<Void, Void, T>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                onBeforeLoading();
            }

            @Override
            protected T doInBackground(Void... params) {
                // Makes up to five attempts, retrying while result is still null. For example, two
                // null results followed by a list return that list on the third pass.
                for (int i = 0; i < 5; i++) {
                    if (i > 0) {
                        signal = new CountDownLatch(1);
                    }
                    loadInBackground();
                    try {
                        // On interruption the stack trace is printed and the loop goes on to check
                        // result as it stands.
                        signal.await();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (result != null) {
                        return result;
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(T t) {
                super.onPostExecute(t);
                if (t != null) {
                    onComplete(t);
                } else {
                    // Every null outcome lands here, carrying the exception from setError, or null
                    // if the subclass never set one.
                    onError(error);
                }
                onAfterLoading();
                loading = false;
            }
        };
        // executeParallel runs on the thread-pool executor, so this blocking wait does not hold up
        // AsyncTasks queued on the serial executor.
        AsyncTaskCompat.executeParallel(sTask, new Void[0]);
    }
}
