// Stand-in for com.facebook.internal.g, a class no served package holds: the Facebook SDK's
// fetched app settings, by app id. The settings server is not reached here: settings come only
// from JSON handed to d(), and a load ends in ERROR when none are known.
package com.facebook.internal

import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicReference

object g {
    enum class a_2 { NOT_LOADED, LOADING, SUCCESS, ERROR }

    /** Told once the settings are loaded. */
    fun interface b {
        fun onSuccess()
    }

    const val b_3 = "FetchedAppSettingsManager"

    @JvmField
    val d_3: MutableMap<String, f> = ConcurrentHashMap()

    @JvmField
    val e = AtomicReference(a_2.NOT_LOADED)

    @JvmField
    val f: ConcurrentLinkedQueue<b> = ConcurrentLinkedQueue()

    /** Whether the settings' message was already logged. */
    @JvmField
    var g_3 = false

    @JvmField
    var appId: String? = null

    /** The manager itself, for callers that hold it. */
    val a: g
        get() = this

    /** The settings the server answers for the app; no server here, so none. */
    @JvmStatic
    fun a(): JSONObject = JSONObject()

    /** Starts loading the settings; with no server, only known ones count. */
    @JvmStatic
    fun c() {
        val id = appId
        e.set(if (id != null && d_3.containsKey(id)) a_2.SUCCESS else a_2.ERROR)
        e()
    }

    /** Reads settings from their JSON and keeps them for the app id. */
    @JvmStatic
    fun d(applicationId: String?, json: JSONObject): f {
        val settings = com.facebook.internal.f(json)
        if (applicationId != null) {
            d_3[applicationId] = settings
        }
        return settings
    }

    /** Tells the waiting callbacks once the settings are loaded; until then they keep waiting. */
    fun e() {
        if (e.get() != a_2.SUCCESS) return
        while (true) {
            val callback = f.poll() ?: break
            callback.onSuccess()
        }
    }

    /** The known settings of applicationId; null when none are known. */
    @JvmStatic
    fun f(applicationId: String?, force: Boolean): f? = applicationId?.let { d_3[it] }
}
