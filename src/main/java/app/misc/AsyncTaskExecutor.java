/*
 * Holds one process-wide thread pool, created once in the static initializer, whose threads are
 * named through AsyncTaskThreadFactory using threadCounter.
 */
package app.misc;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Executor compartido con ThreadPoolExecutor dimensionado según núcleos disponibles.
 */
public final class AsyncTaskExecutor {

    public static final AtomicInteger threadCounter;
    public static final ThreadPoolExecutor executor;

    static {
        int CPU_COUNT = Runtime.getRuntime().availableProcessors();
        // Core size is the CPU count minus one, clamped to 2..4: 8 CPUs give 4 core and 17 maximum
        // threads, and 1 CPU gives 2 and 3.
        int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));
        int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;
        final int KEEP_ALIVE_SECONDS = 30;
        threadCounter = new AtomicInteger(1);
        // Threads above core size start only once the 2048-slot queue is full; when that queue is
        // full and all maximum threads are busy, the oldest queued task is dropped without error.
        executor = new ThreadPoolExecutor(
                CORE_POOL_SIZE,
                MAXIMUM_POOL_SIZE,
                KEEP_ALIVE_SECONDS,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(2048),
                new AsyncTaskThreadFactory(),
                new ThreadPoolExecutor.DiscardOldestPolicy());

        // Allow core threads to time out
        executor.allowCoreThreadTimeOut(true);
    }

}
