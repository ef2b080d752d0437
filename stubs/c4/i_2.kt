// Stand-in for c4.i_2, an obfuscated class of Google's data transport runtime that no served package
// holds: its uploader. c is the event store it reads the events waiting for a backend from (y).
package c4

import transportruntime.TransportContext

class i_2 {
    @JvmField
    val c = Store()

    /** Events kept per backend until they are sent; with no backend reachable here, none are sent. */
    class Store {
        private val events = HashMap<TransportContext, MutableList<Any?>>()

        fun y(context: TransportContext): List<Any?> = synchronized(events) { events[context]?.toList() ?: emptyList() }
    }
}
