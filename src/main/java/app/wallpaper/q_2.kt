package app.wallpaper

import java.util.concurrent.CopyOnWriteArraySet

/** The player's listener set under its short name: a adds a listener, e sends an event (a_2) to each. */
open class q_2 {

    private val listeners = CopyOnWriteArraySet<Any?>()

    open fun a(listener: Any?) {
        listeners.add(listener)
    }

    /** eventFlag names the event, as the player numbers them; every listener gets it. */
    fun e(eventFlag: Int, event: a_2) {
        for (listener in listeners) {
            event.invoke(listener)
        }
    }

    fun interface a_2 : ListenerSet.Event<Any?>
}
