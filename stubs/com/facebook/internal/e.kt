// Stand-in for com.facebook.internal.e, a class no served package holds: the Facebook SDK's store of
// gatekeepers per app id. The Graph API is not reached, so a fetch brings an empty result; what is
// parsed is kept per app id, and the callbacks that wait for a fetch are run when it ends.
package com.facebook.internal

import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean

object e {
    /** The store itself, as the SDK hands it out. */
    @JvmField
    val a: e = this

    /** Whether a fetch is running. */
    @JvmField
    val b = AtomicBoolean(false)

    /** When gatekeepers were last stored, in milliseconds. */
    @JvmField
    var e: Long? = null

    private val gateKeepers = ConcurrentHashMap<String, JSONObject>()
    private val callbacks = ConcurrentLinkedQueue<Runnable>()

    /** Fetches the gatekeepers from the Graph API, which the stand-in does not reach. */
    @JvmStatic
    fun a(): JSONObject = JSONObject()

    /** Keeps the gatekeepers of [applicationId] found in [json] (a `data` array, or the object itself); without an id they are only read. */
    @JvmStatic
    fun d(applicationId: String?, json: JSONObject?): JSONObject {
        val parsed = applicationId?.let { gateKeepers[it] } ?: JSONObject()
        val source = json?.optJSONArray("data")?.optJSONObject(0) ?: json
        source?.keys()?.forEach { key -> parsed.put(key, source.get(key)) }
        if (applicationId != null) {
            gateKeepers[applicationId] = parsed
        }
        return parsed
    }

    /** The gatekeeper [name] of [applicationId] as last stored, or [defaultValue] when there is none. */
    @JvmStatic
    fun b(name: String, applicationId: String?, defaultValue: Boolean): Boolean =
        applicationId?.let { gateKeepers[it] }?.optBoolean(name, defaultValue) ?: defaultValue

    /** Runs every callback that waits for the fetch to end. */
    @JvmStatic
    fun e() {
        while (true) {
            val callback = callbacks.poll() ?: break
            callback.run()
        }
    }
}
