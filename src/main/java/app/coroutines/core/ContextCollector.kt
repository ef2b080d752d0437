/*
 * Stores each element it receives at the shared index and then increments that index, so a fold
 * fills the array in order.
 */
package app.coroutines.core

import app.coroutines.core.CoroutineContext.Element2
import kotlin.jvm.internal.Ref

class ContextCollector(private val elements: Array<CoroutineContext>, private val index: Ref.IntRef) :
    Function2<Unit, Element2, Unit> {

    override fun invoke(unused: Unit, element: Element2) {
        elements[index.element++] = element
    }
}
