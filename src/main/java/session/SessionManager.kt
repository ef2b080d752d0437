package session

/** Holds the current app session; null until one is started or restored. */
object SessionManager {
    @JvmStatic
    var currentSession: SessionInfo? = null
}
