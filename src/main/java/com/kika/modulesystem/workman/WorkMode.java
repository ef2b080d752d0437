/*
 * Holds four executors, one behind each accessor, and each accessor returns the same instance
 * every time. A WorkMan step runs its code through that instance's executor.
 */
package com.kika.modulesystem.workman;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Where a step of a {@link WorkMan} chain runs: the main thread, the IO pool, a single thread for
 * large IO, or the computation pool.
 */
public final class WorkMode {
    /**
     * A cached pool starts a new thread when none is idle, so many IO steps can run at once.
     */
    private static final ExecutorService IO_POOL = Executors.newCachedThreadPool();
    /**
     * One thread, so big IO steps run one at a time, in the order submitted.
     */
    private static final ExecutorService BIG_IO_POOL = Executors.newSingleThreadExecutor();
    /**
     * At least two threads: a one-core device still gets 2, and an eight-core device gets 8.
     */
    private static final ExecutorService COMPUTATION_POOL =
            Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()));
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Handler.post serves as the Executor, so UI steps queue on the main looper and run after the
     * current main-thread message.
     */
    private static final WorkMode UI = new WorkMode(MAIN::post);
    private static final WorkMode IO = new WorkMode(IO_POOL);
    private static final WorkMode BIG_IO = new WorkMode(BIG_IO_POOL);
    private static final WorkMode COMPUTATION = new WorkMode(COMPUTATION_POOL);

    public final Executor executor;

    private WorkMode(Executor executor) {
        this.executor = executor;
    }

    public static WorkMode UI() {
        return UI;
    }

    public static WorkMode IO() {
        return IO;
    }

    public static WorkMode BigIO() {
        return BIG_IO;
    }

    public static WorkMode Camputation() {
        return COMPUTATION;
    }
}
