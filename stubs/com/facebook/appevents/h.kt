// Stand-in for com.facebook.appevents.h, a class no served package holds: the Facebook SDK's queue of
// app events. The Graph API is not reached, so a flush sends nothing; it records why it ran.
package com.facebook.appevents

object h {
    /** The flush that the timer has scheduled, or null when none waits. */
    @JvmField
    var e_3: java.util.concurrent.ScheduledFuture<*>? = null

    /** The reason of the last flush, or null before any. */
    @JvmField
    var lastFlushReason: o_2? = null

    @JvmStatic
    fun a(reason: o_2) {
        lastFlushReason = reason
    }
}
