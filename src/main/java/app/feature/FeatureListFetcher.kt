/*
 * Fetches a feature list from the remote feature service with a blocking OkHttp GET and returns
 * the data object of its JSON reply as a string. The only query parameter is install_age, the
 * number of seconds since the time stored under the user key. fetchFeatureList builds and sends
 * the request, then passes the body, or null for a non-2xx reply, to parse, which unwraps the
 * errorCode envelope.
 */
package app.feature

import android.text.TextUtils
import android.util.Log
import app.ContextHolder
import app.agent.AgentCore
import com.bralerix.request.RequestManager
import java.io.IOException
import org.json.JSONException
import org.json.JSONObject
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

object FeatureListFetcher {
    @JvmStatic
    @Throws(FeatureConfigException::class, IOException::class)
    fun fetchFeatureList(): String? {
        val url: String? =
            if (TextUtils.isEmpty(null)) {
                FeatureConfigManager.InstanceHolder.INSTANCE.getConfigSettings()
                "https://api.feature-service.example/v1/utils/feature_list"
            } else {
                null
            }
        val params = HashMap<String, String>()
        val config = FeatureConfigManager.InstanceHolder.INSTANCE
        config.getConfigSettings()
        // The user key is read as a millisecond timestamp. With none stored, the age is 0, and a
        // timestamp in the future also gives 0. Example: a value 90,000 ms before now gives
        // install_age 90.
        val installAgeSeconds: Long = if (TextUtils.isEmpty(AgentCore.getUserKey(ContextHolder.instance.context))) {
            0
        } else {
            val installTime: Long = AgentCore.getUserKey(ContextHolder.instance.context)!!.toLong()
            val age: Int = ((System.currentTimeMillis() - installTime) / 1000L).toInt()
            if (age > 0) age.toLong() else 0
        }
        params.put("install_age", installAgeSeconds.toInt().toString())
        config.getConfigSettings()
        val http: OkHttpClient = RequestManager.getInstance().getHttpClient()
        var parsedUrl: HttpUrl? = null
        try {
            parsedUrl = url!!.toHttpUrl()
        } catch (e: IllegalArgumentException) {
            // An unparsable url leaves parsedUrl null.
        }
        val builder: HttpUrl.Builder = parsedUrl!!.newBuilder()
        for ((key, value) in params) {
            builder.addQueryParameter(key, value)
        }
        val requestUrl: HttpUrl = builder.build()
        if (Log.isLoggable("FC.Request", Log.VERBOSE)) {
            Log.v("FC.Request", "Request.get request url is " + requestUrl)
        }
        val requestBuilder = Request.Builder()
        requestBuilder.method("GET", null)
        requestBuilder.url(builder.build())
        val request: Request = requestBuilder.build()
        val call = http.newCall(request)
        val response: Response
        try {
            // Network failures are logged when the tag allows it and rethrown unchanged to the
            // caller.
            response = call.execute()
        } catch (e: IOException) {
            if (Log.isLoggable("FC.Request", Log.ERROR)) {
                Log.e("FC.Request", "execute request failed", e)
            }
            throw e
        }
        val responseCode: Int = response.code
        val result: String?
        if (responseCode >= 200 && responseCode < 300) {
            result = response.body!!.string()
            if (Log.isLoggable("FC.Request", Log.VERBOSE)) {
                Log.v("FC.Request", "Request.get result is\n\t" + result)
            }
        } else {
            response.close()
            result = null
        }
        return parse(result)
    }

    @Throws(FeatureConfigException::class)
    private fun parse(json: String?): String? {
        if (TextUtils.isEmpty(json)) {
            return null
        }
        var result: String?
        try {
            val root = JSONObject(json)
            val errorCode = root.optInt("errorCode", -1)
            if (errorCode == 0) {
                val data = root.optJSONObject("data")
                result = data?.toString()
            } else {
                val builder: StringBuilder = StringBuilder("request failed")
                builder.append(" code=").append(errorCode)
                builder.append(" \n\tmessage:").append(root.optString("errorMsg", "unknown"))
                throw FeatureConfigException(builder.toString())
            }
        } catch (e: JSONException) {
            result = null
        }

        return result
    }
}
