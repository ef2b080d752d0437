/*
 * OkHttp interceptor that appends the given sign as a sign query parameter and replaces the
 * User-Agent and User-Key headers before passing the request on. User-Key comes from
 * BuildConfig.userKey, with a fixed fallback when that is null.
 */
package app.network

import config.BuildConfig
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.http.RealInterceptorChain

class HeaderInterceptor(private val sign: String, private val userAgent: String) :
    Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // The cast throws unless the chain is OkHttp's RealInterceptorChain.
        val realChain = chain as RealInterceptorChain
        var oldRequest = realChain.request()
        val oldUrl = oldRequest.url
        val newUrlBuilder = oldUrl.newBuilder()
        val builder = oldRequest.newBuilder()
        newUrlBuilder.addQueryParameter("sign", sign)

        // Removing before adding leaves exactly one copy of each header.
        builder.removeHeader("User-Agent")
        builder.addHeader("User-Agent", userAgent)

        builder.removeHeader("User-Key")
        val userKey: String? = BuildConfig.userKey
        builder.addHeader("User-Key", userKey ?: "111")

        val newUrl = newUrlBuilder.build()
        builder.url(newUrl)

        oldRequest = builder.build()

        return realChain.proceed(oldRequest)
    }

}
