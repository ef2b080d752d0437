package app.util

/** One app-session event, as the session reporter hands it to the transport. */
open class SessionEvent
