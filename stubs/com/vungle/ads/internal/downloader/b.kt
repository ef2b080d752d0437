// Stand-in for an internal class of the Vungle SDK (com.vungle.ads.internal.downloader.b, which no
// served package holds): its asset downloader, which copies a request's URL to its file and tells the
// listener how that ended.
package com.vungle.ads.internal.downloader

import java.net.URL

class b {
    companion object {
        /** Runs [request] for [downloader] and reports the outcome to [listener]. */
        @JvmStatic
        fun a(downloader: b, request: c_2, listener: a_2) {
            try {
                request.file.parentFile?.mkdirs()
                URL(request.url).openStream().use { input ->
                    request.file.outputStream().use { output -> input.copyTo(output) }
                }
            } catch (e: Exception) {
                request.file.delete()
                listener.onError(e, request)
                return
            }
            listener.onSuccess(request.file, request)
        }
    }
}
