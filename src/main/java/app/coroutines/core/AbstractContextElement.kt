/*
 * Takes the element's key in its constructor and acts as a one-element context: fold applies the
 * operation once to this element, and lookup and removal by key go through ElementHelpers.
 */
package app.coroutines.core

import app.coroutines.core.CoroutineContext.Element2
import app.coroutines.core.CoroutineContext.Element2.ElementHelpers
import app.coroutines.core.CoroutineContext.Key

public abstract class AbstractContextElement(override val key: Key<*>) : Element2 {
    override fun <R> fold(initial: R, operation: (R, Element2) -> R): R =
        operation(initial, this)


    override fun<E : Element2> get(key: Key<E>): E? =
        ElementHelpers.getElement(this, key)


    override fun minusKey(key: Key<*>): CoroutineContext =
        ElementHelpers.minusElement(this, key)



}
