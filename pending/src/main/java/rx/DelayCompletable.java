package rx;

import reactive.Completable;
import reactive.Observer2;
import app.rx.HandlerScheduler;
import disposables.Disposable;
import disposal.DisposableUtils;

import java.util.concurrent.atomic.AtomicReference;

public final class DelayCompletable extends Completable {

    public final ChainCompletable task;

    public final HandlerScheduler scheduler;

    public DelayCompletable(ChainCompletable s, HandlerScheduler scheduler) {
        this.task = s;
        this.scheduler = scheduler;
    }

    @Override
    public final void subscribeActual(Observer2 observer) {
        DelayObserver delayObserver = new DelayObserver(observer,scheduler);
        task.subscribe(delayObserver);
    }

    /**
     * Delivers the terminal event of the upstream through the scheduler.
     */
    public static final class DelayObserver extends AtomicReference<Disposable>
            implements Observer2,Disposable, Runnable {

        public final Observer2 downstream;

        public final HandlerScheduler scheduler;

        public Throwable error;

        public DelayObserver(Observer2 downstream, HandlerScheduler scheduler) {
            this.downstream = downstream;
            this.scheduler = scheduler;
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            // A second onSubscribe is rejected, so the downstream is told about this observer only
            // once.
            if (DisposableUtils.setOnce(this,disposable)){
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void dispose() {
            DisposableUtils.dispose(this);
        }

        @Override
        public void onComplete() {
            // Replaces the upstream disposable with the scheduled task, so dispose() cancels the
            // pending delivery.
            DisposableUtils.replace(this,
                    scheduler.scheduleDirect(this));
        }

        @Override
        public void onError(Throwable e) {
            // The error must be stored before scheduling, because run() reads it on the
            // scheduler's thread.
            this.error = e;
            DisposableUtils.replace(this,
                    scheduler.scheduleDirect(this));
        }

        @Override
        public void run() {
            Throwable e = this.error;
            if (e != null) {
                // The error is cleared before delivery so it is passed on only once.
                this.error = null;
                downstream.onError(e);
            } else {
                downstream.onComplete();
            }
        }
    }
}
