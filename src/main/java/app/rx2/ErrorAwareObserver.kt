package app.rx2

import io.reactivex.Observer
import app.network.NetworkException

abstract class ErrorAwareObserver<T> : Observer<T> {

    /**
     * Every emitted value is passed straight to onValue.
     */
    final override fun onNext(o: T & Any) {
        onValue(o)
    }

    abstract fun onValue(value: T)

    /**
     * Every error reaches onKnownError: a NetworkException as it is, any other wrapped in one, as
     * ErrorMapper wraps it.
     */
    final override fun onError(e: Throwable) {
        onKnownError(e as? NetworkException ?: NetworkException(e))
    }

    final override fun onComplete() {
    }

    abstract fun onKnownError(error: NetworkException)
}
