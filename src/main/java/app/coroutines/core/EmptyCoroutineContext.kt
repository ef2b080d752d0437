/*
 * Serves as the neutral context with no elements: get gives null, minusKey and fold hand back what
 * they were given, and plus returns the other context.
 */
package app.coroutines.core

import app.coroutines.core.CoroutineContext.Element2
import app.coroutines.core.CoroutineContext.Key
import java.io.Serializable

object EmptyCoroutineContext : CoroutineContext, Serializable {
    /**
     * Deserialization resolves to the singleton, so identity checks against EmptyCoroutineContext
     * still hold for a deserialized copy.
     */
    private fun readResolve(): Any = EmptyCoroutineContext

    public override fun <E: Element2> get(key: Key<E>): E? = null
    public override fun minusKey(key: Key<*>): CoroutineContext = this
    public override fun <R> fold(initial: R, operation: (R, Element2) -> R): R = initial
    public override fun plus(context: CoroutineContext): CoroutineContext = context
    public override fun hashCode(): Int = 0
    public override fun toString(): String = "EmptyCoroutineContext"
}
