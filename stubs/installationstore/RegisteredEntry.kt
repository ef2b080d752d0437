// Stand-in for Firebase Installations' persisted entry with its id and token expiry (no registry
// here serves Firebase).
package installationstore

class RegisteredEntry(
    @JvmField val installationId: String?,
    private val state: EntryStatus.EntryState,
    /** When the auth token stops being valid, in wall-clock milliseconds; 0 without a token. */
    @JvmField val tokenExpiresAt: Long = 0L,
) : InstallationEntry() {
    override fun status(): EntryStatus.EntryState = state
}
