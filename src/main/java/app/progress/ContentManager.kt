package app.progress

import android.os.Handler
import com.facebook.GraphRequest
import graph.SdkSettings

/**
 * The upload progress of one request in a batch: the bytes written so far and the total. The
 * request's callback, when it is a progress callback, is told each time more has been written
 * since the last notice, on the handler when there is one.
 */
class ContentManager(val request: GraphRequest, val handler: Handler?) {
    var progress: Long = 0
    var max: Long = 0
    var lastNotified: Long = 0
    val threshold: Long = SdkSettings.progressThreshold.get()

    fun notifyListeners() {
        if (progress > lastNotified) {
            val callback = request.callback
            if (callback is GraphRequest.e) {
                handler?.post { callback.b() } ?: callback.b()
            }
            lastNotified = progress
        }
    }
}
