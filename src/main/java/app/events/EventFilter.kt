/*
 * Holds a set of blocked event names and, when filterEnabled is set, strips matching events from a
 * batch in place.
 */
package app.events

import androidx.annotation.RestrictTo
import com.facebook.appevents.d
import java.util.ArrayList
import java.util.HashSet

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object EventFilter : Any() {
    val blockedEvents = HashSet<String>()
    var filterEnabled = false
    val events = ArrayList<EventBatch>()

    fun filterEvents(events: ArrayList<d>) {
        if (filterEnabled) {
            // Removal goes through the iterator so the list can shrink while it is walked.
            val iterator = events.iterator()
            while (iterator.hasNext()) {
                val event = iterator.next()
                if (blockedEvents.contains(event.d_3)) {
                    iterator.remove()
                }
            }
        }
    }

    class EventBatch(var name: String? = null, var items: List<String>? = null)
}
