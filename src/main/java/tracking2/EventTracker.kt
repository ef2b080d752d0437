/*
 * Three static entry points forward unchanged to tracking2's functions. The level-and-Bundle track
 * and report both reach reportEvent, so either name gives the same result.
 */
package tracking2

import android.os.Bundle
import params.TrackBundles.ParamsBuilder

/** Callers' name for reportEvent and logEvent. */
object EventTracker {
    @JvmStatic
    fun track(level: Int, category: String, action: String, bundle: Bundle) = reportEvent(level, category, action, bundle)

    @JvmStatic
    fun report(level: Int, category: String, action: String, bundle: Bundle) = reportEvent(level, category, action, bundle)

    /**
     * This track overload goes to logEvent instead.
     */
    @JvmStatic
    fun track(category: String?, action: String, builder: ParamsBuilder) = logEvent(category, action, builder)
}
