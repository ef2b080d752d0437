package app.util

import app.config.ConfigClock
import app.util5.Priority

/** The upload windows of every priority, timed by [clock]. */
class SchedulerConfig(val clock: ConfigClock, val configs: Map<Priority?, TransportConfig>)
