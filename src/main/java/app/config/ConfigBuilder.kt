package app.config

/** The wall clock handed to the upload scheduler's config. */
class ConfigBuilder : ConfigClock {
    override fun getTime(): Long = System.currentTimeMillis()
}
