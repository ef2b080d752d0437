package tasks;

import java.util.concurrent.Executor;

/** Holds the executor that queued steps run on. */
public final class ExecutorHolder {
    public final Executor executor;

    public ExecutorHolder(Executor executor) {
        this.executor = executor;
    }
}
