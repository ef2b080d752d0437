package adsession

/**
 * An ad measurement session: it is started once and finished once, and its [configuration] says
 * who sends its events.
 */
class KeyboardController(@JvmField val configuration: Configuration) {
    @JvmField
    var started = false

    @JvmField
    var finished = false

    class Configuration(@JvmField val eventTransport: EventTransport)
}
