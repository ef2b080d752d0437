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
     * Only NetworkException reaches onKnownError; any other error gets no callback.
     */
    final override fun onError(e: Throwable) {
        if (e is NetworkException) {
            onKnownError(e)
        }
    }

    final override fun onComplete() {
    }

    abstract fun onKnownError(error: NetworkException)
}
