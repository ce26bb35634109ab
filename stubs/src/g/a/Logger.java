// Stand-in for g.a.Logger, an obfuscated logger (no library is sure behind the name): a(message) logs at DEBUG,
// d(throwable) logs the throwable at ERROR, both to the platform log.
package g.a;

import android.util.Log;

public final class Logger {
    private static final String TAG = "Logger";

    private Logger() {
    }

    public static void a(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void d(Throwable t) {
        Log.e(TAG, String.valueOf(t.getMessage()), t);
    }
}
