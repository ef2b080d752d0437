/*
 * Gives Java a static logEvent that forwards to the top-level function of the same name.
 */
package tracking2

import params.TrackBundles.ParamsBuilder

/** Callers' name for logEvent. */
object KeyboardTracker {
    /**
     * The call is qualified with tracking2 because an unqualified logEvent here would resolve to
     * this member and call itself.
     */
    @JvmStatic
    fun logEvent(category: String?, action: String, builder: ParamsBuilder) = tracking2.logEvent(category, action, builder)
}
