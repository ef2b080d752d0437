package app.config

/** The owner that the upload scheduler's config is provided for. */
interface ConfigSource {
    /** A config entry that a remote config listener is matched against. */
    interface Entry
}
