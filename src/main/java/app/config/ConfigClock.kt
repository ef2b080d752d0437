package app.config

/** The clock that the upload scheduler's windows are timed by. */
interface ConfigClock {
    fun getTime(): Long
}
