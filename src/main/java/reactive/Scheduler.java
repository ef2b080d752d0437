package reactive;

import io.reactivex.disposables.Disposable;

/**
 * Runs work elsewhere (a thread, a pool, a looper); disposing the returned handle cancels work
 * that has not run yet.
 */
public abstract class Scheduler {
    public abstract Disposable schedule(Runnable run);
}
