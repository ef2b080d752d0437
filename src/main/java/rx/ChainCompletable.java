/*
 * Subscribes to a source Completable on a given Scheduler and relays its completion or error
 * unchanged, in the manner of subscribeOn. subscribeActual first hands the observer its
 * ChainObserver. It then schedules that observer's run, which performs the actual subscription on
 * the scheduler.
 */
package rx;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.disposables.SequentialDisposable;

import java.util.concurrent.atomic.AtomicReference;

public final class ChainCompletable extends Completable{

    public final Completable source;
    
    public final Scheduler function;
    
    public ChainCompletable (Completable source, Scheduler scheduler) {
        this.source = source;
        this.function = scheduler;
    }
    
    @Override
    public final void subscribeActual(CompletableObserver observer) {
        ChainObserver o = new ChainObserver(observer,source);

        observer.onSubscribe(o);

        // subscribe to the source on the scheduler
        Disposable delay = function.scheduleDirect(o);
        
        // The scheduled task is kept in sequentialTask so dispose can cancel it; if that slot was
        // already disposed, replace disposes the new task at once.
        DisposableHelper.replace(o.sequentialTask, delay);
    }

    public static final class  ChainObserver 
            extends AtomicReference<Disposable> implements CompletableObserver,Disposable,Runnable {
        
        public final CompletableObserver downstream;

        public final Completable source;

        public final SequentialDisposable sequentialTask;
        
        public ChainObserver(CompletableObserver observer, Completable source) {
            this.downstream = observer;
            this.source = source;
            this.sequentialTask = new SequentialDisposable();
        }
        
        @Override
        public void onSubscribe(Disposable disposable) {
            // Holds the source's disposable; setOnce refuses a second one.
            DisposableHelper.setOnce(this,disposable);
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
            // Disposes both the upstream subscription and the pending scheduled subscribe, so
            // disposing before run fires keeps the source from being subscribed.
            DisposableHelper.dispose(sequentialTask);
        }

        @Override
        public boolean isDisposed() {
            // Checks only the upstream slot, which dispose marks as disposed.
            return DisposableHelper.isDisposed(get());
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void run() {
            source.subscribe(this);
        }
    }
}
