/*
 * Streams an HTTP response into a file on a new thread for each execute call, and every instance
 * shares one lazily built OkHttpClient. Progress reaches the listener through a main-looper
 * Handler: percentages from 0 to 99 while bytes arrive, 100 once the streams are closed, or 0 with
 * the exception on any failure. url and path are read on the worker thread. callback is read only
 * when each posted message runs, so a listener set later still receives the messages posted after
 * that.
 */
package transfer

import android.os.Handler
import android.os.Looper
import app.download.Downloader
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException

/**
 * Downloads [url] to [path] on a background thread and reports to [callback] on the main thread:
 * progress in percent, 100 once the file is complete, or the error that stopped it.
 */
class DownloadRequest {
    @JvmField var url: String? = null
    @JvmField var path: String? = null
    @JvmField var callback: Downloader.Listener? = null

    fun execute() {
        val main = Handler(Looper.getMainLooper())
        Thread {
            try {
                // A null path or url throws inside the try, so the listener gets it as an error
                // instead of the thread dying.
                val target = File(path ?: throw IOException("no path"))
                // The result of mkdirs is ignored. If the directory cannot be made, opening the
                // output stream fails and the catch reports that failure.
                target.parentFile?.mkdirs()
                val request = Request.Builder().url(url ?: throw IOException("no url")).build()
                client.newCall(request).execute().use { response ->
                    val body = response.body
                    // A non-2xx status or a missing body becomes an IOException carrying the code,
                    // which the listener receives as onProgress(0, e).
                    if (!response.isSuccessful || body == null) throw IOException("HTTP ${response.code}")
                    val total = body.contentLength()
                    var done = 0L
                    var reported = -1
                    body.byteStream().use { input ->
                        target.outputStream().use { output ->
                            val buffer = ByteArray(8192)
                            while (true) {
                                val read = input.read(buffer)
                                if (read < 0) break
                                output.write(buffer, 0, read)
                                done += read
                                // The scale is 99 so that 100 is sent only after the file is
                                // complete. For example, 5,000 of 10,000 bytes gives 49. An
                                // unknown length of -1 keeps every update at 0.
                                val percent = if (total > 0) (done * 99 / total).toInt() else 0
                                // Posts only when the whole percent changes, so there is at most
                                // one message per value rather than one per 8 KB read.
                                if (percent != reported) {
                                    reported = percent
                                    // percent is a fresh val on each pass, so each posted lambda
                                    // reports the value current when it was posted.
                                    main.post { callback?.onProgress(percent, null) }
                                }
                            }
                        }
                    }
                }
                // Reached only after use has closed both streams and the response.
                main.post { callback?.onProgress(100, null) }
            } catch (e: Exception) {
                main.post { callback?.onProgress(0, e) }
            }
        }.start()
    }

    private companion object {
        /**
         * Built on first access and shared by all requests. by lazy is synchronized by default, so
         * concurrent first calls still create a single client.
         */
        val client by lazy { OkHttpClient() }
    }
}
