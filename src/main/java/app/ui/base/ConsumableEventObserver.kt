package app.ui.base

import androidx.lifecycle.Observer

class ConsumableEventObserver<T>(
    val callback: (T) -> Unit,
) : Observer<ConsumableEvent<T?>> {

    override fun onChanged(event: ConsumableEvent<T?>) {
        // Deliver the content only the first time the event is observed
        val content = if (event.handled) {
            null
        } else {
            event.handled = true
            event._content
        }
        // Null content or an already handled event never reaches the callback.
        content?.let(callback)
    }
}
