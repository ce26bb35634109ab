// Stand-in for i.a.a_2, an obfuscated Timber-style logger (no library is sure behind the name), with the members the
// code calls: e(tree) plants a tree, g() counts the planted trees, f(tag) gives a tree that logs once with that tag,
// a(message, args) logs at DEBUG, b(t) and c(t, message, args) log a throwable at ERROR, d(t) at WARN. Each log goes to
// every planted tree. b_2 is the tree: it writes to the platform log when i(tag, priority) allows it.
package i.a;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class a_2 {
    private static final List<b_2> FOREST = new ArrayList<>();
    private static final ThreadLocal<String> NEXT_TAG = new ThreadLocal<>();

    private a_2() {
    }

    /** A tree: writes a log line to the platform log when i(tag, priority) allows it. */
    public static class b_2 {
        public boolean i(String tag, int priority) {
            return true;
        }

        void log(int priority, String tag, String message, Throwable t) {
            if (!i(tag, priority)) {
                return;
            }
            String text = message == null || message.isEmpty() ? "" : message;
            if (t != null) {
                text = text.isEmpty() ? Log.getStackTraceString(t) : text + "\n" + Log.getStackTraceString(t);
            }
            Log.println(priority, tag == null ? "a_2" : tag, text);
        }

        /** Logs a message at DEBUG. */
        public void a(String message, Object... args) {
            if (this == TAGGED) {
                dispatch(Log.DEBUG, takeTag(), format(message, args), null);
            } else {
                log(Log.DEBUG, null, format(message, args), null);
            }
        }
    }

    private static final b_2 TAGGED = new b_2();

    private static String format(String message, Object... args) {
        return message == null || args == null || args.length == 0 ? message : String.format(message, args);
    }

    private static void dispatch(int priority, String tag, String message, Throwable t) {
        List<b_2> trees;
        synchronized (FOREST) {
            trees = new ArrayList<>(FOREST);
        }
        for (b_2 tree : trees) {
            tree.log(priority, tag, message, t);
        }
    }

    private static String takeTag() {
        String tag = NEXT_TAG.get();
        NEXT_TAG.remove();
        return tag;
    }

    public static void e(b_2 tree) {
        if (tree == TAGGED) {
            throw new IllegalArgumentException("Cannot plant the tagging tree into itself.");
        }
        synchronized (FOREST) {
            FOREST.add(tree);
        }
    }

    public static int g() {
        synchronized (FOREST) {
            return FOREST.size();
        }
    }

    public static b_2 f(String tag) {
        NEXT_TAG.set(tag);
        return TAGGED;
    }

    public static void a(String message, Object... args) {
        dispatch(Log.DEBUG, takeTag(), format(message, args), null);
    }

    public static void b(Throwable t) {
        dispatch(Log.ERROR, takeTag(), null, t);
    }

    public static void c(Throwable t, String message, Object... args) {
        dispatch(Log.ERROR, takeTag(), format(message, args), t);
    }

    public static void d(Throwable t) {
        dispatch(Log.WARN, takeTag(), null, t);
    }
}
