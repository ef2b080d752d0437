/*
 * Declares an abstract callback with three hooks: a network exception, a Disposable, or typed
 * data.
 */
package app.callback2

import io.reactivex.disposables.Disposable
import app.network.NetworkException

abstract class Listener<T> {

    abstract fun onStatus(e: NetworkException)

    abstract fun onFailure(t: Disposable)

    abstract fun onData(data: T)

}
