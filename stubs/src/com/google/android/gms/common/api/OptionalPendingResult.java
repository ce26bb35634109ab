// Stand-in for Google Play services' com.google.android.gms.common.api.OptionalPendingResult: a PendingResult whose
// result may be there at once (isDone, get).
package com.google.android.gms.common.api;

public class OptionalPendingResult<R extends Result> extends PendingResult<R> {
    public OptionalPendingResult() {
    }

    public OptionalPendingResult(R result) {
        super(result);
    }

    public boolean isDone() {
        return peek() != null;
    }

    public R get() {
        R result = peek();
        if (result == null) {
            throw new IllegalStateException("Result is not available. Check that isDone() returns true before calling get().");
        }
        return result;
    }
}
