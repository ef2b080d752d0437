/*
 * Holds a ThreadPoolExecutor with one core thread, at most two threads and an unbounded work
 * queue.
 */
package app.emoji;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class FunTaskExecutor {

    public static volatile FunTaskExecutor instance;

    public final ThreadPoolExecutor executor;

    public FunTaskExecutor() {
        // Because the queue never fills, waiting work queues behind the single core thread instead
        // of starting a second thread.
        executor = new ThreadPoolExecutor(1, 2, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(), new ThreadPoolExecutor.CallerRunsPolicy());
    }
}
