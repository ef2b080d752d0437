package app.util

/** When events of one priority are uploaded: between [minDelayMs] and [maxDelayMs], once [flags] hold. */
class TransportConfig(val minDelayMs: Long, val maxDelayMs: Long, val flags: Set<SchedulerSettings.Flag>) {
    class TransportConfigBuilder {
        var flags: Set<SchedulerSettings.Flag> = emptySet()
        var minDelayMs = 0L
        var maxDelayMs = 0L

        fun build() = TransportConfig(minDelayMs, maxDelayMs, flags)
    }
}
