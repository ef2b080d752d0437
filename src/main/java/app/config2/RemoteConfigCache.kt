/*
 * Serves remote config strings through an in-memory map that keeps only non-empty values, and
 * reads the Firebase Remote Config instance on a miss. When a real-time update names changed keys,
 * updateListener activates the fetched values, removes those keys from the map so the next
 * getString reads them again, and calls onUpdate on each registered listener. notifyListeners
 * calls onComplete on them instead.
 */
package app.config2

import android.text.TextUtils
import android.util.Log
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.ConfigUpdateListenerRegistration
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import java.util.concurrent.ConcurrentHashMap

/**
 * Caches remote config string values and notifies registered listeners.
 */
object RemoteConfigCache {
    var registration: ConfigUpdateListenerRegistration? = null

    @Volatile
    var initialized = false
    /**
     * Holds only non-empty values, so a key whose remote value is empty is read from the remote
     * instance on every call.
     */
    val cache = ConcurrentHashMap<String, String>()
    val listeners = ArrayList<RemoteConfigListener>(1)

    val updateListener = object : ConfigUpdateListener {
        override fun onUpdate(configUpdate: ConfigUpdate) {
            val updatedKeys = configUpdate.updatedKeys
            if (updatedKeys.isNotEmpty()) {
                FirebaseRemoteConfig.getInstance().activate().addOnCompleteListener {
                    // Keys are removed only after activation completes, so a value read and cached
                    // before then is dropped too, and the next read gets the activated value.
                    updatedKeys.forEach { key -> cache.remove(key) }
                    listeners.toList().forEach { it.onUpdate() }
                }
            }
        }

        override fun onError(error: FirebaseRemoteConfigException) {}
    }

    private val remoteLazy = lazy {
        FirebaseRemoteConfig.getInstance()
    }

    /** The instance with its fetch interval and in-app defaults set, which the App fetches at its start. */
    val remoteConfigLazy = lazy(app.theme.action.ConfigFactory(2))

    interface RemoteConfigListener {
        fun onUpdate()
        fun onComplete()
    }

    @JvmStatic
    fun getString(key: String): String {
        var value = ""
        cache[key]?.run {
            value = this
        }
        if (value.isNotEmpty()) {
            Log.i("RemoteConfig", "getString: cache -> key = $key , value = $value")
            return value
        }
        // On a miss the value comes from the active remote config; an empty result is still
        // returned but is not cached.
        value = remoteLazy.value.getString(key)
        if (TextUtils.isEmpty(value).not()) {
            cache[key] = value
        }
        Log.i("RemoteConfig", "getString: remote -> key = $key , value = $value")
        return value
    }

    @JvmStatic
    fun notifyListeners() {
        if (listeners.isNotEmpty()) {
            // iterate over a copy so listeners may change the list while being notified
            listeners.toList().onEach {
                it.onComplete()
            }
        }
    }

}
