package app.util

/** How events are written on the wire, by name ("json"). */
data class EventEncoding(val name: String)
