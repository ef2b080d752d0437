/*
 * Wraps a one-shot value. EventObserver sets handled after the first delivery.
 */
package app.ui.util

class ConsumableEvent<out T>(val content: T) {
    internal var handled = false
}
