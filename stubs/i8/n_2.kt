/*
 * Stand-in for i8.n_2, a pending delivery under its short name, which no served package holds: the
 * receiver (a) and the key it waits on (c); running it hands the delivered list to the receiver.
 * Written from its caller.
 */
package i8

open class n_2(@JvmField val a: Receiver, @JvmField val c: Any?) {
    /** Takes the list delivered for a key. */
    fun interface Receiver {
        fun i(key: Any?, items: List<*>)
    }
}
