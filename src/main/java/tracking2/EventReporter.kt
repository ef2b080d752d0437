/*
 * Two static report overloads forward their arguments unchanged: the ParamsBuilder form goes to
 * logEvent, and the form with a level and Bundle goes to reportEvent.
 */
package tracking2

import android.os.Bundle
import params.TrackBundles.ParamsBuilder

/** Callers' name for logEvent and reportEvent. */
object EventReporter {
    @JvmStatic
    fun report(category: String?, action: String, builder: ParamsBuilder) = logEvent(category, action, builder)

    @JvmStatic
    fun report(level: Int, category: String, action: String, bundle: Bundle) = reportEvent(level, category, action, bundle)
}
