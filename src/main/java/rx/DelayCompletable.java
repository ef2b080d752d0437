/*
 * Subscribes to a ChainCompletable and delivers its completion or error to the downstream observer
 * through a HandlerScheduler, not on the thread that emitted it. An error waits in a field until
 * the scheduled run reads it.
 */
package rx;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import app.rx.HandlerScheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

public final class DelayCompletable extends Completable {

    public final ChainCompletable task;

    public final HandlerScheduler scheduler;

    public DelayCompletable(ChainCompletable s, HandlerScheduler scheduler) {
        this.task = s;
        this.scheduler = scheduler;
    }

    @Override
    public final void subscribeActual(CompletableObserver observer) {
        DelayObserver delayObserver = new DelayObserver(observer,scheduler);
        // DelayObserver reaches downstream only when the upstream disposable arrives in
        // onSubscribe.
        task.subscribe(delayObserver);
    }

    /**
     * Delivers the terminal event of the upstream through the scheduler.
     */
    public static final class DelayObserver extends AtomicReference<Disposable>
            implements CompletableObserver,Disposable, Runnable {

        public final CompletableObserver downstream;

        public final HandlerScheduler scheduler;

        public Throwable error;

        public DelayObserver(CompletableObserver downstream, HandlerScheduler scheduler) {
            this.downstream = downstream;
            this.scheduler = scheduler;
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            if (DisposableHelper.setOnce(this,disposable)){
                // Forwards itself only on the first subscription, so downstream sees a single
                // onSubscribe.
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void dispose() {
            // Disposes whatever the slot holds: the upstream subscription before a terminal event,
            // or the scheduled delivery after one.
            DisposableHelper.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }

        @Override
        public void onComplete() {
            // replace swaps in the scheduled task without disposing the finished upstream, so
            // dispose can still cancel a pending delivery.
            DisposableHelper.replace(this,
                    scheduler.scheduleDirect(this));
        }

        @Override
        public void onError(Throwable e) {
            // Stored before scheduling so that run can tell an error from completion.
            this.error = e;
            DisposableHelper.replace(this,
                    scheduler.scheduleDirect(this));
        }

        @Override
        public void run() {
            Throwable e = this.error;
            if (e != null) {
                // Cleared before the call so the error is not held after delivery.
                this.error = null;
                downstream.onError(e);
            } else {
                downstream.onComplete();
            }
        }
    }
}
