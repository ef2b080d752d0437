/*
 * Collects to one Boolean. Kind 0 runs a single flow through SkuDetailsCollector. Any other kind
 * combines an array of flows and emits true while any latest value is true. combine emits nothing
 * until every flow has emitted once.
 */
package app.billing

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

class SkuFlow(private val kind: Int, private val source:Any) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {

        when(kind){
            0-> (source as Flow<Boolean>).collect( SkuDetailsCollector(collector))
            else->combine(*(source as Array<Flow<Boolean>>)) { values -> values.any { it } }
                  .collect(collector)
        }

    }

}
