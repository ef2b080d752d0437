package app.misc;

import java.util.concurrent.ThreadFactory;

/**
 * Fábrica de hilos con nombre para el executor compartido.
 */
public final class AsyncTaskThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(Runnable r) {
        // Numbers come from AsyncTaskExecutor.threadCounter, so names start at "AsyncTask #1" and
        // never repeat.
        return new Thread(r, "AsyncTask #" + AsyncTaskExecutor.threadCounter.getAndIncrement());
    }
}
