// Stand-in for com.facebook.appevents.m_2, a class no served package holds: the Facebook SDK's app
// events logger, of which the app reads the log tag and the lock that guards its flush behaviour.
package com.facebook.appevents

object m_2 {
    /** The logger's log tag. */
    @JvmField
    val c: String = "AppEventsLoggerImpl"

    /** The lock held while the flush behaviour is read or changed. */
    @JvmField
    val e_3 = Any()
}
