package app.util

/** The kind of screen an ad is shown on, as the measurement session reports it. */
enum class DeviceType { TELEVISION, UNKNOWN }
