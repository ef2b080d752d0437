/*
 * Defines an immutable context keyed by Key: lookup, fold, plus and removal by key. An element is
 * itself a one-element context whose get and minusKey compare only its own key. ElementHelpers
 * holds those rules so that AbstractContextElement can reuse them.
 */
package app.coroutines.core

interface CoroutineContext {
    public operator fun<E : Element2> get(key: Key<E>): E?

    public fun <R> fold(initial: R, operation: (R, Element2) -> R): R

    public operator fun plus(context: CoroutineContext): CoroutineContext

    public fun minusKey(key: Key<*>): CoroutineContext

    interface Element2 : CoroutineContext {
        public val key: Key<*>


        override fun <R> fold(initial: R, operation: (R, Element2) -> R): R =
            operation(initial, this)


        override fun<E : Element2> get(key: Key<E>): E? =
            ElementHelpers.getElement(this, key)


        override fun minusKey(key: Key<*>): CoroutineContext =
            ElementHelpers.minusElement(this, key)


        override fun plus(context: CoroutineContext): CoroutineContext =
            ElementHelpers.plusContext(this, context)

        object ElementHelpers {
            // Keys are compared with ==, and a match is cast to E on the strength of the Key<E>
            // type alone, with no runtime type check.
            fun <E : Element2> getElement(element: Element2, key: Key<E>): E? {
                @Suppress("UNCHECKED_CAST")
                return if (element.key == key) element as E else null
            }

            fun minusElement(element: Element2, key: Key<*>): CoroutineContext =
                if (element.key == key) EmptyCoroutineContext else element

            fun plusContext(element: Element2, context: CoroutineContext): CoroutineContext =
                if (context === EmptyCoroutineContext) {
                    element
                } else {
                    // Starts from this element. If new.minusKey(element.key) is empty, which by
                    // default means new has the same key, this element is taken out of the
                    // accumulator and new takes its place.
                    context.fold<CoroutineContext>(element) { acc, new ->
                        new.minusKey(element.key).let {
                            // An empty rest means the accumulator held nothing but this element,
                            // so new replaces it directly without going through accumulation.
                            if (it == EmptyCoroutineContext) acc.minusKey(element.key).let { rest ->
                                if (rest == EmptyCoroutineContext) new else accumulation(rest, new)
                            }
                            else accumulation(
                                acc,
                                new
                            )
                        }
                    }
                }
        }


    }


    interface Key<E : Element2>
}
