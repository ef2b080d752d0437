package configsync

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import rconfiginternal.RealtimeHandler

/** Keeps the app's remote config current: whether a fetch succeeded, and the real-time registration. */
object RemoteConfigSync {
    @JvmField
    var fetched = false

    @JvmField
    var registration: RealtimeHandler.Registration? = null

    @JvmField
    val updateListener = RealtimeHandler.UpdateListener { refresh() }

    /** Applies the fetched values. */
    @JvmStatic
    fun refresh() {
        FirebaseRemoteConfig.getInstance().activate()
    }
}
