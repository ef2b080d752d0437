/*
 * Sends caught throwables to the Android log, mostly at error level, under TAG or a caller's tag,
 * and builds tags by prefixing a name. The many report and log overloads funnel into a few Log
 * calls, and none of them rethrows.
 */
package com.bralerix.utils.app;

import android.util.Log;

/**
 * Reports caught errors and builds log tags. Reports go to the log under {@link #TAG}.
 */
public final class ErrorReporter {

    public static final String TAG = "ErrorReporter";

    private ErrorReporter() {
    }

    public static String makeLogTag(String name) {
        // For example, makeLogTag("Main") gives "Kika-Main", and buildTag and createTag return the
        // same.
        return "Kika-" + name;
    }

    public static String buildTag(String name) {
        return makeLogTag(name);
    }

    public static String createTag(String name) {
        return makeLogTag(name);
    }

    public static void report(Throwable th) {
        Log.e(TAG, "report", th);
    }

    public static void report(String message, Throwable th) {
        Log.e(TAG, message, th);
    }

    public static void report(int code, Throwable th) {
        // The code is appended to the message, so report(3, th) logs "report 3".
        Log.e(TAG, "report " + code, th);
    }

    public static void reportException(Throwable th) {
        report(th);
    }

    public static void reportError(Throwable th) {
        report(th);
    }

    public static void logException(Throwable th) {
        report(th);
    }

    public static void logException(String tag, Throwable th) {
        Log.e(tag, "exception", th);
    }

    public static void logException(int code, Throwable th) {
        report(code, th);
    }

    public static void logWithMessage(String tag, String message, Throwable th) {
        Log.e(tag, message, th);
    }

    public static void logError(String tag, Throwable th) {
        Log.e(tag, "error", th);
    }

    public static void logError(String tag, String message, Throwable th, boolean report) {
        Log.e(tag, message, th);
    }

    public static void printException(Throwable th) {
        // Logs at warning level with no message text, unlike the other methods here.
        Log.w(TAG, th);
    }

    /** Logs the object's text (built only when debug logging is on). */
    public static void debug(Object message) {
        // Checking isLoggable first means String.valueOf, and any toString it calls, runs only
        // when debug logging is on for TAG.
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, String.valueOf(message));
        }
    }
}
