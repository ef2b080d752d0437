/*
 * Builds prefixed log tags through ErrorReporter and logs exceptions at error level under a
 * caller's tag; for example, getTag("Main") gives "Kika-Main".
 */
package com.bralerix.utils.app;

import android.util.Log;

/**
 * Log tags and exception logging.
 */
public final class LogUtils {

    private LogUtils() {
    }

    public static String getTag(String name) {
        return ErrorReporter.makeLogTag(name);
    }

    public static void logException(String tag, Throwable th) {
        Log.e(tag, "exception", th);
    }
}
