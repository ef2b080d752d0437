package session

/**
 * Whether a full-screen ad has shown in this app session; the splash screen sets it when its ad
 * shows.
 */
object SessionState {
    @JvmField
    var isActive = false
}
