/*
 * Stand-in for l9.f, a provider under its short name, which no served package holds: a(listener)
 * adds a listener (l9.c_2) to those it keeps. Written from its callers.
 */
package l9

open class f {
    @JvmField
    val listeners: MutableList<c_2> = ArrayList()

    fun a(listener: c_2) {
        listeners.add(listener)
    }
}
