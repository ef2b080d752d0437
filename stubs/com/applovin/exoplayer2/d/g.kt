// Stand-in for the AppLovin SDK's bundled copy of a DRM session event listener
// (com.applovin.exoplayer2.d.g) and its event dispatcher (g.a_2), which no served package holds:
// the dispatcher tells the listener of each event.
package com.applovin.exoplayer2.d

interface g {
    fun onDrmSessionManagerError(error: Exception)

    fun onDrmKeysLoaded() {
    }

    fun onDrmKeysRestored() {
    }

    fun onDrmKeysRemoved() {
    }

    class a_2 {
        companion object {
            /** Tells [listener] that the DRM session manager failed with [error]. */
            @JvmStatic
            fun e(dispatcher: a_2, listener: g, error: Exception) {
                listener.onDrmSessionManagerError(error)
            }

            /** Tells [listener] that the DRM keys were loaded. */
            @JvmStatic
            fun b(dispatcher: a_2, listener: g) {
                listener.onDrmKeysLoaded()
            }
        }

        /** The listeners this dispatcher tells of its session's events. */
        @JvmField
        val listeners = java.util.concurrent.CopyOnWriteArrayList<g>()

        /** Tells the listeners that the keys were loaded. */
        fun hG() = listeners.forEach { it.onDrmKeysLoaded() }

        /** Tells the listeners that the keys were restored. */
        fun hH() = listeners.forEach { it.onDrmKeysRestored() }

        /** Tells the listeners that the keys were removed. */
        fun hI() = listeners.forEach { it.onDrmKeysRemoved() }
    }
}
