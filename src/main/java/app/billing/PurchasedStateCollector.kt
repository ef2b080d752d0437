/*
 * Turns every collected value into true only when it equals the purchased-and-acknowledged state,
 * and false otherwise, then emits that downstream.
 */
package app.billing

import billing.SkuState
import kotlinx.coroutines.flow.FlowCollector

class PurchasedStateCollector<T>(private val downstream: FlowCollector<Boolean>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val bool = value  == SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED
        downstream.emit(bool)
    }
}
