/*
 * Builds an OkHttp client that caches responses on disk and sends every request through
 * HeaderInterceptor, which is given the device sign and user agent from DeviceInfo. App.context
 * must be set before the call, or the !! throws. Each call builds a new client with a new Cache
 * over the same request-cache directory.
 */
package app.net.headers

import androidx.core.content.ContextCompat
import com.bralerix.plugin.manager.App
import app.network.HeaderInterceptor
import device.DeviceInfo
import okhttp3.Cache
import okhttp3.OkHttpClient
import java.io.File
import java.util.concurrent.TimeUnit

object ApiClientFactory {

    fun createOkHttpClient(): OkHttpClient {
        val context = App.context!!
        val externalCacheDirs = ContextCompat.getExternalCacheDirs(context)
        val cacheDir: File
        // The first external cache dir is preferred; internal cacheDir is used when the array is
        // null or empty or its first entry is null.
        if (externalCacheDirs != null && externalCacheDirs.isNotEmpty()) {
            val temp = externalCacheDirs[0]
            if (temp != null) {
                if (!temp.exists() || !temp.isDirectory) {
                    temp.mkdirs()
                }
                cacheDir = temp
            } else {
                cacheDir = context.cacheDir
            }
        } else {
            cacheDir = context.cacheDir
        }
        val file = File(cacheDir, "request-cache")
        if (!file.exists() || !file.isDirectory) {
            file.mkdirs()
        }
        val builder = OkHttpClient.Builder()
        val sign = DeviceInfo.getSign(context)
        val ua = DeviceInfo.getUserAgent(context)
        builder.addInterceptor(HeaderInterceptor(sign, ua))
        builder.readTimeout(45, TimeUnit.SECONDS)
        builder.connectTimeout(55L, TimeUnit.SECONDS)
        builder.writeTimeout(45, TimeUnit.SECONDS)
        // 50 * 1024 * 1024 caps the cache at 52,428,800 bytes.
        builder.cache(Cache(file, 50 * 1024 * 1024L))
        builder.followRedirects(true)
        return builder.build()

    }
}
