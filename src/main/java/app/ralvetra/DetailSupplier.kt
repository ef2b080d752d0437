package app.ralvetra

import app.net.headers.ResourceApi
import app.network.ClientInfo
import app.network.SignedRequestInterceptor
import com.github.aurae.retrofit2.LoganSquareConverterFactory
import com.google.gson.Gson
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * kind selects what invoke gives: 1 builds the resource API (passed to lazy, so it is built once);
 * 0 (RalveTraDetailActivity's lazy) and 3 (the dialogs' negative and positive callbacks) have
 * nothing to build or do.
 */
class DetailSupplier(@JvmField val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            1 -> {
                // Every request passes through the signing interceptor. LoganSquare gets the first
                // pick of each type, Gson handles the rest.
                val client = OkHttpClient.Builder()
                    .addInterceptor(SignedRequestInterceptor(ClientInfo.buildUserAgent()))
                    .build()
                Retrofit.Builder()
                    .client(client)
                    .addConverterFactory(LoganSquareConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(Gson()))
                    .baseUrl("https://api.example")
                    .build()
                    .create(ResourceApi::class.java)
            }
            else -> Unit
        }
    }
}
