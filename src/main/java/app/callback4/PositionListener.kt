/*
 * Single-method callback for a selected Int position; callers can pass a lambda.
 */
package app.callback4

fun interface PositionListener {
    fun onPositionSelected(position: Int)
}
