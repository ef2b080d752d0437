/*
 * Sends debug lines to logcat under the caller's tag, formatted from the arguments, and warnings
 * with their throwable under one fixed tag.
 */
package logging;

import android.util.Log;

/** Logcat helpers for the library copies. */
public final class Logger {
    private static final String TAG = "Logger";

    private Logger() {
    }

    public static void warning(String message, Throwable throwable) {
        Log.w(TAG, message, throwable);
    }

    public static void log(String tag, String format, Object... args) {
        Log.d(tag, String.format(format, args));
    }
}
