// Stand-in for Firebase Installations' registration status (no registry here serves Firebase).
package installationstore

object EntryStatus {
    enum class EntryState {
        ATTEMPT_MIGRATION,
        NOT_GENERATED,
        UNREGISTERED,
        REGISTERED,
        REGISTER_ERROR,
    }
}
