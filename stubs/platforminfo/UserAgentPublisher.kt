package platforminfo

/** Stand-in for Firebase's user agent publisher: joins the known library versions into one string. */
class UserAgentPublisher(private val libraries: Set<Any?>, private val registrar: VersionRegistrar?) {
    fun getUserAgent(): String =
        (libraries.filterIsInstance<LibraryVersion>() + (registrar?.versions ?: emptySet()))
            .joinToString(" ") { it.libraryName + "/" + it.version }
}
