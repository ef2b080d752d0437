/*
 * Counts bytes written through a wrapped stream and reports progress for a request batch and for
 * the request currently being written. Each write passes the bytes on first, then adds their count
 * to the current request's ContentManager and to the batch total, notifying when a threshold step
 * or the maximum is reached. setCurrentRequest must be called before a request's bytes are
 * written, or they count only toward the batch. close sends a last notification.
 */
package app.progress

import com.facebook.GraphRequest
import com.facebook.internal.s_2
import graph.RequestBatch
import graph.SdkSettings
import java.io.FilterOutputStream

class ProgressOutputStream(
    stream: FilterOutputStream,
    val requests: RequestBatch,
    val progressMap: HashMap<GraphRequest, ContentManager>,
    val maxProgress: Long
) : FilterOutputStream(stream), RequestProgressListener {
    var currentProgress: ContentManager? = null
    var bytesWritten: Long = 0
    var lastNotifiedBytes: Long = 0

    /**
     * Read once at construction, so this stream keeps the value from then.
     */
    val progressThreshold: Long

    init {
        s_2.d()
        progressThreshold = SdkSettings.progressThreshold.get()
    }

    override fun setCurrentRequest(request: GraphRequest?) {
        // A request missing from progressMap also yields null, so its bytes count only for the
        // batch.
        currentProgress = if (request != null) progressMap[request] else null
    }

    fun addProgress(size: Long) {
        currentProgress?.let {
            it.apply {
                progress += size
                if (progress >= lastNotified + threshold || progress >= max) {
                    notifyListeners()
                }
            }
        }

        bytesWritten += size
        // Example: threshold 8192, writes of 5000 then 4000 reach 9000 and notify;
        // lastNotifiedBytes becomes 9000.
        if (bytesWritten >= lastNotifiedBytes + progressThreshold || bytesWritten >= maxProgress) {
            notifyListeners()
        }
    }

    fun notifyListeners() {
        // Nothing is sent when no bytes were added since the last notice, so close does not repeat
        // a notice just sent.
        if (bytesWritten > lastNotifiedBytes) {
            for (callback in requests.callbacks) {
                if (callback is RequestBatch.ProgressCallback) {
                    // Posted to the batch's handler when there is one, otherwise called directly
                    val callbackRun =
                        requests.handler?.post(Runnable { callback.onProgress() })
                    callbackRun ?: callback.onProgress()
                }
            }
            lastNotifiedBytes = bytesWritten
        }
    }

    override fun close() {
        super.close()
        // super.close runs first, then each request's progress and the batch total are flushed.
        progressMap.values.forEach { it.notifyListeners() }
        notifyListeners()
    }

    override fun write(buffer: ByteArray) {
        out.write(buffer)
        addProgress(buffer.size.toLong())
    }

    override fun write(buffer: ByteArray, offset: Int, length: Int) {
        out.write(buffer, offset, length)
        addProgress(length.toLong())
    }

    override fun write(b: Int) {
        out.write(b)
        addProgress(1)
    }
}
