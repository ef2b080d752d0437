package download

import java.io.File
import java.io.IOException
import java.net.URL

/**
 * Downloads [url] into [destination] on a background thread; [callback] is told of the file once it
 * is complete. A failed download leaves no file and tells no one.
 */
class FileDownloadTask(
    private val url: String,
    private val destination: File,
    private val callback: Callback,
) {
    fun interface Callback {
        fun onFileReady(file: File)
    }

    fun execute() {
        Thread {
            val partial = File(destination.path + ".part")
            try {
                destination.parentFile?.mkdirs()
                URL(url).openStream().use { input ->
                    partial.outputStream().use { output -> input.copyTo(output) }
                }
                if (partial.renameTo(destination)) {
                    callback.onFileReady(destination)
                }
            } catch (e: IOException) {
                partial.delete()
            }
        }.start()
    }
}
