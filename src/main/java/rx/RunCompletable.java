/*
 * Runs a Runnable synchronously on the subscribing thread and reports onComplete, or onError if it
 * throws. The disposable given to the observer only records disposal, so it cannot stop the
 * action. It does suppress the terminal event, and an error after disposal goes to
 * RxJavaPlugins.onError instead.
 */
package rx;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.internal.functions.Functions;
import io.reactivex.plugins.RxJavaPlugins;
import app.util5.CommonUtils;

public final class RunCompletable extends Completable {

    public final Runnable action;

    public RunCompletable(Runnable action) {
        this.action = action;
    }

    @Override
    public final void subscribeActual(CompletableObserver observer) {
        Disposable callbackDisposable = Disposables.fromAction(Functions.EMPTY_ACTION);
        observer.onSubscribe(callbackDisposable);

        try {
            action.run();
        } catch (Throwable e) {
            CommonUtils.rethrowFatal(e);
            if (!callbackDisposable.isDisposed()) {
                observer.onError(e);
            } else {
                RxJavaPlugins.onError(e);
            }
            return;
        }

        if (!callbackDisposable.isDisposed()) {
            observer.onComplete();
        }
    }
}
