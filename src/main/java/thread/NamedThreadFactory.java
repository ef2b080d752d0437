package thread;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

/** Makes threads named after a pattern (%d is the thread's number) and, if asked, daemon threads. */
public final class NamedThreadFactory implements ThreadFactory {
    private final ThreadFactory delegate = Executors.defaultThreadFactory();
    private final AtomicLong count = new AtomicLong();
    private final String namePattern;
    private final Boolean daemon;

    public NamedThreadFactory(Builder builder) {
        this.namePattern = builder.namePattern;
        this.daemon = builder.daemon;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = delegate.newThread(runnable);
        long number = count.incrementAndGet();
        if (namePattern != null) {
            thread.setName(String.format(namePattern, number));
        }
        if (daemon != null) {
            thread.setDaemon(daemon);
        }
        return thread;
    }

    /** Settings for a NamedThreadFactory; null leaves the default. */
    public static final class Builder {
        public String namePattern;
        public Boolean daemon;
    }
}
