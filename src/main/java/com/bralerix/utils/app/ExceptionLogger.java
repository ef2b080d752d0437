package com.bralerix.utils.app;

/**
 * Logs a caught exception, through {@link ErrorReporter}.
 */
public final class ExceptionLogger {

    private ExceptionLogger() {
    }

    public static void log(Throwable th) {
        ErrorReporter.logException(th);
    }
}
