package app.wallpaper

import java.util.concurrent.CopyOnWriteArraySet

/** The player's listener set: add adds a listener, sendEvent sends an event to each. */
open class PlayerListenerSet {

    private val listeners = CopyOnWriteArraySet<Any?>()

    open fun add(listener: Any?) {
        listeners.add(listener)
    }

    /** eventFlag names the event, as the player numbers them; every listener gets it. */
    fun sendEvent(eventFlag: Int, event: Event) {
        for (listener in listeners) {
            event.invoke(listener)
        }
    }

    fun interface Event : ListenerSet.Event<Any?>
}
