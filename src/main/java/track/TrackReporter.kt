/*
 * Forwards event reports unchanged to tracking2's top-level functions: the ParamsBuilder overload
 * goes to logEvent, and the overload with a level and Bundle goes to reportEvent.
 */
package track

import android.os.Bundle
import params.TrackBundles.ParamsBuilder
import tracking2.logEvent
import tracking2.reportEvent

/** Callers' names for the event functions of tracking2. */
object TrackReporter {
    @JvmStatic
    fun report(category: String?, action: String, builder: ParamsBuilder) = logEvent(category, action, builder)

    @JvmStatic
    fun report(level: Int, category: String, action: String, bundle: Bundle) = reportEvent(level, category, action, bundle)
}
