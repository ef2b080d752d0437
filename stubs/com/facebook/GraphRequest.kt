package com.facebook

import graph.Response
import org.json.JSONObject

/**
 * Stand-in for the Facebook SDK's Graph API request (the SDK is not served here and the Graph API
 * cannot be reached). It holds what the callers build; a request that is executed answers with an
 * error response, since there is no server.
 */
class GraphRequest @JvmOverloads constructor(
    val accessToken: Any?,
    val graphPath: String?,
    val parameters: Any? = null,
    val httpMethod: Any? = null,
    val callback: b? = null,
    @Suppress("UNUSED_PARAMETER") flags: Int = 0
) {
    /** Told the response of the request it was given to. */
    interface b {
        fun a(response: Response)
    }

    /** A callback that is also told of upload progress. */
    interface e : b {
        fun b()
    }

    /** Runs the request and waits: no server is reached, so the answer is an error. */
    fun c(): Response = Response(this, null, NOT_AVAILABLE)

    /** Runs the request on a background thread and hands its (error) response to the callback. */
    fun d() {
        Thread { callback?.a(c()) }.start()
    }

    object c_2 {
        @JvmStatic
        fun h(accessToken: Any?, graphPath: String?, body: JSONObject?, callback: b?): GraphRequest =
            newPostRequest(accessToken, graphPath, body, callback)
    }

    companion object {
        private const val NOT_AVAILABLE = "Graph API not available"

        @JvmStatic
        fun newPostRequest(accessToken: Any?, graphPath: String?, body: JSONObject?, callback: b?): GraphRequest =
            GraphRequest(accessToken, graphPath, body, "POST", callback)
    }
}
