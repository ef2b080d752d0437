package app.coroutines.core

import app.coroutines.core.CoroutineContext.Element2
import app.coroutines.core.CoroutineContext.Key

/**
 * A context of several elements: [left] holds those added before [element].
 */
internal class CombinedContext(
    private val left: CoroutineContext,
    private val element: Element2
) : CoroutineContext {

    override fun <E : Element2> get(key: Key<E>): E? = element[key] ?: left[key]

    override fun <R> fold(initial: R, operation: (R, Element2) -> R): R =
        operation(left.fold(initial, operation), element)

    /** As for a single element: an element whose key is already here is replaced by the new one. */
    override fun plus(context: CoroutineContext): CoroutineContext =
        context.fold(this as CoroutineContext) { acc, new ->
            accumulation(acc.minusKey(new.key), new)
        }

    override fun minusKey(key: Key<*>): CoroutineContext {
        if (element.key == key) return left
        val newLeft = left.minusKey(key)
        return when {
            newLeft === left -> this
            newLeft === EmptyCoroutineContext -> element
            else -> CombinedContext(newLeft, element)
        }
    }
}

/** Adds [element] after the elements of [acc]. */
internal fun accumulation(acc: CoroutineContext, element: Element2): CoroutineContext =
    if (acc === EmptyCoroutineContext) element else CombinedContext(acc, element)
