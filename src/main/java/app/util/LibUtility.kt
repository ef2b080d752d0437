package app.util

/**
 * Whether the app runs as a library loaded into a host app. Nothing loads it that way here, so this
 * stays false and unlock checks run.
 */
object LibUtility {
    @JvmStatic
    val isLoaded: Boolean = false
}
