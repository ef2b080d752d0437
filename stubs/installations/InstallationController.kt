// Stand-in for Firebase Installations (no registry here serves Firebase, and its servers cannot be
// reached): the stored entry, its id listeners and the results handed to waiting callers. A
// registration or token refresh needs the servers, so it fails with InstallationException.
package installations

import android.content.Context
import installationstore.EntryStatus
import installationstore.InstallationEntry
import installationstore.RegisteredEntry
import java.util.UUID

class InstallationController(context: Context) {
    @JvmField
    val app = App(context.applicationContext)

    @JvmField
    val store = Store()

    @JvmField
    val refreshPolicy = RefreshPolicy()

    @JvmField
    val listeners: MutableSet<IdListener> = LinkedHashSet()

    @JvmField
    var cachedId: String? = null

    /** What the last refresh handed on: an entry or a failure. */
    @JvmField
    var lastEntry: InstallationEntry? = null

    @JvmField
    var lastError: Exception? = null

    /** Registers the entry with the servers; they cannot be reached here. */
    fun register(entry: InstallationEntry): InstallationEntry = throw InstallationException()

    /** Fetches a new auth token from the servers; they cannot be reached here. */
    fun refreshToken(entry: InstallationEntry): InstallationEntry = throw InstallationException()

    /**
     * The first step of a registration or refresh: an entry not generated yet gets a new id and is
     * stored unregistered. Registering it needs the servers, which the network step asks for.
     */
    fun execute() {
        synchronized(LOCK) {
            app.ensureUsable()
            val state = store.readEntry().status()
            if (state == EntryStatus.EntryState.NOT_GENERATED || state == EntryStatus.EntryState.ATTEMPT_MIGRATION) {
                store.writeEntry(RegisteredEntry(UUID.randomUUID().toString(), EntryStatus.EntryState.UNREGISTERED))
            }
        }
    }

    fun deliverError(e: Exception) {
        lastError = e
    }

    fun deliverEntry(entry: InstallationEntry) {
        lastEntry = entry
    }

    /** The app the installation belongs to; a deleted app may no longer be used. */
    class App(@JvmField val applicationContext: Context) {
        @JvmField
        var deleted = false

        fun ensureUsable() {
            check(!deleted) { "FirebaseApp was deleted" }
        }
    }

    /** The stored entry; a new store holds one not generated yet. */
    class Store {
        @Volatile
        private var entry: InstallationEntry = RegisteredEntry(null, EntryStatus.EntryState.NOT_GENERATED)

        fun readEntry(): InstallationEntry = entry

        fun writeEntry(entry: InstallationEntry) {
            this.entry = entry
        }
    }

    /** A registered entry needs a new token once its token has expired. */
    class RefreshPolicy {
        fun shouldRefresh(entry: InstallationEntry): Boolean =
            entry is RegisteredEntry && entry.status() == EntryStatus.EntryState.REGISTERED &&
                System.currentTimeMillis() >= entry.tokenExpiresAt
    }

    /** Told when the installation id changes. */
    fun interface IdListener {
        fun onIdChanged()
    }

    companion object {
        @JvmField
        val LOCK = Any()
    }
}
