package graph

import android.os.Handler

/**
 * Stand-in for the Facebook SDK's batch of Graph API requests (the SDK is not served here): the
 * requests sent together, the callbacks told when the batch is done (those that are progress
 * callbacks also of its upload progress), and the handler they are told on (null: directly).
 */
class RequestBatch(requests: Collection<*>) {
    val requests: List<Any?> = ArrayList(requests)
    val callbacks: MutableList<Callback> = ArrayList()
    var handler: Handler? = null

    fun interface Callback {
        fun onBatchCompleted(batch: RequestBatch)
    }

    /** A callback that is also told when more of the batch has been written. */
    interface ProgressCallback : Callback {
        fun onProgress()
    }
}
