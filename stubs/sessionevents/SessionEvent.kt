package sessionevents

/** Stand-in for Firebase Sessions' session event: its type and its fields. */
class SessionEvent(val eventType: String = "SESSION_START", val fields: Map<String, Any?> = emptyMap())
