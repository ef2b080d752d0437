package platforminfo

/** Stand-in for Firebase's registry of library versions that the user agent names. */
class VersionRegistrar {
    val versions: MutableSet<LibraryVersion> = mutableSetOf()

    companion object {
        @JvmField
        var instance: VersionRegistrar? = null
    }
}
