package com.bralerix.utils.app;

/**
 * Reports an error with a message, through {@link ErrorReporter}.
 */
public final class ErrorLog {

    private ErrorLog() {
    }

    public static void report(String message, Throwable th) {
        ErrorReporter.report(message, th);
    }
}
