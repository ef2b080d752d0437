package app.coroutines.core

import app.coroutines.core.CoroutineContext.Element2

/**
 * The companion object is the key, so context[ContinuationInterceptor] looks up the interceptor
 * stored in a context.
 */
interface ContinuationInterceptor : Element2 {
    /**
     * The key that defines the context interceptor.
     */
    companion object Key : CoroutineContext.Key<ContinuationInterceptor>

    /**
     * Returns a wrapper around the given [continuation] that intercepts its resumption.
     */
    fun <T> interceptContinuation(continuation: Continuation2<T>): Continuation2<T>

    public fun releaseInterceptedContinuation(continuation: Continuation2<*>)
}
