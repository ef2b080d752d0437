package app.theme.list

/**
 * The partner entry's icon: the creative source of the entry last fetched, which the keyboard home
 * shows on its entry button.
 */
object PartnerCache {
    @Volatile
    var entryIcon: String? = null

    /** The fetched entry's icon, or null before an entry with one has come. */
    @JvmStatic
    fun getEntryIconCache(): String? = entryIcon
}
