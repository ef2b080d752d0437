package app.misc;

/**
 * Maneja excepciones no capturadas.
 * Ignora el TimeoutException del hilo FinalizerWatchdogDaemon y delega el resto.
 */
public final class SafeUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

    public final Thread.UncaughtExceptionHandler delegate;

    public SafeUncaughtExceptionHandler(Thread.UncaughtExceptionHandler delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void uncaughtException(Thread t, Throwable e) {
        var name = t.getName();
        // The name match is exact and case-sensitive. Only a TimeoutException from that thread is
        // swallowed.
        if ((name.equals("FinalizerWatchdogDaemon")) && (e instanceof java.util.concurrent.TimeoutException)) {
            return;
        }
        // delegate must be non-null, or every other uncaught exception ends in a
        // NullPointerException here.
        delegate.uncaughtException(t, e);
    }
}
