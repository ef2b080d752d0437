package observers;

import disposables.Disposable;
import reactive.Observer2;

/**
 * An observer for work whose outcome nobody waits for: it ignores completion and errors.
 */
public final class EmptyObserver implements Observer2 {
    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable throwable) {
    }
}
