/* Stand-in for the xcoding.commons library, not the real library: written from what this app calls. */
package xcoding.commons.util;

import android.util.Log;

/** Writes to the Android log, tagged with the caller's class name. */
public final class LogManager {
    private LogManager() {}

    public static void logD(Class<?> c, String msg) {
        Log.d(c.getSimpleName(), msg);
    }

    public static void logD(Class<?> c, String msg, Throwable t) {
        Log.d(c.getSimpleName(), msg, t);
    }

    public static void logE(Class<?> c, String msg) {
        Log.e(c.getSimpleName(), msg);
    }

    public static void logE(Class<?> c, String msg, Throwable t) {
        Log.e(c.getSimpleName(), msg, t);
    }
}
