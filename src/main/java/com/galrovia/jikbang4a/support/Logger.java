/*
 * Wraps android.util.Log so that every static call first returns without logging when
 * StoreConstants.isLoggable is false or msg is null. Messages longer than LOG_STRING_LIMIT are
 * split by makeStringArray, and each piece goes out as its own Log call with the same tag and, in
 * the three-argument forms, the same exception. The debug, log and error methods only forward to d
 * and e. An instance made by of just carries a tag taken from a class name, and the static methods
 * never read it.
 */
package com.galrovia.jikbang4a.support;

import android.util.Log;

import java.util.ArrayList;

public class Logger {
    /**
     * Largest piece handed to one Log call. A message of exactly 3000 characters still goes out
     * whole, since the callers split only when the length is strictly greater.
     */
    private static final int LOG_STRING_LIMIT = 3000;

    /**
     * Slices msg from index 0 into pieces of LOG_STRING_LIMIT characters. The loop runs length /
     * LOG_STRING_LIMIT times, rounded up, so a shorter final piece is kept.
     */
    private static String[] makeStringArray(String msg) {
        ArrayList<String> msgArray = new ArrayList<String>();
        int startPos = 0;
        int endPos = msg.length();
        // The bound is a ceiling division: 6001 characters gives (6001 + 2999) / 3000 = 3 passes,
        // taking 0..3000, 3000..6000 and 6000..6001.
        for (int i = 0; i < (endPos + LOG_STRING_LIMIT - 1) / LOG_STRING_LIMIT; i++) {
            // Strictly greater, so a remainder of exactly LOG_STRING_LIMIT is taken by the else
            // branch as the final piece.
            if (endPos > startPos + LOG_STRING_LIMIT) {
                msgArray.add(msg.substring(startPos, startPos + LOG_STRING_LIMIT));
                startPos += LOG_STRING_LIMIT;
            } else {
                // Reached only on the last pass, which takes whatever remains. For
                // example, with 6000 characters the second pass has startPos 3000 and takes
                // 3000..6000.
                msgArray.add(msg.substring(startPos, endPos));
                startPos = endPos;
            }
        }

        String[] logStrArray = new String[msgArray.size()];
        // toArray fills the presized array and returns it, so the result has one slot per piece,
        // in order.
        logStrArray = msgArray.toArray(logStrArray);

        return logStrArray;
    }

    /**
     * Logs at debug level. A message of 3000 characters or fewer goes out in one call; longer ones
     * go out piece by piece in order, so a reader sees consecutive lines under one tag.
     */
    public static void d(String logTag, String msg) {
        if (!StoreConstants.isLoggable || msg == null) {
            return;
        }

        if (msg.length() > LOG_STRING_LIMIT) {
            for (String logStr : makeStringArray(msg)) {
                Log.d(logTag, logStr);
            }
        } else {
            Log.d(logTag, msg);
        }
    }

    /**
     * Same as d(logTag, msg), but each piece is logged with e, so a split message carries the
     * exception on every piece.
     */
    public static void d(String logTag, String msg, Exception e) {
        if (!StoreConstants.isLoggable || msg == null) {
            return;
        }

        if (msg.length() > LOG_STRING_LIMIT) {
            for (String logStr : makeStringArray(msg)) {
                Log.d(logTag, logStr, e);
            }
        } else {
            Log.d(logTag, msg, e);
        }
    }

    /**
     * Verbose-level counterpart of d, with the same gating and splitting.
     */
    public static void v(String logTag, String msg) {
        if (!StoreConstants.isLoggable || msg == null) {
            return;
        }

        if (msg.length() > LOG_STRING_LIMIT) {
            for (String logStr : makeStringArray(msg)) {
                Log.v(logTag, logStr);
            }
        } else {
            Log.v(logTag, msg);
        }
    }

    public static void v(String logTag, String msg, Exception e) {
        if (!StoreConstants.isLoggable || msg == null) {
            return;
        }

        if (msg.length() > LOG_STRING_LIMIT) {
            for (String logStr : makeStringArray(msg)) {
                Log.v(logTag, logStr, e);
            }
        } else {
            Log.v(logTag, msg, e);
        }
    }
    /**
     * Error-level counterpart of d; errors are also dropped when isLoggable is false.
     */
    public static void e(String logTag, String msg) {
        if (!StoreConstants.isLoggable || msg == null) {
            return;
        }

        if (msg.length() > LOG_STRING_LIMIT) {
            for (String logStr : makeStringArray(msg)) {
                Log.e(logTag, logStr);
            }
        } else {
            Log.e(logTag, msg);
        }
    }

    public static void e(String logTag, String msg, Exception e) {
        if (!StoreConstants.isLoggable || msg == null) {
            return;
        }

        if (msg.length() > LOG_STRING_LIMIT) {
            for (String logStr : makeStringArray(msg)) {
                Log.e(logTag, logStr, e);
            }
        } else {
            Log.e(logTag, msg, e);
        }
    }
    public static void i(String logTag, String msg) {
        if (!StoreConstants.isLoggable || msg == null) {
            return;
        }

        if (msg.length() > LOG_STRING_LIMIT) {
            for (String logStr : makeStringArray(msg)) {
                Log.i(logTag, logStr);
            }
        } else {
            Log.i(logTag, msg);
        }
    }

    public static void i(String logTag, String msg, Exception e) {
        if (!StoreConstants.isLoggable || msg == null) {
            return;
        }

        if (msg.length() > LOG_STRING_LIMIT) {
            for (String logStr : makeStringArray(msg)) {
                Log.i(logTag, logStr, e);
            }
        } else {
            Log.i(logTag, msg, e);
        }
    }
    /**
     * Warning-level counterpart of d.
     */
    public static void w(String logTag, String msg) {
        if (!StoreConstants.isLoggable || msg == null) {
            return;
        }

        if (msg.length() > LOG_STRING_LIMIT) {
            for (String logStr : makeStringArray(msg)) {
                Log.w(logTag, logStr);
            }
        } else {
            Log.w(logTag, msg);
        }
    }

    public static void w(String logTag, String msg, Exception e) {
        if (!StoreConstants.isLoggable || msg == null) {
            return;
        }

        if (msg.length() > LOG_STRING_LIMIT) {
            for (String logStr : makeStringArray(msg)) {
                Log.w(logTag, logStr, e);
            }
        } else {
            Log.w(logTag, msg, e);
        }
    }

    /**
     * Even these reports are gated by isLoggable and dropped when it is false.
     */
    public static void wtf(String logTag, String msg) {
        if (!StoreConstants.isLoggable || msg == null) {
            return;
        }

        if (msg.length() > LOG_STRING_LIMIT) {
            for (String logStr : makeStringArray(msg)) {
                Log.wtf(logTag, logStr);
            }
        } else {
            Log.wtf(logTag, msg);
        }
    }

    public static void wtf(String logTag, String msg, Exception e) {
        if (!StoreConstants.isLoggable || msg == null) {
            return;
        }

        if (msg.length() > LOG_STRING_LIMIT) {
            for (String logStr : makeStringArray(msg)) {
                Log.wtf(logTag, logStr, e);
            }
        } else {
            Log.wtf(logTag, msg, e);
        }
    }

    /** The same as d. */
    public static void debug(String logTag, String msg) {
        d(logTag, msg);
    }

    /** The same as d. */
    public static void log(String logTag, String msg) {
        d(logTag, msg);
    }

    /** The same as d with the failure. */
    public static void log(String logTag, String msg, Exception e) {
        d(logTag, msg, e);
    }

    /** The same as e. */
    public static void error(String logTag, String msg) {
        e(logTag, msg);
    }

    /** The same as e with the failure. */
    public static void error(String logTag, String msg, Exception e) {
        e(logTag, msg, e);
    }

    /**
     * Set only by of; a Logger made with the default constructor keeps a null tag.
     */
    private String tag;

    /**
     * A logger whose tag is the owner's class name (its log(msg) is in Extensions.kt).
     */
    public static Logger of(Object owner) {
        Logger logger = new Logger();
        // owner must be non-null; the tag is the runtime class's simple name, so a subclass
        // instance gets the subclass name.
        logger.tag = owner.getClass().getSimpleName();
        return logger;
    }

    public String getTag() {
        return tag;
    }
}
