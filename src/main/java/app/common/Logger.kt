package app.common

/**
 * The app's log switch; the Application turns it off at start.
 */
object Logger {
    @JvmField
    var enabled: Boolean = true

    /** Builds the log settings (there are none beyond [enabled]). */
    class Builder
}
