package app.util

/** Hands out the event transport (an [EventTransport]) that the sending library set up. */
interface TransportProvider {
    fun get(): Any
}
