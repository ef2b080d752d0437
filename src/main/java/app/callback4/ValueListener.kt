/*
 * Single-method callback for one value; `in C` lets a listener for a supertype stand in.
 */
package app.callback4

fun interface ValueListener<in C> {
    fun onValue(value: C)
}
