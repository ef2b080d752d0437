/*
 * OkHttp interceptor that signs each request. It hashes the app key, version, device id and
 * current time in milliseconds with MD5, adds timestamp and sign query parameters, and then
 * replaces the User-Agent and User-Key headers.
 */
package app.network

import android.text.TextUtils
import config.BuildConfig
import com.bralerix.utils.app.FileHasher
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.http.RealInterceptorChain
import java.util.Locale

class SignedRequestInterceptor(private val userAgent: String) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val realChain = chain as RealInterceptorChain
        var oldRequest = realChain.request()
        val oldUrl = oldRequest.url
        val newUrlBuilder = oldUrl.newBuilder()

        val builder = oldRequest.newBuilder()
        // Key
        val appPrivateKey = "YOUR_APP_KEY"

        val appVersion = "37"
        // Computed per request, so each call carries a fresh sign; the same string is both hashed
        // and sent as timestamp.
        val build = java.lang.String.valueOf(System.currentTimeMillis())
        val deviceId = ClientInfo.deviceId
        // sign
        val sign = FileHasher.md5(
            String.format(
                Locale.ENGLISH,
                "app_key%1\$sapp_version%2\$sduid%3\$stime_stamp%4\$s",
                appPrivateKey,
                appVersion,
                deviceId,
                build
            )
        )
        // If md5 returns null or an empty string, neither parameter is added and the request goes
        // on without them.
        if (!TextUtils.isEmpty(sign)) {
            newUrlBuilder.addQueryParameter("timestamp", build)
            newUrlBuilder.addQueryParameter("sign", sign)
        }

        // Existing User-Agent and User-Key headers are removed first so each appears exactly once;
        // a null BuildConfig.userKey falls back to a fixed value.
        builder.removeHeader("User-Agent")
        builder.addHeader("User-Agent", userAgent)

        builder.removeHeader("User-Key")
        val userKey: String? = BuildConfig.userKey
        builder.addHeader("User-Key", userKey ?: "111")

        val newUrl = newUrlBuilder.build()
        builder.url(newUrl)
        oldRequest = builder.build()
        // The cast at the top means this throws unless the chain is a RealInterceptorChain.
        return realChain.proceed(oldRequest)
    }
}
