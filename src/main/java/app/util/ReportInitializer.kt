package app.util

/**
 * The lock App holds while it sets up [ReportDispatcher]; [enabled] says whether the app's reports
 * are sent at all.
 */
object ReportInitializer {
    @JvmField
    var enabled = true
}
