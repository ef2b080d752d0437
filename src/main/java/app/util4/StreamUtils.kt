package app.util4

import android.util.Log
import java.io.Closeable
import java.io.IOException
import java.io.InputStream

/** Stream helpers: read a whole stream as UTF-8 text, close one without throwing. */
object StreamUtils {
    /** Closes [closeable] if there is one; a failure to close is logged with [message]. */
    @JvmStatic
    fun closeQuietly(closeable: Closeable?, message: String) {
        if (closeable == null) return
        try {
            closeable.close()
        } catch (e: IOException) {
            Log.e("StreamUtils", message, e)
        }
    }

    @JvmStatic
    fun readFully(input: InputStream): String = input.bufferedReader(Charsets.UTF_8).readText()
}
