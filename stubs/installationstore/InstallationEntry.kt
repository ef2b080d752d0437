// Stand-in for Firebase Installations' persisted entry (no registry here serves Firebase).
package installationstore

/** One stored installation: its registration state. */
abstract class InstallationEntry {
    abstract fun status(): EntryStatus.EntryState
}
