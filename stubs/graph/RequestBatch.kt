package graph

/**
 * Stand-in for the Facebook SDK's batch of Graph API requests (the SDK is not served here): the
 * requests sent together and the callbacks told when the batch is done.
 */
class RequestBatch(requests: Collection<*>) {
    val requests: List<Any?> = ArrayList(requests)
    val callbacks: MutableList<Callback> = ArrayList()

    fun interface Callback {
        fun onBatchCompleted(batch: RequestBatch)
    }
}
