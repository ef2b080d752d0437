/*
 * Maps each emitted value to a Boolean: true when its Number value truncated to Int is above zero,
 * so 0.9 gives false.
 */
package app.billing

import kotlinx.coroutines.flow.FlowCollector

class SkuDetailsCollector(private val downstream: FlowCollector<Boolean>) : FlowCollector<Any?> {

        override suspend fun emit(value: Any?) {
            return downstream.emit((value as Number).toInt() > 0)
        }

}
