/*
 * Boolean view of a SKU state flow: each source state becomes one emission, true only for
 * purchased-and-acknowledged, via PurchasedStateCollector.
 */
package app.billing

import billing.SkuState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PurchasedStateFlow(private val source: Flow<SkuState>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        return source.collect(PurchasedStateCollector(collector))
    }
}
