// Stand-in for com.facebook.appevents.m_2, a class no served package holds: the Facebook SDK's app
// events logger, of which the app reads the log tag, the lock that guards its flush behaviour and
// its background executor (made on first use).
package com.facebook.appevents

import java.util.concurrent.ScheduledThreadPoolExecutor

object m_2 {
    /** The logger's log tag. */
    @JvmField
    val c: String = "AppEventsLoggerImpl"

    /** The lock held while the flush behaviour is read or changed. */
    @JvmField
    val e_3 = Any()

    /** The logger's background executor; null until a_2.b() makes it. */
    @JvmField
    @Volatile
    var d_3: ScheduledThreadPoolExecutor? = null

    object a_2 {
        /** Makes the background executor if there is none yet. */
        @JvmStatic
        fun b() {
            synchronized(m_2) {
                if (d_3 == null) {
                    d_3 = ScheduledThreadPoolExecutor(1)
                }
            }
        }
    }
}
