// Stand-in for an obfuscated class of the Facebook SDK (o2.b, its remote service wrapper), which no
// served package holds: the kinds of events sent to the Facebook app's service, by their names. The
// Facebook app's event service is not on this device, so a send reaches nothing.
package o2

object b {
    enum class a_2(@JvmField val a: String) {
        MOBILE_APP_INSTALL("MOBILE_APP_INSTALL"),
        CUSTOM_APP_EVENTS("CUSTOM_APP_EVENTS"),
    }

    /** Sends [appEvents] of [eventType] for the app to the Facebook app's service, which is absent here. */
    @JvmStatic
    fun b(eventType: a_2, applicationId: String?, appEvents: List<*>) {
    }
}
