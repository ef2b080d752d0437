/*
 * Gives Java a static EventReport.report that passes its four arguments unchanged to reportEvent.
 */
package tracking2

import android.os.Bundle

/** Callers' name for reportEvent. */
object EventReport {
    @JvmStatic
    fun report(level: Int, category: String, action: String, bundle: Bundle) = reportEvent(level, category, action, bundle)
}
