package sdk

import android.os.AsyncTask
import graph.RequestBatch
import graph.Response

/**
 * Stand-in for the Facebook SDK's task that sends a request batch. The Graph API is not reached
 * here: every request gets an error response, and the batch's callbacks are told it is done.
 */
@Suppress("DEPRECATION")
class RequestAsyncTask(private val batch: RequestBatch) : AsyncTask<Void, Void, List<Response>>() {
    override fun doInBackground(vararg params: Void?): List<Response> =
        batch.requests.map { Response(it, null, "Graph API not available") }

    override fun onPostExecute(result: List<Response>) {
        for (callback in batch.callbacks) {
            callback.onBatchCompleted(batch)
        }
    }
}
