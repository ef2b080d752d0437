package rx;

import reactive.Completable;
import reactive.Observer2;
import disposables.CallbackDisposable;
import functions.Actions;
import errors.ErrorHandler;
import app.util5.CommonUtils;

/**
 * Runs the action synchronously during subscribe and completes, or signals the error it threw.
 */
public final class RunCompletable extends Completable {

    public final Runnable action;

    public RunCompletable(Runnable action) {
        this.action = action;
    }

    @Override
    public final void subscribeActual(Observer2 observer) {
        CallbackDisposable callbackDisposable = new CallbackDisposable(Actions.INSTANCE);
        // The disposable is handed over before the action runs, so the observer can cancel while
        // it runs.
        observer.onSubscribe(callbackDisposable);

        try {
            action.run();
        } catch (Throwable e) {
            // Fatal throwables are rethrown instead of being delivered as errors.
            CommonUtils.rethrowFatal(e);
            if (!callbackDisposable.isDisposed()) {
                observer.onError(e);
            } else {
                // An error after disposal goes to the global handler and is not silently dropped.
                ErrorHandler.handle(e);
            }
            return;
        }

        if (!callbackDisposable.isDisposed()) {
            observer.onComplete();
        }
    }
}
