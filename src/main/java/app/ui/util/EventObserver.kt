/*
 * Observes LiveData of ConsumableEvent and marks the event object itself as handled, so later
 * observers or redeliveries of the same event get nothing.
 */
package app.ui.util

import androidx.lifecycle.Observer

class EventObserver<T>(private val onEvent: (T) -> Unit) : Observer<ConsumableEvent<T>> {
    override fun onChanged(event: ConsumableEvent<T>) {
        // 每个事件只交给回调一次
        val content = if (event.handled) {
            null
        } else {
            event.handled = true
            event.content
        }
        // Null content, possible when T is nullable, never reaches the callback.
        content?.also(onEvent)
    }
}
