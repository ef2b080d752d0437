/*
 * Wraps a value with a mutable flag that records whether it was handled.
 */
package app.ui.base

class ConsumableEvent<out T>(
    val _content: T,
) {
    var handled = false
}
