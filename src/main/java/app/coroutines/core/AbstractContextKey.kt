package app.coroutines.core

import app.coroutines.core.CoroutineContext.Element2
import app.coroutines.core.CoroutineContext.Key

internal abstract class AbstractContextKey<B : Element2, E : B>(
    baseKey: Key<B>,
    val safeCast: (element: Element2) -> E?,
) : Key<E> {
    // Nested keys resolve to the key at the root of the chain.
    @JvmField
    val topmostKey: Key<*>

    init {
        // The base key's own root is reused, so each level points straight at the root key.
        topmostKey = (baseKey as? AbstractContextKey<*, *>)?.topmostKey ?: baseKey
    }
}
