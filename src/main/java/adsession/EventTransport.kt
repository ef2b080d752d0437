package adsession

/** Who sends an ad measurement session's events: the app's own code, or nobody. */
enum class EventTransport {
    NATIVE,
    NONE
}
