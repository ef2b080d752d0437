package app.util

import app.config.ConfigClock
import app.util5.Priority

/** What a scheduled upload may wait for, and the builder of the per-priority upload windows. */
object SchedulerSettings {
    enum class Flag { DEVICE_IDLE }

    /** Collects a [TransportConfig] for each [Priority] and the clock they are timed by. */
    class SchedulerConfigBuilder {
        var configs: MutableMap<Priority?, TransportConfig> = HashMap()
        lateinit var clock: ConfigClock
    }
}
