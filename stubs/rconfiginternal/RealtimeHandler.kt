package rconfiginternal

/**
 * Stand-in for Firebase Remote Config's real-time update handler (its server cannot be had here):
 * it keeps the listeners told of config updates; with no server, no update ever arrives.
 */
class RealtimeHandler {
    val listeners: MutableSet<UpdateListener> = LinkedHashSet()

    var started = false
        private set

    fun beginRealtime() {
        started = true
    }

    fun interface UpdateListener {
        fun onUpdate()
    }

    /** What the caller keeps while its listener is registered. */
    class Registration
}
