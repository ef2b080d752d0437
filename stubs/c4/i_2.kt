// Stand-in for c4.i_2, an obfuscated class of Google's data transport runtime that no served package
// holds: its uploader. c is the event store it reads a backend's waiting events from (y).
package c4

import transportruntime.TransportContext

class i_2 {
    @JvmField
    val c = Store()

    /** The transport's backends cannot be reached here, so no event is stored and none waits. */
    class Store {
        fun y(context: TransportContext): List<Any?> = emptyList()
    }
}
