// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, which no registry here
// serves; its server cannot be had either). It keeps the in-app defaults (setDefaultsAsync reads the
// <defaultsMap> XML resource) and the settings; a fetch, on a worker thread, brings the values of the
// content server's remote_config.json (its {"entries": {key: value}}), and activate makes the fetched
// values the ones getString answers (true when they changed). getString answers the activated value,
// else the default, else "".
package com.google.firebase.remoteconfig

import android.app.ActivityThread
import android.content.res.XmlResourceParser
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseRemoteConfig private constructor() {
    private val defaults = HashMap<String, String>()
    var settings: FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings.Builder().build()
        private set

    /** The activated config: put keeps a fetched config as the activated one. */
    @JvmField
    val activatedCache = ConfigStore()

    /** Runs the steps that follow an activation, on the caller's thread. */
    @JvmField
    val executor: java.util.concurrent.Executor = java.util.concurrent.Executor { it.run() }

    /** Keeps the listeners of real-time config updates. */
    val realtimeHandler = rconfiginternal.RealtimeHandler()

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> {
        this.settings = settings
        return Tasks.forResult(null)
    }

    /** Reads `<entry><key>..</key><value>..</value></entry>` pairs from an XML resource. */
    fun setDefaultsAsync(resourceId: Int): Task<Void?> {
        val parser = ActivityThread.currentApplication().resources.getXml(resourceId)
        val read = HashMap<String, String>()
        var tag: String? = null
        var key: String? = null
        var value: String? = null
        parser.use {
            while (it.next() != XmlResourceParser.END_DOCUMENT) {
                when (it.eventType) {
                    XmlResourceParser.START_TAG -> tag = it.name
                    XmlResourceParser.TEXT -> if (tag == "key") key = it.text else if (tag == "value") value = it.text
                    XmlResourceParser.END_TAG -> {
                        if (it.name == "entry" && key != null) read[key!!] = value ?: ""
                        if (it.name == "entry") { key = null; value = null }
                        tag = null
                    }
                }
            }
        }
        synchronized(this) { defaults.putAll(read) }
        return Tasks.forResult(null)
    }

    private var fetched: Map<String, String>? = null
    private var activated: Map<String, String> = emptyMap()

    /** Fetches the entries the backend's stand-in, the content server, holds; a failed fetch fails the task. */
    fun fetch(): Task<Void?> = Tasks.call<Void?>(fetchExecutor) {
        val text = java.net.URL(FETCH_URL).openStream().use { it.readBytes().toString(Charsets.UTF_8) }
        val entries = org.json.JSONObject(text).getJSONObject("entries")
        val values = entries.keys().asSequence().associateWith { entries.getString(it) }
        synchronized(this) { fetched = values }
        null
    }

    fun fetchAndActivate(): Task<Boolean> = fetch().onSuccessTask(fetchExecutor) { activate() }

    /** Makes the last fetched values the active ones; true when that changed them. */
    @Synchronized
    fun activate(): Task<Boolean> {
        val values = fetched ?: return Tasks.forResult(false)
        fetched = null
        val changed = values != activated
        activated = values
        return Tasks.forResult(changed)
    }

    @Synchronized
    fun getString(key: String): String = activated[key] ?: defaults[key] ?: ""

    /** One stored config. */
    class ConfigStore {
        @Volatile
        var config: com.google.firebase.remoteconfig.internal.b? = null

        fun put(config: com.google.firebase.remoteconfig.internal.b): Task<Any?> {
            this.config = config
            return Tasks.forResult<Any?>(config)
        }
    }

    companion object {
        /** Where the backend's stand-in keeps the config (stubs/server/data/files/remote_config.json). */
        private const val FETCH_URL = "https://api.example/remote_config.json"
        private val fetchExecutor = java.util.concurrent.Executors.newSingleThreadExecutor()
        private val defaultInstance by lazy { FirebaseRemoteConfig() }

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = defaultInstance
    }
}

class FirebaseRemoteConfigSettings private constructor(val minimumFetchIntervalInSeconds: Long) {
    class Builder {
        private var minimumFetchInterval = 43200L

        fun setMinimumFetchIntervalInSeconds(seconds: Long): Builder = apply { minimumFetchInterval = seconds }

        fun build(): FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings(minimumFetchInterval)
    }
}

/** The keys that a realtime update changed. */
class ConfigUpdate(val updatedKeys: Set<String>)

interface ConfigUpdateListener {
    fun onUpdate(configUpdate: ConfigUpdate)

    fun onError(error: FirebaseRemoteConfigException)
}

interface ConfigUpdateListenerRegistration {
    fun remove()
}

class FirebaseRemoteConfigException(message: String) : Exception(message)
