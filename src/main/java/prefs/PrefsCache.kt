package prefs

/**
 * Preference values kept in memory ahead of their asynchronous writes; read and written under
 * [lock].
 */
object PrefsCache {
    @JvmField
    val lock = Any()

    @JvmField
    val cache = HashMap<String, Any?>()
}
