/*
 * Emits true if any value in the array is true; a value that is null or false does not count, and
 * an empty array emits false.
 */
package subscribe

import kotlinx.coroutines.flow.FlowCollector

class SubscriptionStatusCombiner {
    suspend operator fun invoke(collector: FlowCollector<Boolean>, values: Array<Boolean?>) {
        collector.emit(values.contains(true))
    }
}
