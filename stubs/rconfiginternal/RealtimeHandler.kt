package rconfiginternal

import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.ConfigUpdateListenerRegistration

/**
 * Stand-in for Firebase Remote Config's real-time update handler (its server cannot be had here):
 * it keeps the listeners told of config updates; with no server, no update ever arrives.
 */
class RealtimeHandler {
    val listeners: MutableSet<ConfigUpdateListener> = LinkedHashSet()

    var started = false
        private set

    fun beginRealtime() {
        started = true
    }

    /** What the caller keeps while its listener is registered; nothing here removes it. */
    class Registration : ConfigUpdateListenerRegistration {
        override fun remove() {}
    }
}
