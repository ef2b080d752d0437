/*
 * Downloads a URL into a file using a lazily created OkHttp client, returning true only when a
 * response body was copied. The empty-URL and connectivity checks run on the caller's thread; the
 * request and copy run on Dispatchers.IO, where any Throwable is printed and turned into false.
 */
package diy.res

import android.content.Context
import android.net.ConnectivityManager
import app.ContextHolder
import com.bralerix.utils.app.FileUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.internal.closeQuietly
import java.io.File
import java.io.FileOutputStream

object DiyResDownloader {
    private val httpClient by lazy { OkHttpClient() }

    suspend fun downloadFile(url: String, file: File): Boolean {
        if (url.isEmpty()) {
            return false
        }
        // The file is prepared before the network check, so this also happens when the call
        // returns false for being offline.
        FileUtils.prepareFile(file)
        val context = ContextHolder.instance.context!!
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // An exception while reading the active network is treated the same as having no network.
        val networkInfo = try {
            connectivityManager.activeNetworkInfo
        } catch (_: Exception) {
            null
        }
        if (networkInfo == null || !networkInfo.isConnected) {
            return false
        }
        return withContext(Dispatchers.IO) {
            try {
                val request = Request.Builder().url(url).get().build()
                // A null body yields false.
                httpClient.newCall(request).execute().body?.let {
                    val inputStream = it.byteStream()
                    val out = FileOutputStream(file)
                    try {
                        inputStream.use { input ->
                            input.copyTo(out)
                        }
                        out.flush()
                    } finally {
                        // The output is closed in finally even when the copy throws; the input
                        // stream is closed by use.
                        out.closeQuietly()
                    }
                    true
                } ?: false
            } catch (e: Throwable) {
                e.printStackTrace()
                false
            }
        }
    }
}
