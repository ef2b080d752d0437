package observers;

import io.reactivex.disposables.Disposable;
import io.reactivex.CompletableObserver;

/**
 * An observer for work whose outcome nobody waits for: it ignores completion and errors.
 */
public final class EmptyObserver implements CompletableObserver {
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
