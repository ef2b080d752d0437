// Stand-in for com.facebook.appevents.h, a class no served package holds: the Facebook SDK's queue of
// app events. The Graph API is not reached, so a flush sends nothing; it records why it ran.
package com.facebook.appevents

object h {
    /** The queued events, by app and access token. */
    @JvmField
    val c = EventStore()

    /** More queued events than this flush at once. */
    @JvmField
    val b_3 = 100

    /** The queue's own thread, which adds the events and runs the timed flush. */
    @JvmField
    val d_3: java.util.concurrent.ScheduledExecutorService = java.util.concurrent.Executors.newSingleThreadScheduledExecutor()

    /** The timed flush: it is no longer scheduled once it runs. */
    @JvmField
    val f_3 = Runnable {
        e_3 = null
        a(o_2.TIMER)
    }

    /** The queued events of each app and access token. */
    class EventStore {
        @JvmField
        val a = HashMap<a_2, PendingEvents>()

        fun b(key: a_2): PendingEvents = a.getOrPut(key) { PendingEvents() }
    }

    /** The events of one app and access token that wait to be sent. */
    class PendingEvents {
        @JvmField
        val c = ArrayList<d>()

        fun a(event: d) {
            c.add(event)
        }
    }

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
